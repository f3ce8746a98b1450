/*
 * Tests the text label on the edit screen. writeHello opens the screen, enters text mode and
 * confirms Hello, keeping the label. One test then sets the label's font, size and colour and
 * checks that getEditedBitmap draws it. The other drags the label within the picture. Dragging
 * goes through imageRelativeLayout and works only while text mode is on.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The text label.
 */
public class TextTest extends EditorTest {

	private TextView label;

	private void writeHello() {
		open();
		click(R.id.text);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shutter_text).getVisibility());
		label = confirmText("Hello");
	}

	private void answerColourPicker(int button) {
		// Presses the given button of the newest alert dialog, which the colour button opens.
		click(R.id.color);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void editFontSizeAndColourShapeTheLabel() {
		writeHello();
		assertEquals("Hello", label.getText().toString());
		assertTrue(label.isShown());

		click(R.id.font);
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
		assertEquals(22, fonts.getAdapter().getCount());
		assertEquals("calphi", ((TextView) fonts.getAdapter().getView(3, null, fonts)).getText());
		fonts.performItemClick(null, 3, 3);
		// The font is checked by the width it gives Hello, measured with a copy of the label's
		// paint set to calphi.ttf.
		Paint calphi = new Paint(label.getPaint());
		calphi.setTypeface(Typeface.createFromAsset(activity.getAssets(), "calphi.ttf"));
		assertEquals(calphi.measureText("Hello"), label.getPaint().measureText("Hello"), 0.01);

		click(R.id.size);
		((SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setProgress(15);
		// Seek bar progress 15 gives a text size of 35.
		assertEquals(35, label.getTextSize(), 0.01);

		answerColourPicker(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.WHITE, label.getCurrentTextColor());
		answerColourPicker(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.RED, label.getCurrentTextColor());

		// the saved picture holds the label
		Bitmap saved = activity.getEditedBitmap();
		int changed = 0;
		// Counts pixels on the label's middle row that differ from the photo beneath, which is red
		// left of x 160 and blue right of it.
		for (int x = label.getLeft(); x < label.getRight(); x++) {
			changed += saved.getPixel(x, label.getTop() + label.getHeight() / 2) == (x < 160 ? Color.RED : Color.BLUE) ? 0 : 1;
		}
		assertTrue(changed > 5);
	}

	@Test
	public void labelIsDraggedInTextModeOnlyAndKeptOverThePicture() {
		writeHello();
		ViewGroup image = activity.imageRelativeLayout;
		float x = label.getX(), y = label.getY();
		// Starts 5 px inside the label so the touch lands on it; the label moves by the whole
		// drag.
		drag(image, x + 5, y + 5, 30, 20);
		assertEquals(x + 30, label.getX(), 0.01);
		assertEquals(y + 20, label.getY(), 0.01);
		drag(image, label.getX() + 5, label.getY() + 5, 1000, 1000);
		// A drag far past the picture leaves the label at the edges of the 320x160 picture.
		assertEquals(320 - label.getWidth(), label.getX(), 0.01);
		assertEquals(160 - label.getHeight(), label.getY(), 0.01);
		drag(image, label.getX() + 5, label.getY() + 5, -1000, -1000);
		assertEquals(0, label.getX(), 0.01);
		assertEquals(0, label.getY(), 0.01);

		click(R.id.filter);
		// After the filter button leaves text mode, the same drag moves nothing.
		drag(image, 5, 5, 30, 20);
		assertEquals(0, label.getX(), 0.01);
	}
}
