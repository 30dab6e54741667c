/*
 * Shows the confirmation page for an incense-offering order before payment, then passes the user
 * on once payment reports back. onCreate reads the order details from the launching intent, sends
 * one tracking event, styles the header and pay row, and calls bindOrderInfo to fill the order and
 * contact sections. The pay button and the retry button of the failure dialog share one click
 * listener. The payment outcome arrives through onNewIntent. A true "succ" flag forwards orderID,
 * price, time and templeName to ShangXiangOrderResult and closes this page; otherwise a dialog
 * offers to pay again or cancel.
 */
package com.pelnotia.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.android.utils.StringUtils;

import org.json.JSONObject;

public class ShangXiangOrder extends TrackingActivity{
	
	/**
	 * Contact and order details come from the launching intent. time and templeName are set in
	 * bindOrderInfo and later forwarded by onNewIntent, so onNewIntent relies on onCreate having
	 * run first.
	 */
	private String name;
	private String birthTime;
	private boolean lunar;
	private String province;
	private String city;
	private String templeName;
	private String time;
	private String vow;
	/**
	 * Order amount from the "price" extra, 0 when the extra is absent; it is both tracked and
	 * forwarded on success.
	 */
	int price;
	
	private View payButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shangxiang_order);
		// orderID is not declared in this class, so it is inherited from TrackingActivity. It must
		// be set before the tracking event and before onNewIntent forwards it.
		this.orderID = this.getIntent().getStringExtra("orderID");
		this.price = this.getIntent().getIntExtra("price", 0);
		// If the orderID extra is absent, put with a null value leaves that key out instead of
		// failing. The catch only logs, and the event is sent either way.
		JSONObject trackData = new JSONObject();
		try {
			trackData.put("price", this.price);
			trackData.put("orderID", this.orderID);
			trackData.put("action", "order");
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.zhuGeTrack("qifu",trackData);
		this.name = this.getIntent().getStringExtra("name");
		this.birthTime = this.getIntent().getStringExtra("birthtime");
		this.province = this.getIntent().getStringExtra("province");
		this.city = this.getIntent().getStringExtra("city");
		this.lunar = this.getIntent().getBooleanExtra("lunar", false);
		
		// The image back arrow is hidden and replaced by a text back button wired to
		// ShangXiangOrderBackListener.
		this.findViewById(R.id.second_back).setVisibility(View.GONE);
		TextView back = (TextView)this.findViewById(R.id.second_back_text);
		back.setVisibility(View.VISIBLE);
		back.setTypeface(mTypeface);
		back.setText(R.string.back);
		back.setOnClickListener(new ShangXiangOrderBackListener(this));
		
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setTypeface(mTypeface);
		title.setText(R.string.shangxiang_order_title);
	
		ImageView wechatImage = (ImageView)this.findViewById(R.id.pay_wechat_icon);
		wechatImage.setImageResource(R.drawable.wechat_setting);
		TextView wechatPay = (TextView)this.findViewById(R.id.pay_wechat_text);
		// The pay row reuses the wechat icon and label views, but its caption is fixed text.
		wechatPay.setText("确认支付");
		wechatPay.setTypeface(mTypeface);
		// bindOrderInfo must run after setContentView because it looks views up. It must also run
		// before any onNewIntent, which forwards the time and templeName it stores.
		bindOrderInfo();
		
		payButton = this.findViewById(R.id.pay_button);
		// clickListener is a field initialised when the object is constructed, so it is already
		// non-null here even though it is declared at the end of the class.
		payButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Fills the order and contact sections from the current intent. Local TextViews named
	 * templeName and price shadow the fields of the same names, so the fields are reached through
	 * this.
	 */
	private void bindOrderInfo(){
		TextView buddhaTitle = (TextView)this.findViewById(R.id.shangxiang_buddha_title);
		buddhaTitle.setTypeface(mTypeface);
		TextView nameTitle = (TextView)this.findViewById(R.id.shangxiang_name_title);
		nameTitle.setTypeface(mTypeface);
		TextView serviceTitle = (TextView)this.findViewById(R.id.order_service_title);
		serviceTitle.setTypeface(mTypeface);
		TextView applyTitle = (TextView)this.findViewById(R.id.order_result_apply_time);
		applyTitle.setTypeface(mTypeface);
		TextView buddhaName = (TextView)this.findViewById(R.id.shangxiang_buddha_name);
		buddhaName.setTypeface(mTypeface);
		TextView templeName = (TextView)this.findViewById(R.id.shangxiang_temple_name);
		templeName.setTypeface(mTypeface);
		TextView serviceName = (TextView)this.findViewById(R.id.order_service_name);
		serviceName.setTypeface(mTypeface);
		TextView applyTime = (TextView)this.findViewById(R.id.order_result_apply_time_text);
		applyTime.setTypeface(mTypeface);
		
		this.templeName = this.getIntent().getStringExtra("templeName");
		this.time = this.getIntent().getStringExtra("time");
		this.vow = this.getIntent().getStringExtra("vow");
		
		buddhaName.setText(this.getIntent().getStringExtra("buddhaName"));
		templeName.setText(this.templeName);
		serviceName.setText(this.getIntent().getStringExtra("title"));
		applyTime.setText(this.time);
		TextView price = (TextView)this.findViewById(R.id.order_result_status_price);
		// The shown price is money_before + formatted amount + money_after. The amount is read
		// again from the intent extra, with the same default of 0 as the price field.
		price.setText(this.getString(R.string.money_before)+StringUtils.formatPrice(getIntent().getIntExtra("price", 0))+this.getString(R.string.money_after));
		
		TextView basic = (TextView)this.findViewById(R.id.basic_info);
		basic.setTypeface(mTypeface);
		TextView total = (TextView)this.findViewById(R.id.order_result_status_price);
		total.setTypeface(mTypeface);
		TextView contact = (TextView)this.findViewById(R.id.contact_info);
		contact.setTypeface(mTypeface);
		TextView nameContactTitle = (TextView)this.findViewById(R.id.contact_name_title);
		nameContactTitle.setTypeface(mTypeface);
		TextView areaTitle = (TextView)this.findViewById(R.id.go_area_title);
		areaTitle.setTypeface(mTypeface);
		TextView nameContact = (TextView)this.findViewById(R.id.contact_name);
		nameContact.setTypeface(mTypeface);
		TextView area = (TextView)this.findViewById(R.id.go_area);
		area.setTypeface(mTypeface);
		TextView vowD = (TextView)this.findViewById(R.id.order_vow);
		vowD.setTypeface(mTypeface);
		TextView vowTitle = (TextView)this.findViewById(R.id.order_vow_title);
		vowTitle.setTypeface(mTypeface);
		
		nameContact.setText(name);
		// Area is province followed directly by city, with no separator. An empty province shows
		// the not-filled placeholder whatever city holds.
		String areaText = (province+city);
		if(StringUtils.isEmpty(province)){
			areaText = "未填写";
		}
		area.setText(areaText);
		// An empty vow shows the same not-filled placeholder.
		if(StringUtils.isEmpty(vow)){
			vowD.setText("未填写");
		}else{
			vowD.setText(vow);
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls see the payment result
		// and not the original order extras. That is why the forwarded values are taken from
		// fields.
		setIntent(intent);
		// Only an explicit true "succ" extra counts as success; a missing extra falls through to
		// the dialog branch.
		if(intent.getBooleanExtra("succ", false)){
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			Intent goto_order_item2 = new Intent();
			goto_order_item2.putExtra("orderID", this.orderID);
			goto_order_item2.putExtra("price", this.price);
			goto_order_item2.putExtra("time", this.time);
			goto_order_item2.putExtra("templeName", this.templeName);
			goto_order_item2.setClass(this, ShangXiangOrderResult.class);
			System.out.println(this.orderID+" "+intent.getStringExtra("orderID"));
			startActivity(goto_order_item2);
			// finish closes this page so it is not left beneath the result screen.
			finish();	
		}else{
			// On failure the dialog reuses clickListener on its pay button, so retrying behaves
			// like the main pay button. Cancel goes to OrderCloseClickListener.
			final Dialog dialog = new Dialog(this,R.style.customDialog);
			dialog.setContentView(R.layout.star_shangxiang_dialog_view);
			
			
			TextView cancel = (TextView)dialog.findViewById(R.id.dialog_cancel);
			cancel.setTypeface(mTypeface);
			
			TextView payNow = (TextView)dialog.findViewById(R.id.dialog_pay);
			payNow.setTypeface(mTypeface);
			
			TextView backPage = (TextView)dialog.findViewById(R.id.dialog_back);
			backPage.setTypeface(mTypeface);
			
			
			TextView dialogTitle = (TextView)dialog.findViewById(R.id.dialog_shangxiang_title);
			dialogTitle.setTypeface(mTypeface);
			
			payNow.setOnClickListener(clickListener);
			cancel.setOnClickListener(new OrderCloseClickListener(this));
			dialog.show();
		}
	}
    
    View.OnClickListener clickListener = new ShangXiangPayClickListener(this);     
}
