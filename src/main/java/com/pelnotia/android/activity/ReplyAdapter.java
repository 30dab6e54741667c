/*
 * List adapter for the feedback history. It takes rows by index from the activity's replies list
 * and inflates a new row on every getView without reusing convertView. Each row shows a date, then
 * either text or an image handed to the Umeng image classes. Its avatar depends on whether the
 * reply came from the developer or the user.
 */
package com.pelnotia.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.utils.StringUtils;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ReplyAdapter extends BaseAdapter {
	final FeedBackHisActivity activity;

	ReplyAdapter(FeedBackHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids hold only while the list order stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Reply reply = (Reply) activity.replies.get(position);

		View rowView = LayoutInflater.from(activity).inflate(
				R.layout.feedback_row, null);
		TextView contentView = (TextView) rowView
				.findViewById(R.id.content_view);
		TextView dateView = (TextView) rowView.findViewById(R.id.date_view);

		ImageView avatarView = (ImageView) rowView
				.findViewById(R.id.avatar_image_view);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.image_view);
		Calendar thenDate = Calendar.getInstance();
		thenDate.setTimeInMillis(reply.created_at);
		Calendar today = Calendar.getInstance();

		// Only the year fields of the reply time and the current time are compared, in the
		// device's default calendar.
		if (thenDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			// 同一年，不显示年
			dateView.setText(new SimpleDateFormat("MM-dd HH:mm")
					.format(thenDate.getTime()));
		} else {
			dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(thenDate.getTime()));
		}
		if ("text_reply".equals(reply.content_type)) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(reply.content);
			imageView.setVisibility(View.GONE);
		} else if ("image_reply".equals(reply.content_type)) {
			// INVISIBLE keeps the text view's space in image rows; the reply id, the image view
			// and the smaller screen side go to the Umeng image classes.
			contentView.setVisibility(View.INVISIBLE);
			com.umeng.fb.image.a_2.a().a(
					com.umeng.fb.util.c.b(activity,
							reply.reply_id),
							imageView,
					activity.getSmallerScreenSide(activity));

		}

		DisplayImageOptions options;
		// Developer replies get the shared rounded avatar and their content set again. User
		// replies load the profile header only when the user id is above zero; otherwise the
		// avatar view keeps its layout default.
		if ("dev_reply".equals(reply.type)) {
			avatarView.setImageBitmap(activity.devAvatar);
			contentView.setText(reply.content);
		} else {
			if (activity.userAccount.getUserId() > 0) {
				options = new Builder().cacheInMemory(true)
						.showImageOnLoading(R.drawable.baby_picture)
						.cacheOnDisk(true)
						.displayer(new ReplyAvatarListener(this)).build();
				// An empty header URL shows the placeholder instead of starting a load.
				if (!StringUtils.isEmpty(activity.userAccount.getHeader())) {
					ImageLoader.getInstance().displayImage(activity.userAccount.getHeader(),
							avatarView, options);
				} else {
					avatarView.setImageResource(R.drawable.baby_picture);
				}
			}

		}

		return rowView;
	}
}
