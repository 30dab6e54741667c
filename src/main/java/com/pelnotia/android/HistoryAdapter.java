/*
 * Supplies rows for the history list, reading straight from the activity's historyItems. After
 * changing that list the caller must call notifyDataSetChanged, as LoadHistoryTask does. Each row
 * shows date and status, temple and handler, the enroll count and the wish. The row whose groupId
 * matches the activity's recordId is highlighted. The picture first shows the activity's
 * background bitmap and is tagged with the item's picture URL. The image loader then fetches the
 * real picture, and HistoryImageLoadListener checks that tag before drawing it.
 */
package com.pelnotia.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.ViewUtils;

class HistoryAdapter extends BaseAdapter {
    final ShangXiangHistoryActivity activity;

        HistoryAdapter(ShangXiangHistoryActivity shangXiangHistoryActivity) {
            activity = shangXiangHistoryActivity;
        }

        @Override
        public int getCount() {
            return activity.historyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.historyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids only hold for the list's current order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and its child views are cached in a ViewHolder stored as
            // the row's tag. Recycled rows fetch that holder instead of searching again.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_shixiang_history, null);
                holder = new ViewHolder(this);
                holder.countView = (TextView) convertView.findViewById(R.id.history_enroll_count);
                holder.wishView = (TextView) convertView.findViewById(R.id.history_statement);
                holder.incenseView = (TextView) convertView.findViewById(R.id.history_incense);
                holder.titleView = (TextView) convertView.findViewById(R.id.history_title);
                holder.picView = (ImageView) convertView.findViewById(R.id.history_buddha_pic);
                holder.backgroundView = convertView.findViewById(R.id.history_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HistoryItem historyItem = (HistoryItem) getItem(position);
            holder.titleView.setText(ScreenUtils.formatDate(historyItem.recommendDay) +
                    " " + historyItem.status);
            holder.incenseView.setText(historyItem.templeName + " " +
                    historyItem.handlerName + historyItem.handlerTitle + " \u9886\u9999");
            holder.countView.setText("\u5171\u6709" + historyItem.enrollCount + "\u4eba\u7948\u798f");
            // The colour threshold is 100: a count of 99 is shown in orange and 100 in red.
            if (historyItem.enrollCount < 100L)
                holder.countView.setTextColor(activity.getResources().getColor(R.color.orange_ff6600));
            else
                holder.countView.setTextColor(activity.getResources().getColor(R.color.red_ce0000));
            String wish = "\u5411" + historyItem.knownName + "\u7948\u798f" +
                    activity.wrapItems(historyItem.function);
            holder.wishView.setText(wish);
            // Both branches set the title and background colours, which matters because a recycled
            // row may still carry the highlight from the item it showed before.
            if (historyItem.groupId == activity.recordId) {
                holder.titleView.setTextColor(activity.getResources().getColor(
                        R.color.red_ce0000));
                holder.backgroundView.setBackgroundColor(activity.getResources()
                        .getColor(R.color.index_bg_c));
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(
                        R.color.orange_ff6600));
                holder.backgroundView.setBackgroundColor(activity.getResources()
                        .getColor(R.color.gray_f6f6f6));
            }
            // The placeholder is set first. The URL tag lets the displayer skip a bitmap that
            // arrives after this view has been reused for another item.
            holder.picView.setImageBitmap(activity.background);
            holder.picView.setTag(historyItem.buddhaPic);
            // The picture is sized to the screen width and half that height; for example, a
            // 1080-pixel-wide screen gives 1080 by 540.
            ViewUtils.setViewSize(holder.picView,
                    ScreenUtils.getScreenWidth(activity),
                    ScreenUtils.getScreenWidth(activity) / 2);
            // A new options object is built on each call because the displayer is bound to this
            // row's item. Memory and disk caching are on, and the view is reset before each load.
            com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .displayer(new HistoryImageLoadListener(this, historyItem))
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(historyItem.buddhaPic, holder.picView, displayOptions);
            return convertView;
        }
    }
