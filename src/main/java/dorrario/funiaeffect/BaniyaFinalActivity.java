/*
 * Shows the file named by savedFile full screen in a plain ImageView, decoded at full size; with
 * no saved file the screen stays empty.
 */
package dorrario.funiaeffect;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

/**
 * The last screen: shows the picture that BaniyaFilterActivity saved.
 */
public class BaniyaFinalActivity extends Activity {

	/**
	 * Set by BaniyaFilterActivity.saveBitmap; null while nothing was saved.
	 */
	public static File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		// Without this check, a screen opened before any save would call getAbsolutePath on null.
		if (savedFile != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(savedFile.getAbsolutePath()));
		}
		setContentView(imageView);
	}
}
