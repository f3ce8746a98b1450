/*
 * Applies the colour matrix through ColorEffect, then adds one grain value to all three channels
 * of each pixel. The grain is a hash of the pixel's cell column and cell row, so every pixel in a
 * cellSize square gets the same value.
 */
package dorrario.funiaeffect.effects;

import android.graphics.Color;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * A colour matrix, then a grain of square cells that lightens or darkens each cell by up to
 * strength: paper and cute texture.
 */
public class TextureEffect extends ColorEffect {

	private final int cellSize;
	private final int strength;

	public TextureEffect(int cellSize, int strength, float... matrix) {
		super(matrix);
		this.cellSize = cellSize;
		this.strength = strength;
	}

	@Override
	public ImageBuffer apply(ImageBuffer image) {
		super.apply(image);
		int[] pixels = image.pixels;
		for (int i = 0; i < pixels.length; i++) {
			int hash = (i % image.width / cellSize * 73856093 ^ i / image.width / cellSize * 19349663) * 0x27d4eb2d;
			// The hash's top byte maps to a range from −strength up to just under strength; with
			// 40, byte 0 gives −40 and byte 255 gives 39.
			int grain = ((hash >>> 24) - 128) * strength / 128;
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + grain), clamp(Color.green(p) + grain),
					clamp(Color.blue(p) + grain));
		}
		return image;
	}
}
