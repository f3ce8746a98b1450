/*
 * Tests the effects on two levels. On the open screen, gallery taps run the chosen effect with
 * AsyncTask work made inline. These tests check the highlighted icon, the progress dialog, that
 * each effect starts from the original photo, and that a throwing effect leaves the photo as it
 * was. Then apply runs each of the 20 effects straight on a small ImageBuffer. namedChange checks
 * the trait each name promises against the untouched picture, and no two effects may give the same
 * pixels.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashSet;
import java.util.Set;

import dorrario.funiaeffect.adapter.FilterAdapter;
import dorrario.funiaeffect.effects.Effect;
import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * The effects gallery.
 */
public class EffectsTest extends EditorTest {

	private Bitmap shown() {
		return ((BitmapDrawable) activity.userImageView.getDrawable()).getBitmap();
	}

	private int shownPixel(int x, int y) {
		return shown().getPixel(x, y);
	}

	private static int resource(ImageView item) {
		// Robolectric's shadow records the resource a drawable was made from, which tells the
		// hover icon from the plain one.
		return shadowOf(item.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tappedEffectReplacesThePhotoFromTheOriginal() {
		open();
		// With the inline executor the task's background work runs on the calling thread when it
		// executes, and the idle in tap lets the rest finish before the checks.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		click(R.id.filter);
		Gallery gallery = (Gallery) activity.findViewById(R.id.filter_gallary);
		assertEquals(21, gallery.getAdapter().getCount());

		ImageView old = tap(gallery, 4);
		assertEquals(R.drawable.love_old_hover, resource(old));
		// the progress dialog was shown while the effect ran, and is gone
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		int sepia = shownPixel(40, 80);
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

		ImageView grey = tap(gallery, 13);
		// Tapping another item puts the first back to its plain icon, so only one item is
		// highlighted at a time.
		assertEquals(R.drawable.love_old, resource(old));
		assertEquals(R.drawable.love_black_white_hover, resource(grey));
		// grey of the red photo, not of the sepia one
		assertEquals(Color.rgb(77, 77, 77), shownPixel(40, 80));

		tap(gallery, 0);
		// Position 0 shows the very originalBitmap object, not a copy or an effect result.
		assertSame(activity.originalBitmap, shown());
	}

	@Test
	public void effectThatFailsLeavesThePhotoAndClosesTheDialog() {
		open();
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		activity.new ApplyEffectTask(image -> {
			throw new IllegalStateException();
		}).execute(new Void[0]);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(activity.originalBitmap, shown());
	}

	/**
	 * Indexes into the 40-wide pixel array on row 10 (10 x 40 = 400): LEFT is x 0, MIDDLE is x 20,
	 * the white dot, and RIGHT is x 39.
	 */
	private static final int LEFT = 400, MIDDLE = 420, RIGHT = 439;

	/**
	 * Runs the effect of gallery position, or none for 0, on a 40x20 picture: rows alike, red on
	 * the left to blue on the right, with a white dot in the middle (x 20, y 10).
	 */
	private static int[] apply(int position) {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				picture.setPixel(x, y, Color.rgb(200 - 5 * x, 60, 5 * x));
			}
		}
		picture.setPixel(20, 10, Color.WHITE);
		ImageBuffer image = new ImageBuffer(picture);
		if (position > 0) {
			((Effect) new FilterAdapter(null).getItem(position - 1)).apply(image);
		}
		return image.pixels;
	}

	private static int spread(int color) {
		// The higher of red and blue, minus the lowest of all three channels; green never counts
		// toward the top. LEFT of the original, rgb(200, 60, 0), gives 200 - 0 = 200.
		return Math.max(Color.red(color), Color.blue(color)) - Math.min(Color.green(color), Math.min(Color.red(color), Color.blue(color)));
	}

	private static boolean all(int[] p, int[] o, java.util.function.BiPredicate<Integer, Integer> rule) {
		for (int i = 0; i < p.length; i++) {
			if (!rule.test(p[i], o[i])) {
				return false;
			}
		}
		return true;
	}

	private static boolean textured(int[] p) {
		// Compares column 0 of each row with pixel 0: the original rows are alike, so any
		// difference means the effect added grain.
		for (int y = 1; y < 20; y++) {
			if (p[y * 40] != p[0]) {
				return true;
			}
		}
		return false;
	}

	private static boolean namedChange(int position, int[] p, int[] o) {
		switch (position) {
		case 1: // rosy
			// x 19 beside the dot starts at rgb(105, 60, 95); its red must rise while green at
			// LEFT falls.
			return Color.red(p[MIDDLE - 1]) > Color.red(o[MIDDLE - 1]) && Color.green(p[LEFT]) < Color.green(o[LEFT]);
		case 2: // cute: paler and lighter
			// LEFT starts with spread 200 and sum 260, so cute needs a sum above 340.
			return spread(p[LEFT]) < spread(o[LEFT]) && sum(p[LEFT]) > sum(o[LEFT]) + 80;
		case 3: // grace: paler
			return spread(p[LEFT]) < spread(o[LEFT]) - 50;
		case 4: // old: sepia
			return all(p, o, (c, q) -> Color.red(c) >= Color.green(c) && Color.green(c) >= Color.blue(c));
		case 5: // paper: light, fine grain
			// p[0] and p[40] are x 0 of rows 0 and 1, which must differ for a fine grain.
			return sum(p[RIGHT]) > sum(o[RIGHT]) && textured(p) && p[0] != p[40];
		case 6: // elegant: more contrast
			return spread(p[LEFT]) > spread(o[LEFT]) + 20;
		case 7: // cool
			return Color.blue(p[LEFT]) > Color.blue(o[LEFT]) + 30 && Color.red(p[LEFT]) < Color.red(o[LEFT]);
		case 8: // fresh
			return Color.green(p[LEFT]) > Color.green(o[LEFT]) + 30;
		case 9: // mirror
			// x 39 takes x 0 and x 34 takes x 5 while x 19 stays, so the left half is kept and
			// mirrored onto the right.
			return p[RIGHT] == o[LEFT] && p[RIGHT - 5] == o[LEFT + 5] && p[MIDDLE - 1] == o[MIDDLE - 1];
		case 10: // dazzing: brighter
			return all(p, o, (c, q) -> sum(c) > sum(q) || c == Color.WHITE);
		case 11: // cute texture: rosy, coarse grain
			// Rows 0 and 1 change by the same amount at x 0, a grain coarser than one row, though
			// textured still needs some row to differ.
			return Color.red(p[MIDDLE - 1]) > Color.red(o[MIDDLE - 1]) - 50 && textured(p) && p[0] - o[0] == p[40] - o[40];
		case 12: // frozen: faded, icy blue
			return all(p, o, (c, q) -> Color.blue(c) >= Color.green(c) && Color.green(c) >= Color.red(c)) && spread(p[LEFT]) < 90;
		case 13: // black and white
			return all(p, o, (c, q) -> Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
		case 14: // cartoon: four levels a channel
			Set<Integer> levels = new HashSet<Integer>();
			for (int c : p) {
				levels.add(Color.red(c));
			}
			return levels.size() == 4;
		case 15: // beauty: softened
			// The dot darkens and its right neighbour brightens, so the white was spread out.
			return sum(p[MIDDLE]) < sum(o[MIDDLE]) && sum(p[MIDDLE + 1]) > sum(o[MIDDLE + 1]);
		case 16: // colorful
			return spread(p[MIDDLE - 1]) > spread(o[MIDDLE - 1]) + 20;
		case 17: // glow: brighter with a halo
			return all(p, o, (c, q) -> sum(c) >= sum(q)) && sum(p[MIDDLE + 1]) > sum(o[MIDDLE + 1]) + 100;
		case 18: // bokeh: sharp middle, blurred edge
			return p[MIDDLE] == Color.WHITE && p[MIDDLE + 1] == o[MIDDLE + 1] && p[RIGHT] != o[RIGHT];
		case 19: // romantic: warm
			return Color.red(p[MIDDLE - 1]) > Color.red(o[MIDDLE - 1]) && Color.blue(p[LEFT + 10]) < Color.blue(o[LEFT + 10]);
		default: // funny: pixels moved
			// x 25 now holds what x 22 held: pixels shifted three to the right.
			return p[MIDDLE + 5] == o[MIDDLE + 2] && p[MIDDLE + 5] != o[MIDDLE + 5];
		}
	}

	@Test
	public void eachEffectChangesThePictureAsItsNameSays() {
		int[] original = apply(0);
		Set<Integer> results = new HashSet<Integer>();
		for (int position = 1; position <= 20; position++) {
			int[] result = apply(position);
			assertTrue("effect " + position, namedChange(position, result, original));
			// Results are told apart by hash, so two equal results, or a hash clash, fail the
			// test.
			assertTrue("effect " + position + " like another", results.add(java.util.Arrays.hashCode(result)));
		}
	}
}
