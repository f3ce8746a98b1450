/*
 * Each pixel's red, green and blue go through row, which uses the weights and offset that start at
 * index 0, 4 or 8 of matrix; alpha is kept. The matrix needs at least twelve values.
 */
package dorrario.funiaeffect.effects;

import android.graphics.Color;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * Maps the red, green and blue of each pixel through a matrix of three rows, each three weights
 * and an offset: the tints, sepia, grey and saturation effects.
 */
public class ColorEffect implements Effect {

	private final float[] matrix;

	public ColorEffect(float... matrix) {
		this.matrix = matrix;
	}

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		int[] pixels = image.pixels;
		for (int i = 0; i < pixels.length; i++) {
			int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
			pixels[i] = Color.argb(Color.alpha(pixels[i]), row(0, r, g, b), row(4, r, g, b), row(8, r, g, b));
		}
		return image;
	}

	private int row(int start, int r, int g, int b) {
		return clamp(matrix[start] * r + matrix[start + 1] * g + matrix[start + 2] * b + matrix[start + 3]);
	}

	static int clamp(float value) {
		// Rounds, then limits to 0..255; e.g. rosy's red of 220 + 50 = 270 becomes 255.
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
