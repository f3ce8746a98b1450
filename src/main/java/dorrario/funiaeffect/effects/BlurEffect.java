/*
 * Builds a blurred copy by running the one-dimensional box blur along every row and then along
 * every column, then mixes it with the original by mode: an even average, a screen blend, or the
 * blur put in place outside a central ellipse. The radius scales with the shorter side and is
 * twice as large for BOKEH.
 */
package dorrario.funiaeffect.effects;

import android.graphics.Color;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * The effects built on a box blur of the picture. BEAUTY: half blur, half picture, which smooths
 * skin. GLOW: the blur screened over the picture. BOKEH: a sharp middle in a blurred background.
 */
public class BlurEffect implements Effect {

	public static final int BEAUTY = 0, GLOW = 1, BOKEH = 2;

	private final int mode;

	public BlurEffect(int mode) {
		this.mode = mode;
	}

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		// E.g. a 320 by 160 picture gives radius 160 / 60 = 2, or 160 / 30 = 5 for BOKEH; tiny
		// pictures still get 1.
		int w = image.width, h = image.height, radius = Math.max(1, Math.min(w, h) / (mode == BOKEH ? 30 : 60));
		int[] blur = blur(blur(image.pixels, h, w, w, 1, radius), w, h, 1, w, radius);
		float cx = w / 2f, cy = h / 2f;
		for (int i = 0; i < blur.length; i++) {
			int p = image.pixels[i], b = blur[i];
			if (mode == BEAUTY) {
				image.pixels[i] = Color.argb(Color.alpha(p), (Color.red(p) + Color.red(b)) / 2,
						(Color.green(p) + Color.green(b)) / 2, (Color.blue(p) + Color.blue(b)) / 2);
			} else if (mode == GLOW) {
				image.pixels[i] = Color.argb(Color.alpha(p), screen(Color.red(p), Color.red(b)),
						screen(Color.green(p), Color.green(b)), screen(Color.blue(p), Color.blue(b)));
			} else if (Math.hypot((i % w - cx) / cx, (i / w - cy) / cy) > 0.6) {
				// Offsets are divided by the half sizes, so the sharp area is an ellipse reaching
				// 0.6 of the way to each edge.
				image.pixels[i] = b;
			}
		}
		return image;
	}

	private static int screen(int a, int b) {
		// Screen never darkens: e.g. 100 with 100 gives 255 − 155 × 155 / 255 = 255 − 94 = 161.
		return 255 - (255 - a) * (255 - b) / 255;
	}

	/**
	 * Averages each pixel with its neighbours up to radius away along the lines: count lines of
	 * length pixels, the first pixel of a line lineStep after the last one's, step apart.
	 */
	private static int[] blur(int[] in, int count, int length, int lineStep, int step, int radius) {
		int[] out = new int[in.length];
		for (int line = 0; line < count; line++) {
			for (int i = 0; i < length; i++) {
				int r = 0, g = 0, b = 0, n = 0;
				// Near the ends the window is cut short and n counts only the pixels summed, so
				// edge pixels average fewer neighbours and nothing is read outside the line.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
					int p = in[line * lineStep + k * step];
					r += Color.red(p);
					g += Color.green(p);
					b += Color.blue(p);
				}
				int index = line * lineStep + i * step;
				out[index] = Color.argb(Color.alpha(in[index]), r / n, g / n, b / n);
			}
		}
		return out;
	}
}
