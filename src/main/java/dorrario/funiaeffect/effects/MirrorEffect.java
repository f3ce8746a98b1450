/*
 * Copies each row's left half onto its right in place; e.g. width 5 sets columns 2, 3 and 4 from
 * 2, 1 and 0, so no read hits a column already changed.
 */
package dorrario.funiaeffect.effects;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * The left half mirrored onto the right.
 */
public class MirrorEffect implements Effect {

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		int w = image.width;
		for (int y = 0; y < image.height; y++) {
			for (int x = w / 2; x < w; x++) {
				image.pixels[y * w + x] = image.pixels[y * w + w - 1 - x];
			}
		}
		return image;
	}
}
