/*
 * Supplies the four bokeh filter drawables to the gallery; getItem gives a drawable id, which
 * BokehFilterClickListener casts to Integer and decodes.
 */
package dorrario.funiaeffect.adapter;

import android.content.Context;

import dorrario.funiaeffect.R;

/**
 * The bokeh filter pictures that BokehFilterClickListener lays over the photo.
 */
public class BokehFilterAdapter extends ImageAdapter {

	public BokehFilterAdapter(Context context) {
		super(context, new int[] { R.drawable.bokeh_filter_1, R.drawable.bokeh_filter_2,
				R.drawable.bokeh_filter_3, R.drawable.bokeh_filter_4 });
	}
}
