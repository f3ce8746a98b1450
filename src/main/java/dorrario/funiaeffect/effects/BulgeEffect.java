/*
 * Inside the central circle, whose radius is half the shorter side, each pixel is replaced by one
 * read nearer the centre, taken from a copy so that writes never feed later reads.
 */
package dorrario.funiaeffect.effects;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * Funny: the middle of the picture blown up as through a fish-eye lens.
 */
public class BulgeEffect implements Effect {

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		int w = image.width, h = image.height;
		int[] source = image.pixels.clone();
		float cx = w / 2f, cy = h / 2f, radius = Math.min(w, h) / 2f;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float distance = (float) Math.hypot(x - cx, y - cy) / radius;
				if (distance < 1) {
					// E.g. centre 100 and radius 100: x = 150 has distance 0.5 and reads x = 125;
					// at the rim source meets target.
					int sx = (int) (cx + (x - cx) * distance), sy = (int) (cy + (y - cy) * distance);
					image.pixels[y * w + x] = source[sy * w + sx];
				}
			}
		}
		return image;
	}
}
