/*
 * Checks bokeh-shape mode. The help screen appears on the first press only, and touches place
 * squares of the seek bar's size centred on the touch. Undo removes them newest first, and the
 * other modes place none.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Bokeh shapes placed by touch.
 */
public class BokehShapeTest extends EditorTest {

	private void pickCircle() {
		tap((Gallery) activity.findViewById(R.id.bokeh_shape_gallery), 0);
	}

	@Test
	public void touchesPlaceShapesOfTheSetSizeThatUndoRemoves() {
		open();
		click(R.id.bokeh_shape);
		Intent help = shadowOf(activity).getNextStartedActivity();
		Activity helpScreen = Robolectric.buildActivity(BaniyaHelpScreenActivity.class, help).setup().get();
		((ViewGroup) helpScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Clicking the help screen's only content view, its ImageView, finishes it.
		assertTrue(helpScreen.isFinishing());
		click(R.id.bokeh_shape);
		click(R.id.bokeh_shape);
		// Later presses of the shape button start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		pickCircle();
		SeekBar size = (SeekBar) activity.findViewById(R.id.bokeh_size_seekbar);
		// Progress 7 must give a 15 pixel shape and progress 40 a 40 pixel one, as the sizes below
		// check.
		size.setProgress(7);
		touch(activity.imageRelativeLayout, MotionEvent.ACTION_DOWN, 50, 40);
		size.setProgress(40);
		touch(activity.imageRelativeLayout, MotionEvent.ACTION_DOWN, 200, 100);
		ImageView first = activity.imageViewStack.firstElement(), second = activity.imageViewStack.peek();
		assertEquals(15, first.getWidth());
		// Left 43 and top 33 are 50 − 7 and 40 − 7, with 7 being half of 15 rounded down; the
		// second gives 200 − 20 = 180.
		assertEquals(43, first.getLeft());
		assertEquals(33, first.getTop());
		assertEquals(40, second.getHeight());
		assertEquals(180, second.getLeft());
		// the saved picture holds the white circle over the blue half
		assertColor(Color.WHITE, activity.getEditedBitmap().getPixel(200, 100));

		click(R.id.undo_bokeh_shape);
		assertNull(second.getParent());
		click(R.id.undo_bokeh_shape);
		assertNull(first.getParent());
		click(R.id.undo_bokeh_shape);
		// A third undo finds no shape and shows the toast.
		assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyShapeModePlacesShapes() {
		open();
		click(R.id.bokeh_shape);
		pickCircle();
		// Text is pressed twice in a row, and neither press may allow a shape.
		int[] otherModes = { R.id.bokeh_filter, R.id.filter, R.id.text, R.id.text };
		for (int mode : otherModes) {
			click(mode);
			touch(activity.imageRelativeLayout, MotionEvent.ACTION_DOWN, 50, 40);
			assertEquals(0, activity.imageViewStack.size());
		}
		click(R.id.bokeh_shape);
		touch(activity.imageRelativeLayout, MotionEvent.ACTION_DOWN, 50, 40);
		// The circle picked earlier is still set after the round of modes, so one shape appears.
		assertEquals(1, activity.imageViewStack.size());
	}
}
