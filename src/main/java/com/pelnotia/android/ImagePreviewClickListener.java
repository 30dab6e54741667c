/*
 * Opens PreviewActivity for the clicked image. The view's tag must be a Pair whose first value
 * (the image set) and second value (the selected entry) are both Serializable; they are sent as
 * the "images" and "select" extras.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import java.io.Serializable;

class ImagePreviewClickListener implements android.view.View.OnClickListener {

    ImagePreviewClickListener(FuProgress fuprogress) {
        this.progress = fuprogress;
    }

    public void onClick(View view) {
        Intent intent = new Intent(progress, PreviewActivity.class);
        Pair pair = (Pair)view.getTag();
        intent.putExtra("select", (Serializable)pair.second);
        intent.putExtra("images", (Serializable)pair.first);
        progress.startActivity(intent);
    }

    final FuProgress progress;
}
