/*
 * Robolectric tests of the edit screen that EditorTest.open builds around its red and blue photo.
 * One test checks the toolbar, that the effects and bokeh panels never show together, and that the
 * home item finishes the screen. The Done tests follow that menu item to its outcomes. With
 * storage mounted, it writes a JPEG into a Filter Mania folder, finishes and starts
 * BaniyaFinalActivity. With storage not mounted, or with the folder path taken by a plain file, it
 * shows a toast and the screen stays open.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The edit screen, and Done saving it.
 */
public class EditScreenTest extends EditorTest {

	@Test
	public void showsPhotoToolbarAndTogglesPanels() {
		open();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		assertEquals(activity.getSupportActionBar().getTitle(), toolbar.getTitle());
		assertTrue(toolbar.getNavigationIcon() != null);
		assertNotNull(toolbar.getMenu().findItem(R.id.action_done));
		// The 200 px wide photo is fitted to the 320 px screen, so the view is 320 wide.
		assertEquals(320, activity.userImageView.getWidth());
		View effects = activity.findViewById(R.id.filter_gallery_rel);
		assertEquals(View.GONE, effects.getVisibility());
		click(R.id.filter);
		assertEquals(View.VISIBLE, effects.getVisibility());
		// Opening the bokeh panel hides the effects panel, and a second click on the same button
		// closes it again.
		click(R.id.bokeh_filter);
		assertEquals(View.GONE, effects.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bokeh_filter_rel).getVisibility());
		click(R.id.bokeh_filter);
		assertEquals(View.GONE, activity.findViewById(R.id.bokeh_filter_rel).getVisibility());

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doneSavesWhatTheScreenShowsAndOpensTheFinalScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "Filter Mania");
		// Storage lasts across both rounds, so the first Done writes FM0.jpg and the second writes
		// FM1.jpg beside it.
		for (int n = 0; n < 2; n++) {
			open();
			shadowOf(activity).clickMenuItem(R.id.action_done);
			File saved = new File(folder, "FM" + n + ".jpg");
			Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
			assertEquals(320, jpeg.getWidth());
			// On the saved 320x160 picture, x 40 falls in the red left half and x 280 in the blue
			// right half; assertColor allows for JPEG drift.
			assertColor(Color.RED, jpeg.getPixel(40, 80));
			assertColor(Color.BLUE, jpeg.getPixel(280, 80));
			assertTrue(activity.isFinishing());

			Intent next = shadowOf(activity).getNextStartedActivity();
			// The started intent is fed to BaniyaFinalActivity, whose content view's first child
			// must be an ImageView holding a picture of the saved width.
			ViewGroup content = (ViewGroup) Robolectric.buildActivity(BaniyaFinalActivity.class, next).setup().get()
					.findViewById(android.R.id.content);
			assertEquals(320, ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void doneWithoutStorageSaysSo() {
		open();
		shadowOf(activity).clickMenuItem(R.id.action_done);
		assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void doneThatCannotWriteStaysOnTheScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a file where the folder should be
		new File(Environment.getExternalStorageDirectory(), "Filter Mania").createNewFile();
		open();
		shadowOf(activity).clickMenuItem(R.id.action_done);
		// Because a file holds the folder's name the save fails: the toast shows, the screen stays
		// and no next screen starts.
		assertEquals("Sorry unable to save image", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
