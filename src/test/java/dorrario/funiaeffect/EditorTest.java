/*
 * Shared base for the edit-screen tests, run by Robolectric with native graphics so bitmaps hold
 * real pixels. open() puts the photo into the static BaniyaResizeActivity.resizedBitmap before
 * building BaniyaFilterActivity, which takes its picture from there, and keeps the screen in
 * activity for subclasses. Every helper that acts on the screen ends by idling the main looper, so
 * work the screen posts is done before the caller asserts. sum and assertColor compare colours
 * channel by channel.
 */
package dorrario.funiaeffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the edit screen as BaniyaResizeActivity hands it a photo: 200x100, the left half red and
 * the right half blue, which the screen (320 px wide) fits to 320x160.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTest {

	protected BaniyaFilterActivity activity;

	protected static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Columns 100 to 199 turn blue, so the left half stays red.
		for (int x = 100; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				photo.setPixel(x, y, Color.BLUE);
			}
		}
		return photo;
	}

	protected BaniyaFilterActivity open() {
		// Must be set before setup() creates the screen; LaunchTest shows that with null there the
		// screen finishes with a toast.
		BaniyaResizeActivity.resizedBitmap = photo();
		activity = Robolectric.buildActivity(BaniyaFilterActivity.class).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Taps the gallery's item at position, as a user does.
	 */
	protected static ImageView tap(Gallery gallery, int position) {
		// A fresh item view from the adapter goes to performItemClick, which calls the gallery's
		// item click listener with it, position and id both set to position; returning it lets a
		// test check what the listener did to its drawable.
		ImageView item = (ImageView) gallery.getAdapter().getView(position, null, gallery);
		gallery.performItemClick(item, position, position);
		idle();
		return item;
	}

	/**
	 * Types text into the text layer and confirms it with the layer's button; returns the label.
	 */
	protected TextView confirmText(String text) {
		((EditText) activity.findViewById(R.id.edit_text)).setText(text);
		((ViewGroup) activity.findViewById(R.id.text_layout)).getChildAt(1).performClick();
		idle();
		return (TextView) activity.findViewById(R.id.text_view);
	}

	protected static int sum(int color) {
		return Color.red(color) + Color.green(color) + Color.blue(color);
	}

	/**
	 * Asserts that actual is expected, give or take what a JPEG changes.
	 */
	protected static void assertColor(int expected, int actual) {
		// Sum of the three channel differences, alpha ignored: red against rgb(240, 16, 8) gives
		// 15 + 16 + 8 = 39, just inside the limit of 40.
		int difference = Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		org.junit.Assert.assertTrue(Integer.toHexString(actual), difference < 40);
	}

	/**
	 * A one-finger touch event, sent to view as Android would send it.
	 */
	protected static boolean touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are 0; the event comes from a pool, so it is
		// recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		event.recycle();
		idle();
		return handled;
	}

	/**
	 * A one-finger drag from (x, y) by (dx, dy) on view.
	 */
	protected static void drag(View view, float x, float y, float dx, float dy) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
	}
}
