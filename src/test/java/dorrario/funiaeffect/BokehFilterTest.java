/*
 * Checks the bokeh filter layers in the editor after open(). Taps on the filter gallery add
 * BaniyaSandboxView layers that undo removes newest first, and only the top layer follows drags
 * and pinches, and only in bokeh-filter mode.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import dorrario.funiaeffect.gestures.BaniyaSandboxView;

/**
 * Bokeh filter layers.
 */
public class BokehFilterTest extends EditorTest {

	/**
	 * Enters bokeh-filter mode and adds layers from the first two filters, so the second one is on
	 * top.
	 */
	private void addTwoLayers() {
		open();
		click(R.id.bokeh_filter);
		Gallery gallery = (Gallery) activity.findViewById(R.id.bokeh_filter_gallery);
		tap(gallery, 0);
		tap(gallery, 1);
	}

	@Test
	public void tapsAddLayersThatUndoRemovesNewestFirst() {
		addTwoLayers();
		ViewGroup image = activity.imageRelativeLayout;
		// Two children were there before the layers, as the count of 2 after two undos shows.
		assertEquals(4, image.getChildCount());
		BaniyaSandboxView second = activity.bokehStack.peek();
		assertSame(second, image.getChildAt(3));
		// the photo shows through the layers, lighter, and the saved picture holds them
		assertTrue(sum(activity.getEditedBitmap().getPixel(160, 80)) > sum(Color.BLUE) + 200);

		// Each undo detaches the newest layer; the third finds none left and shows the toast.
		click(R.id.undo_bokeh_filter);
		assertNull(second.getParent());
		assertEquals(3, image.getChildCount());
		click(R.id.undo_bokeh_filter);
		assertEquals(2, image.getChildCount());
		click(R.id.undo_bokeh_filter);
		assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
	}

	private static void twoFingers(ViewGroup view, int action, float x0, float x1, float y) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		properties[0].id = 0;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[1].x = x1;
		coords[0].y = coords[1].y = y;
		// A two-pointer event with ids 0 and 1, both fingers at height y and at time 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void topLayerMovesAndScalesOnlyInFilterMode() {
		addTwoLayers();
		ViewGroup image = activity.imageRelativeLayout;
		BaniyaSandboxView top = activity.currentSandboxView;
		drag(image, 160, 80, 30, 20);
		assertEquals(190, top.centerX, 0.01);
		assertEquals(100, top.centerY, 0.01);
		// The bottom layer keeps its first-layout centre x of 160, so only the top layer took the
		// drag of 30.
		assertEquals(160, activity.bokehStack.firstElement().centerX, 0.01);

		touch(image, MotionEvent.ACTION_DOWN, 100, 80);
		// The second finger lands 40 from the first; moving them to 80 apart doubles scale and
		// leaves the centre where it was.
		twoFingers(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 140, 80);
		twoFingers(image, MotionEvent.ACTION_MOVE, 80, 160, 80);
		assertEquals(2, top.scale, 0.01);
		assertEquals(190, top.centerX, 0.01);

		// in text mode the layers let the drag through to the label
		click(R.id.text);
		TextView label = confirmText("Hello");
		float labelX = label.getX();
		drag(image, label.getX() + 5, label.getY() + 5, -20, 0);
		// In text mode the layers decline the touch, so the drag reaches the label and the top
		// layer stays at 190.
		assertEquals(labelX - 20, label.getX(), 0.01);
		assertEquals(190, top.centerX, 0.01);

		click(R.id.bokeh_filter);
		drag(image, 160, 80, 10, 0);
		// Back in bokeh-filter mode drags work again: 190 + 10.
		assertEquals(200, top.centerX, 0.01);
	}
}
