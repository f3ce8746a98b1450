/*
 * Tests the launcher, BaniyaResizeActivity. It decodes a photo from the intent's data or its
 * EXTRA_STREAM into the static resizedBitmap, starts BaniyaFilterActivity and finishes. With no
 * data it asks a picker for an image and goes on only on RESULT_OK. A file that is not a picture
 * leaves resizedBitmap null, and the edit screen then closes with a toast. jpeg writes a bitmap to
 * a temp file and returns its file Uri.
 */
package dorrario.funiaeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher gets, decodes and hands on the photo.
 */
public class LaunchTest extends EditorTest {

	private static Uri jpeg(Bitmap bitmap) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 may shift colours, so these tests check only sizes and which screen
			// starts.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(file);
	}

	private static Activity launch(Intent intent) {
		return Robolectric.buildActivity(BaniyaResizeActivity.class, intent).setup().get();
	}

	@Test
	public void photoInTheIntentOpensTheEditScreen() throws Exception {
		Activity launcher = launch(new Intent(Intent.ACTION_VIEW, jpeg(photo())));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(BaniyaFilterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		// A 200 px photo is kept as it is; the edit screen then shows it 320 wide.
		assertEquals(200, BaniyaResizeActivity.resizedBitmap.getWidth());

		BaniyaFilterActivity screen = Robolectric.buildActivity(BaniyaFilterActivity.class, next).setup().get();
		assertEquals(320, ((android.graphics.drawable.BitmapDrawable) screen.userImageView.getDrawable())
				.getBitmap().getWidth());
	}

	@Test
	public void bigPhotoIsShrunkAndSentPhotoIsTaken() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM,
				jpeg(Bitmap.createBitmap(4100, 40, Bitmap.Config.ARGB_8888)));
		launch(send);
		// 1025 is a quarter of 4100, so the large photo is decoded smaller.
		assertEquals(1025, BaniyaResizeActivity.resizedBitmap.getWidth());
	}

	@Test
	public void noPictureEndsInTheEditScreensToast() throws Exception {
		File text = File.createTempFile("note", ".txt");
		text.deleteOnExit();
		launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(text)));
		assertNull(BaniyaResizeActivity.resizedBitmap);

		// Built with no intent, the edit screen reads the null resizedBitmap, finishes and shows
		// the toast.
		Activity screen = Robolectric.buildActivity(BaniyaFilterActivity.class).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals("Sorry unable to load image try again later", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutDataThePickerIsAsked() throws Exception {
		Activity launcher = launch(new Intent(Intent.ACTION_MAIN));
		ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		// receiveResult delivers the picker's result to the launcher as if the user had chosen the
		// JPEG.
		shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(jpeg(photo())));
		assertEquals(BaniyaFilterActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		Activity cancelled = launch(new Intent(Intent.ACTION_MAIN));
		shadowOf(cancelled).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
	}
}
