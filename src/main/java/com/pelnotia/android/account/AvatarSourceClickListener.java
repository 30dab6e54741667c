/*
 * Starts the image source chosen in the avatar dialog. Item 0 launches the camera with request
 * code 2, and any other item opens an image content picker with request code 3. ProfileActivity
 * receives both replies in onActivityResult and tells them apart by these codes.
 */
package com.pelnotia.android.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Avatar source select click listener */
class AvatarSourceClickListener implements DialogInterface.OnClickListener{

    final AvatarPickClickListener avatarClick;

    /** Constructor */
    AvatarSourceClickListener(AvatarPickClickListener avatarClick) {
        this.avatarClick = avatarClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        if (which == 0) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 定义一个由时间命名的文件存储路径和文件名
            avatarClick.activity.photoPath = avatarClick.activity.photoDir
                    + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(avatarClick.activity.photoPath)));
            avatarClick.activity.startActivityForResult(intent, 2);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            avatarClick.activity.startActivityForResult(intent, 3);
        }
    }

}
