package com.pelnotia.android;

import android.graphics.Bitmap;

import com.b.a.b.a.g;
import com.pelnotia.android.image.ImageUtils;

class TagCheckImageListener implements com.b.a.b.c.a_2 {
	
	final BuddhaGroup group;
	final BuddhaListAdapter adapter;
	
	TagCheckImageListener(BuddhaListAdapter adapter, BuddhaGroup group){
		this.adapter = adapter;
		this.group = group;
	}
	
	// only shows the bitmap while the view still belongs to this group
	@Override
     public void a(Bitmap bitmap, com.b.a.b.e.a_2 imageAware, g loadedFrom) {
    	 // Compares against the view tag to skip bitmaps for views that have been recycled to
    	 // another group.
    	 if(imageAware.d().getTag().equals(group.picUrl)) {
    		 imageAware.a(ImageUtils.process(bitmap, false));
         }
     }
	
}
