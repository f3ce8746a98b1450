/*
 * Takes the photo from the launching intent's data (a view request) or its EXTRA_STREAM (a share);
 * with neither, it asks the content picker and waits for onActivityResult. Either way openImage
 * decodes it with decode, stores it in resizedBitmap for BaniyaFilterActivity to read, starts that
 * activity and closes this one.
 */
package dorrario.funiaeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * The launcher. Takes the photo that the app was opened with or sent, else asks the system picker
 * for one, decodes it into resizedBitmap and opens BaniyaFilterActivity.
 */
public class BaniyaResizeActivity extends Activity {

	/**
	 * The photo to edit, or null when the file is no picture. BaniyaFilterActivity replaces it by
	 * its display-sized copy.
	 */
	public static Bitmap resizedBitmap;

	/**
	 * Request code that ties the picker's answer in onActivityResult back to the request made in
	 * onCreate.
	 */
	private static final int PICK_IMAGE = 1;

	/**
	 * A photo whose longer side is bigger is decoded at a half, a quarter, ... of its size.
	 */
	private static final int MAX_SIDE = 2048;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri == null) {
			uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		}
		if (uri != null) {
			openImage(uri);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, another request or an answer without a URI closes this activity
		// without opening the editor.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			openImage(data.getData());
		} else {
			finish();
		}
	}

	private void openImage(Uri uri) {
		resizedBitmap = decode(uri);
		startActivity(new Intent(this, BaniyaFilterActivity.class));
		// Finishing keeps the launcher out of the back stack, so Back from the editor does not
		// land here.
		finish();
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// The first pass read only the size; e.g. 5000 by 3000 doubles inSampleSize from 1 to
			// 2 to 4 and stops because 5000 / 4 = 1250 is not over MAX_SIDE, giving about 1250 by
			// 750.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			// The stream is opened again because the bounds pass has already read from the first
			// one.
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (Exception e) {
			// Any failure, including a URI that cannot be opened, leaves null in resizedBitmap.
			e.printStackTrace();
			return null;
		}
	}
}
