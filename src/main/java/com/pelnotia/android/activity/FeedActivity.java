/*
 * Feedback form screen backed by the Umeng feedback agent. It loads saved phone and QQ contacts
 * into the form and lets the user attach a photo, either through a picker dialog or, once one is
 * attached, through a preview. On submit it adds the text reply, syncs, and saves the contacts if
 * they changed. The picker listeners start activities whose results come back to onActivityResult:
 * 100 after the camera writes to photoUri, 101 with a picked image in the result data, and 102
 * from the preview. photoUri, photoPath, conversation and storageDir are package-visible so those
 * helpers can read or set them.
 */
package com.pelnotia.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.PreviewActivity;
import com.pelnotia.android.R;
import com.pelnotia.android.image.ImageUtils;
import com.pelnotia.android.utils.UriUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FeedActivity extends BaseActivity {

	private TextView titleView;
	private ImageView photoView;

	private TextView replyHistoryButton; // 历史纪录

	private TextView submitButton;

	private EditText contentEdit;

	private EditText phoneEdit;
	private EditText qqEdit;

	/**
	 * These flags let submit go ahead even when the text fields are empty; hasPhoto also decides
	 * whether tapping the image opens the picker or the preview.
	 */
	private boolean hasPhoto = false;
	private boolean hasPhone = false;
	private boolean hasQq = false;

	/**
	 * Contact values as loaded from the agent, kept empty when none were stored; submitFeedback
	 * compares the edit boxes against them to skip saving unchanged contacts.
	 */
	private String savedPhone = "";
	private String savedQq = "";

	// umeng data
	private UserInfo userInfo;
	/**
	 * FeedReplyHandler appends image replies to this conversation once an async image save reports
	 * back.
	 */
	Conversation conversation;// umeng object
	/**
	 * The camera listener sets this before capture, and the gallery result replaces it; submit and
	 * preview both read it.
	 */
	Uri photoUri;
	String photoPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before the views exist; initViews and onClick each fetch the default
		// conversation again when they need its reply count.
		conversation = new FeedbackAgent(this).getDefaultConversation();

		this.setContentView(R.layout.activity_feedback_page);
		initViews();
		// Must run after initViews because it writes into phoneEdit and qqEdit and reads
		// submitButton.
		loadUserInfo();
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title_activity_name);
		titleView.setText("用户反馈");

		submitButton = (TextView) this.findViewById(R.id.button_right);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		
		View backBtn = findViewById(R.id.button_back);
		backBtn.setOnClickListener(this);

		photoView = (ImageView) this.findViewById(R.id.feed_image_view);
		photoView.setOnClickListener(this);

		phoneEdit = (EditText) this.findViewById(R.id.input_phone);
		qqEdit = (EditText) this.findViewById(R.id.input_qq);
		contentEdit = (EditText) this.findViewById(R.id.input_text);

		replyHistoryButton = (TextView) this
				.findViewById(R.id.button_feed_history);

		// 根据是否有提交记录，决定按钮颜色
		if (new FeedbackAgent(this).getDefaultConversation().getReplyList()
				.size() > 0)

			replyHistoryButton.setTextColor(getResources().getColor(
					R.color.route_count));
		else
			replyHistoryButton.setTextColor(getResources().getColor(
					R.color.gray_text));

		replyHistoryButton.setOnClickListener(this);
	}

	/**
	 * Reads the agent's stored UserInfo and keeps a fresh one when none exists, so submitFeedback
	 * can still attach contacts. Each stored contact fills both its saved copy and its edit box.
	 * hasPhone or hasQq is set only when the value is non-empty and the submit button is disabled.
	 */
	private void loadUserInfo() {
		userInfo = new FeedbackAgent(this).getUserInfo();
		if (userInfo == null)
			userInfo = new UserInfo();
		else {
			if (userInfo.getContact().get("phone") != null) {
				savedPhone = userInfo.getContact().get("phone").toString();
				phoneEdit
						.setText(userInfo.getContact().get("phone").toString());
				if (savedPhone.length() > 0 && !submitButton.isEnabled())
					hasPhone = true;
			}

			if (userInfo.getContact().get("qq") != null) {
				savedQq = userInfo.getContact().get("qq").toString();
				qqEdit.setText(userInfo.getContact().get("qq").toString());
				if (savedQq.length() > 0 && !submitButton.isEnabled())
					hasQq = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the switch then handles only this screen's four
		// views.
		super.onClick(v);
		Intent historyIntent = null;
		switch (v.getId()) {
		case R.id.button_right:
			// Any loaded flag or any non-blank field lets this through, but submitFeedback still
			// rejects blank content, so a photo or contacts alone only bring up its toast.
			if (hasPhoto
					|| hasPhone
					|| hasQq
					|| !TextUtils.isEmpty(contentEdit.getText().toString()
							.trim())
					|| !TextUtils.isEmpty(phoneEdit.getText().toString()
							.trim())
					|| !TextUtils.isEmpty(qqEdit.getText().toString().trim())) {

				submitFeedback();

			}
			break;
		case R.id.button_back:
			this.finish();
			break;
		case R.id.button_feed_history:
			// The reply count is read fresh, so replies synced since the screen opened count; with
			// none, a toast replaces the history screen.
			if (new FeedbackAgent(this).getDefaultConversation().getReplyList()
					.size() > 0) {
				// go to history
				historyIntent = new Intent(this, FeedBackHisActivity.class);
				startActivity(historyIntent);
			} else
				Toast.makeText(this, "您未反馈过信息", Toast.LENGTH_SHORT).show();
			break;
		case R.id.feed_image_view:
			showPhotoOptions();
			break;
		}

	}

	/**
	 * Requires non-blank content. It starts the image save, then adds and syncs the text reply,
	 * saves contacts only if either field differs from what was loaded, and finishes. The image
	 * reply itself is added later by FeedReplyHandler, possibly after this activity has finished.
	 */
	private void submitFeedback() {

		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}

		// save image async
		if (hasPhoto && ImageSaver.canSaveImage(this, photoUri)) {

			// Each image gets a fresh name made of R followed by a random UUID string.
			ImageSaver.saveImageAsync(this, photoUri, "R"
					+ UUID.randomUUID().toString(), new FeedReplyHandler(this));

		}

		// save text
		conversation.addUserReply(contentEdit.getText().toString().trim());
		new FeedbackAgent(this).sync();

		// save user info
		if (savedPhone.equals(phoneEdit.getText().toString())
				&& savedQq.equals(qqEdit.getText().toString())) {

		} else {
			Map contact = userInfo.getContact();

			// A missing contact map is replaced so both keys can be written.
			if (contact == null)
				contact = new HashMap<String, String>();

			contact.put("phone", phoneEdit.getText().toString());
			contact.put("qq", qqEdit.getText().toString());

			userInfo.setContact(contact);
			new FeedbackAgent(this).setUserInfo(userInfo);

			// setUserInfo has already stored the contacts locally; the remote update then runs on
			// its own thread while the toast and finish go ahead without waiting.
			Thread updateUserInfoThread = new Thread(new UserInfoUpdater(this));
			updateUserInfoThread.start();
		}

		Toast.makeText(this, "提交反馈成功", Toast.LENGTH_SHORT).show();
		this.finish();
	}

	/**
	 * Base path for camera output; CameraClickListener adds the prayer folder and the file name to
	 * it.
	 */
	String storageDir = Environment.getExternalStorageDirectory().getPath();

	/**
	 * With no photo, shows a bottom dialog offering gallery, camera and cancel. With a photo,
	 * opens PreviewActivity on that single image, and a result of 1001 under request 102 removes
	 * the photo.
	 */
	private void showPhotoOptions() {
		if(!hasPhoto){
		final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.view_pick_image, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.DialogSlideAnimBottom); // 添加动画

		Button galleryBtn = (Button) view
				.findViewById(R.id.button_pick_from_gallery);
		galleryBtn.setOnClickListener(new GalleryClickListener(this, dialog));

		Button cameraBtn = (Button) view
				.findViewById(R.id.button_pick_take_photo);
		cameraBtn.setOnClickListener(new CameraClickListener(this, dialog));

		Button cancelBtn = (Button) view.findViewById(R.id.button_cancel);
		cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));

		// 获得window窗口的属性
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		// 设置窗口宽度为充满全屏
		lp.x = 0;
		final int screenHeight = getWindowManager().getDefaultDisplay()
				.getHeight();
		// x is 0 and y is the full screen height to place the dialog at the bottom; the width
		// fills the screen and the height wraps the buttons.
		lp.y = screenHeight;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Applies the edited attributes to the window before it is shown.
		dialog.onWindowAttributesChanged(lp);

		dialog.show();
		}else{
			// show preview
			ArrayList<String> images = new ArrayList<String>();
			// The preview receives the Uri as a string in a one-item list, and select 0 points at
			// that item.
			images.add(photoUri.toString());
			Intent previewIntent = new Intent(this,PreviewActivity.class);
			previewIntent.putExtra("select", 0);
			previewIntent.putExtra("images", images);
			startActivityForResult(previewIntent, 102);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery result: the picked Uri replaces photoUri, and UriUtils resolves it to a file
		// path for loading the thumbnail.
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			photoUri = data.getData();
			photoView.setImageBitmap(ImageUtils.loadBitmap(this,
					UriUtils.getPath(this, data.getData())));
			hasPhoto = true;
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			System.out.println("camera : " + resultCode);
			photoView.setImageBitmap(ImageUtils.loadBitmap(this,
					UriUtils.getPath(this, photoUri)));
			hasPhoto = true;
		}else if(requestCode ==102 && resultCode ==1001){
			hasPhoto =false;
			photoView.setImageDrawable(getResources().getDrawable(R.drawable.aurora_add_person_normal));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
