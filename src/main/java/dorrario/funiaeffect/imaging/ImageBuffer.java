/*
 * Copies a bitmap's pixels into an int array for effects to change, leaves sourceBitmap as it was,
 * and creates an empty ARGB_8888 destBitmap of the same size. Nothing reaches destBitmap until
 * render is called.
 */
package dorrario.funiaeffect.imaging;

import android.graphics.Bitmap;

/**
 * The pixels of sourceBitmap for an effect to work on. render() writes them into destBitmap.
 */
public class ImageBuffer {

	public Bitmap sourceBitmap;
	public Bitmap destBitmap;
	public final int width;
	public final int height;
	/**
	 * ARGB colours, row after row.
	 */
	public final int[] pixels;

	public ImageBuffer(Bitmap sourceBitmap) {
		this.sourceBitmap = sourceBitmap;
		width = sourceBitmap.getWidth();
		height = sourceBitmap.getHeight();
		pixels = new int[width * height];
		sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public void render() {
		destBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	public Bitmap getBitmap() {
		return destBitmap;
	}
}
