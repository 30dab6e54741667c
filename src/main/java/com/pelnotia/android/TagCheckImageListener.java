/*
 * Image displayer for a group's picture. When a bitmap arrives, it is passed through
 * ImageUtils.processBitmap and set on the target view, but only if that view's tag still equals
 * the group's picture URL.
 */
package com.pelnotia.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.pelnotia.android.image.ImageUtils;

class TagCheckImageListener implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {
	
	final BuddhaGroup group;
	final BuddhaListAdapter adapter;
	
	TagCheckImageListener(BuddhaListAdapter adapter, BuddhaGroup group){
		this.adapter = adapter;
		this.group = group;
	}
	
	// only shows the bitmap while the view still belongs to this group
	@Override
     public void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
    	 // The wrapped view's tag must be set and non-null before loading, or this comparison
    	 // throws. On a mismatch the bitmap is dropped and the view keeps what it shows.
    	 if(imageAware.getWrappedView().getTag().equals(group.picUrl)) {
    		 imageAware.setImageBitmap(ImageUtils.processBitmap(bitmap, false));
         }
     }
	
}
