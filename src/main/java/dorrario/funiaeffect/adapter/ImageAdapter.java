/*
 * Base for the drawable galleries: holds a fixed array of drawable ids and turns each position
 * into a fresh ImageView showing that drawable, sized to the drawable's aspect ratio. getItem
 * returns the id boxed as an Integer, which is why the click listeners cast it; subclasses may
 * override getItem, as FilterAdapter does, and keep the icons.
 */
package dorrario.funiaeffect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A gallery of drawables, one ImageView an item; getItem gives the drawable's id.
 */
class ImageAdapter extends BaseAdapter {

	private final Context context;
	private final int[] drawableIds;

	ImageAdapter(Context context, int[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(drawableIds[position]);
		imageView.setAdjustViewBounds(true);
		return imageView;
	}
}
