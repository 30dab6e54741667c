/*
 * Decodes the picture named by the "path" extra and shows its centred square crop. Pressing OK
 * writes that crop as a JPEG into the cache directory and hands back its path; if the write fails,
 * a toast is shown and the screen stays open. Cancel closes the screen without setting a result.
 */
package com.pelnotia.android.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnotia.android.BaseActivity;
import com.pelnotia.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra "path" (a file: URI) to its centre square; OK returns the cropped
 * file's path under "path".
 */
public class CropActivity extends BaseActivity {
	/**
	 * Set in onCreate before the buttons get their listeners, so onClick never sees it null.
	 */
	private Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is a URI string and only its path part is decoded; decodeFile gives null when
		// that file is missing or can't be decoded.
		Bitmap source = BitmapFactory.decodeFile(Uri.parse(getIntent().getStringExtra("path")).getPath());
		if (source == null) {
			Toast.makeText(this, R.string.add_photo_failed, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.crop);
		// The square crop is as large as the shorter side; for a 1200x800 picture side is 800, so
		// the crop starts at x = 200, y = 0.
		int side = Math.min(source.getWidth(), source.getHeight());
		cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side);
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			// Uses a fixed file name, so each OK overwrites the previous crop.
			File file = new File(getCacheDir(), "avatar_crop.jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				Toast.makeText(this, R.string.add_photo_failed, Toast.LENGTH_SHORT).show();
				// Returns without finishing, so the user can press OK again or cancel.
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
		}
		// Cancel reaches here with no result set, which the caller receives as RESULT_CANCELED.
		finish();
	}
}
