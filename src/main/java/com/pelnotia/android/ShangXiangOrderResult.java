/*
 * Displays the page shown after an order is paid, using the orderID, price, time and templeName
 * extras that ShangXiangOrder forwards. Its action button closes the page through
 * OrderResultCloseListener. Part of the footer sentence is made clickable through
 * OrderResultLinkSpan.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.pelnotia.android.utils.StringUtils;

public class ShangXiangOrderResult extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shangxiang_order_result);
		
		this.findViewById(R.id.second_back).setVisibility(View.GONE);
		
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setTypeface(mTypeface);
		title.setText(R.string.shangxiang_result_title);
		
		TextView viewOrder = (TextView)this.findViewById(R.id.second_operate);
		viewOrder.setText(R.string.shangxiang_content);
		viewOrder.setVisibility(View.VISIBLE);
		viewOrder.setTypeface(mTypeface);
		viewOrder.setOnClickListener(new OrderResultCloseListener(this));
		
		TextView statusPrompt = (TextView)this.findViewById(R.id.order_result_status_prompt);
		statusPrompt.setTypeface(mTypeface);
		
		TextView statusMoney = (TextView)this.findViewById(R.id.order_result_status_price);
		statusMoney.setTypeface(mTypeface);
		// Only money_before is prepended to the formatted amount here, with no suffix after it.
		statusMoney.setText(this.getString(R.string.money_before)+StringUtils.formatPrice(getIntent().getIntExtra("price", 9)));
		
		TextView orderIDPrompt = (TextView)this.findViewById(R.id.detail_orderid_title);
		orderIDPrompt.setTypeface(mTypeface);
		
		TextView goTimePrompt = (TextView)this.findViewById(R.id.order_result_apply_time);
		goTimePrompt.setTypeface(mTypeface);
		
		TextView templeNamePrompt = (TextView)this.findViewById(R.id.shangxiang_name_title);
		templeNamePrompt.setTypeface(mTypeface);
		
		TextView orderID = (TextView)this.findViewById(R.id.order_id);
		orderID.setTypeface(mTypeface);
		TextView goTime = (TextView)this.findViewById(R.id.order_result_apply_time_text);
		goTime.setTypeface(mTypeface);
		TextView templeName = (TextView)this.findViewById(R.id.shangxiang_temple_name);
		templeName.setTypeface(mTypeface);
		
		TextView solid = (TextView)this.findViewById(R.id.order_result_solid);
		SpannableString msp = new SpannableString("您可以在 个人 > 我的服务 中查询祈福仪式的进程");
		// The span covers characters 5 to 13, because end index 14 is exclusive; that is the menu
		// path between the spaces, so only that segment reacts. Any change to the wording means
		// recomputing both indices.
		msp.setSpan(new OrderResultLinkSpan(this), 5, 14,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		solid.setText(msp);
		solid.setTypeface(mTypeface);
		// LinkMovementMethod lets the TextView pass taps to clickable spans in its text; without
		// it the span would only render.
		solid.setMovementMethod(LinkMovementMethod.getInstance());
		
		// A missing extra leaves its field blank, since getStringExtra returns null and TextView
		// shows null text as empty.
		orderID.setText(getIntent().getStringExtra("orderID"));
		goTime.setText(getIntent().getStringExtra("time"));
		templeName.setText(getIntent().getStringExtra("templeName"));
	}
}
