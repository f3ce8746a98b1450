/*
 * Holds the shape last picked from the gallery and, as the photo's touch listener registered in
 * the constructor, adds an ImageView of that shape to imageRelativeLayout on each finger-down and
 * pushes it onto imageViewStack. undo pops that stack only when the activity has set
 * undoBokehRequested, and it clears the flag first so that each request removes at most one shape.
 */
package dorrario.funiaeffect.listeners;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dorrario.funiaeffect.BaniyaFilterActivity;

/**
 * A tap on a bokeh shape picks it; from then each touch on the photo in bokeh-shape mode places
 * that shape, bokehSizeValue pixels wide, centred on the touch.
 */
public class BokehShapeClickListener implements AdapterView.OnItemClickListener, View.OnTouchListener {

	private final BaniyaFilterActivity activity;
	private final Resources resources;
	private Bitmap shape;

	public BokehShapeClickListener(ImageView imageView, BaniyaFilterActivity activity, Resources resources) {
		this.activity = activity;
		this.resources = resources;
		imageView.setOnTouchListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		shape = BitmapFactory.decodeResource(resources, (Integer) parent.getAdapter().getItem(position));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// With no shape picked, a filter layer being edited, or text mode, the touch is left to
		// other listeners.
		if (shape == null || activity.sandboxMode || !BaniyaFilterActivity.filterMode) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int size = activity.bokehSizeValue;
			ImageView shapeView = new ImageView(activity);
			shapeView.setImageBitmap(shape);
			shapeView.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
			// The margins put the square's centre on the touch; e.g. size 15 at (50, 40) gives
			// left 43 and top 33, since 15 / 2 = 7.
			params.leftMargin = (int) event.getX() - size / 2;
			params.topMargin = (int) event.getY() - size / 2;
			activity.imageRelativeLayout.addView(shapeView, params);
			activity.imageViewStack.push(shapeView);
		}
		// Every event of the gesture is consumed, not only the down that places a shape.
		return true;
	}

	/**
	 * Acts on the activity's undoBokehRequested: removes the newest shape, or says that none is
	 * left.
	 */
	public void undo() {
		if (!activity.undoBokehRequested) {
			return;
		}
		activity.undoBokehRequested = false;
		if (activity.imageViewStack.isEmpty()) {
			Toast.makeText(activity, "No more undo", Toast.LENGTH_SHORT).show();
		} else {
			activity.imageRelativeLayout.removeView(activity.imageViewStack.pop());
		}
	}
}
