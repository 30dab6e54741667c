/*
 * Supplies the pages of the temple picture pager, one ImageView per entry in the activity's
 * sections list. Each page shows backgroundBitmap as a placeholder while ImageLoader fetches the
 * entry's picUrl through TempleImageLoadListener. Each page is tagged with its position and wired
 * to the activity's pageClickListener.
 */
package com.pelnotia.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.model.TempleDetail;

class TemplePagerAdapter extends PagerAdapter {

    final TempleV2Activity activity;

    TemplePagerAdapter(TempleV2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads sections on every call, so a change to that list needs the usual
        // notifyDataSetChanged before the pager sees it.
        return activity.sections.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a view to
        // its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(activity);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(iv,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // The placeholder stays until the load listener replaces it with the downloaded picture.
        iv.setImageBitmap(activity.backgroundBitmap);
        ImageLoader.getInstance().loadImage(
                ((TempleDetail) activity.sections.get(position)).picUrl,
                new TempleImageLoadListener(this, iv));

        // The position tag lets the click listener know which picture was tapped.
        iv.setTag(position);
        iv.setOnClickListener(activity.pageClickListener);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object received is the ImageView returned by instantiateItem, so removing it undoes
        // the addView above.
        container.removeView((View) object);
    }
}
