/*
 * Each of red, green and blue drops to a multiple of step plus half a step, and alpha is kept;
 * with 4 levels step is 64, so 0..63 becomes 32 and 255 becomes 224.
 */
package dorrario.funiaeffect.effects;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * Cartoon: each colour channel cut down to a few flat levels.
 */
public class PosterizeEffect implements Effect {

	private final int step;

	public PosterizeEffect(int levels) {
		step = 256 / levels;
	}

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		int[] pixels = image.pixels;
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], result = p & 0xFF000000;
			for (int shift = 0; shift < 24; shift += 8) {
				result |= ((p >> shift & 255) / step * step + step / 2) << shift;
			}
			pixels[i] = result;
		}
		return image;
	}
}
