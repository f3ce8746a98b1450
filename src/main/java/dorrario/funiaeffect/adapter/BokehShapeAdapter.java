/*
 * Supplies the four shape drawables in gallery order; BokehShapeClickListener decodes the id that
 * getItem returns as the shape to place.
 */
package dorrario.funiaeffect.adapter;

import android.content.Context;

import dorrario.funiaeffect.R;

/**
 * The bokeh shapes that BokehShapeClickListener places on the photo.
 */
public class BokehShapeAdapter extends ImageAdapter {

	public BokehShapeAdapter(Context context) {
		super(context, new int[] { R.drawable.shape_circle, R.drawable.shape_diamond,
				R.drawable.shape_star, R.drawable.shape_gem });
	}
}
