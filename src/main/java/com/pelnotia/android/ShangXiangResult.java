/*
 * Shows the outcome of joining a group offering. It is either a confirmation with the
 * participant's sequence number and ceremony time, or a refusal with the reason and a button to
 * the individual option. onCreate stores the intent extras in fields, and applyFonts styles the
 * labels and fills in name, origin and vow. showResultState then picks one of two layouts from
 * closed and code, after which a ResultShareInfoTask is started on the thread pool.
 */
package com.pelnotia.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ShangXiangResult extends BaseActivity{

	private String vow;
	private String name;
	private String from;
	
	/**
	 * seq defaults to 0, limit to 0 and closed to false. An intent without these extras therefore
	 * takes the success layout with sequence 0.
	 */
	private long seq;
	private boolean closed;
	private String reason;
	private String code;
	private String deadline;
	private int limit;
	private String actTime;
	
	private TextView titleView;
	private TextView descView;
	private TextView statusView;
	private TextView detailView;
	private Button submitButton;
	
	View backView;

	String[] shareInfo;
	View.OnClickListener clickListener = new ResultShareClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shangxiang_result);
		// The back view gets the share listener but is hidden straight away.
		backView = this.findViewById(R.id.back);
		backView.setOnClickListener(this.clickListener);
		backView.setVisibility(View.GONE);
		// The result is set to RESULT_OK at creation, so the caller sees OK however the page
		// finishes, unless a later call sets another result.
		this.setResult(Activity.RESULT_OK);
		
		titleView = (TextView)this.findViewById(R.id.result_title);
		descView = (TextView)this.findViewById(R.id.result_desc);
		statusView = (TextView)this.findViewById(R.id.result_status);
		detailView = (TextView)this.findViewById(R.id.result_detail);
		submitButton = (Button)this.findViewById(R.id.btn_submit);
		submitButton.setTypeface(mTypeface);
		// The submit button goes to ResultBuddhaListListener and is made visible only in the
		// refusal layout.
		submitButton.setOnClickListener(new ResultBuddhaListListener(this));
		
		TextView text = (TextView)this.findViewById(R.id.second_operate);
		text.setTypeface(mTypeface);
		text.setText(R.string.shangxiang_content);
		text.setOnClickListener(new ResultCloseListener(this));
		
		TextView title = (TextView)this.findViewById(R.id.title);
		title.setTypeface(mTypeface);
		title.setText(R.string.shangxiang_result_title);
		
		vow = this.getIntent().getStringExtra("vow");
		name = this.getIntent().getStringExtra("name");
		from = this.getIntent().getStringExtra("from");
		this.seq = getIntent().getLongExtra("seq", 0);
		this.closed = getIntent().getBooleanExtra("closed",false);
		this.reason = getIntent().getStringExtra("reason");
		this.code = getIntent().getStringExtra("code");
		this.deadline = getIntent().getStringExtra("deadline");
		this.limit =  getIntent().getIntExtra("limit",0);
		this.actTime = getIntent().getStringExtra("actTime");
		
		// applyFonts also writes the name, origin and vow texts, so it must run after those fields
		// are read.
		this.applyFonts();
		
		showResultState();
		// The share task starts after the layout is decided and runs off the main thread on the
		// shared pool.
		new ResultShareInfoTask(ShangXiangResult.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
	
	private void applyFonts(){

		
		TextView titleText = (TextView)this.findViewById(R.id.title);
		titleText.setTypeface(mTypeface);
		
		TextView userName = (TextView)this.findViewById(R.id.contact_name_title);
		userName.setTypeface(mTypeface);
		
		TextView fromTitle = (TextView)this.findViewById(R.id.go_area_title);
		fromTitle.setTypeface(mTypeface);

		TextView vowTitle = (TextView)this.findViewById(R.id.order_vow_title);
		vowTitle.setTypeface(mTypeface);
		
		TextView result = (TextView)this.findViewById(R.id.result_title);
		result.setTypeface(mTypeface);
		
		TextView desc = (TextView)this.findViewById(R.id.result_desc);
		desc.setTypeface(mTypeface);
		
		TextView nowStatus = (TextView)this.findViewById(R.id.current_status_title);
		nowStatus.setTypeface(mTypeface);

		TextView code = (TextView)this.findViewById(R.id.current_hege);
		code.setTypeface(mTypeface);

		TextView ename = (TextView)this.findViewById(R.id.current_code);
		ename.setTypeface(mTypeface);
		
		TextView status = (TextView)this.findViewById(R.id.result_status);
		status.setTypeface(mTypeface);
		
		TextView dd = (TextView)this.findViewById(R.id.result_detail);
		dd.setTypeface(mTypeface);
	
		TextView userVow = (TextView)this.findViewById(R.id.order_vow);
		userVow.setTypeface(mTypeface);
		
		TextView userName2 = (TextView)this.findViewById(R.id.contact_name);
		userName2.setTypeface(mTypeface);
	
		TextView userFrom = (TextView)this.findViewById(R.id.go_area);
		userFrom.setTypeface(mTypeface);
	
		userName2.setText(name);
		userFrom.setText(from);
		userVow.setText(vow);
	}
	
	/**
	 * Refusal is chosen only when closed is true and code is not "enrolled"; the null check lets a
	 * missing code count as not enrolled. Closed with code "limit" gives the refusal naming the
	 * limit, and closed with "enrolled" gives the success layout saying already joined. Not closed
	 * with "limit" gives the success layout saying joined.
	 */
	private void showResultState(){
		if(this.closed&&(this.code==null||!this.code.equals("enrolled"))){
			this.findViewById(R.id.second_operate).setVisibility(View.GONE);
			// In the refusal layout the text action is swapped for a back button handled by
			// ResultBackListener.
			this.findViewById(R.id.second_back).setVisibility(View.VISIBLE);
			this.findViewById(R.id.second_back).setOnClickListener(new ResultBackListener(this));
			statusView.setText("遗憾\n"+this.reason);
			// Constant-first equals copes with a null code. Any other code, null included, shows
			// the deadline text instead.
			if("limit".equals(this.code)){
				// With no limit extra, the number shown here is 0.
				detailView.setText("由于报名参与人数众多\n本次祈福求愿只限"+this.limit+"名");
				this.findViewById(R.id.chat).setVisibility(View.GONE);
			}else{
				detailView.setText("本次祈福求愿截止时间为\n"+this.deadline);
				this.findViewById(R.id.chat).setVisibility(View.GONE);
			}
			
			this.submitButton.setVisibility(View.VISIBLE);
			this.titleView.setText("请您明天再来");
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			this.descView.setText("温馨提示：您还可以选择单独祈福，灵力更强");
			this.descView.setTextColor(Color.parseColor("#d76363"));
			// Refusal hides the current-status rows and the success branch shows them again, so
			// each branch sets every view it depends on.
			this.findViewById(R.id.current_status).setVisibility(View.GONE);
			this.findViewById(R.id.current_status_detail).setVisibility(View.GONE);
		}else{
			if(this.code!=null&&this.code.equals("enrolled")){
				statusView.setText("您已参与");
			}else{
				statusView.setText("参与成功");
			}
			detailView.setText("今天参与本次祈福的香客");
			TextView tseq = (TextView)this.findViewById(R.id.current_code);
			tseq.setText(String.valueOf(this.seq));
			this.findViewById(R.id.chat).setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			titleView.setText("开坛祈福求愿时间是"+actTime);
			// The title size differs per branch, 18dp for refusal and 14.67dp for success, and is
			// set explicitly each time.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
			this.descView.setText("我们将会把祈福求愿的仪式过程为您呈现");
			this.descView.setTextColor(Color.parseColor("#d76363"));
			this.findViewById(R.id.current_status).setVisibility(View.VISIBLE);
			this.findViewById(R.id.current_status_detail).setVisibility(View.VISIBLE);
			this.findViewById(R.id.second_operate).setVisibility(View.VISIBLE);
			this.findViewById(R.id.second_back).setVisibility(View.GONE);
		}

	}

}
