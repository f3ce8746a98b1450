/*
 * Runs the app's start under Robolectric. It builds BaniyaResizeActivity with a view intent for
 * the image file, follows the activity that it started, renders that screen's window and saves it
 * as a PNG. If that screen has finished on its own, the printed line adds the latest toast's text.
 */
package dorrario.funiaeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android would: BaniyaResizeActivity opened with the file in
 * the system property "image", then the screen that it opens. Writes a PNG of that screen into
 * target/. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Needs -Dimage; with the property unset, new File gets null and throws
		// NullPointerException.
		Uri image = Uri.fromFile(new File(System.getProperty("image")).getAbsoluteFile());
		Activity launcher = Robolectric.buildActivity(BaniyaResizeActivity.class,
				new Intent(Intent.ACTION_VIEW, image)).setup().get();
		// The launcher's onCreate has started the editor and finished; that intent names the class
		// to build next.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs work posted to the main thread, such as layout, before the window is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		// The qualifiers give a 360 by 640 dp screen at xhdpi, so the shot is about 720 by 1280
		// pixels.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File png = new File("target", screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + screen.getClass().getSimpleName() + " written to " + png
				+ (screen.isFinishing() ? "; it closed, toast: " + ShadowToast.getTextOfLatestToast() : ""));
	}
}
