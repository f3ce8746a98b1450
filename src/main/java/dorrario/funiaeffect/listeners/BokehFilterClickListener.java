/*
 * Decodes the tapped filter into a new BaniyaSandboxView and adds it to the activity's image
 * layout at the photo view's size. It records the layer on bokehStack, which undo pops, and as
 * currentSandboxView. Because each layer is added last, it is drawn over the earlier ones and gets
 * touches before them.
 */
package dorrario.funiaeffect.listeners;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorrario.funiaeffect.BaniyaFilterActivity;
import dorrario.funiaeffect.gestures.BaniyaSandboxView;

/**
 * A tap on a bokeh filter lays one more BaniyaSandboxView with its picture over the photo.
 */
public class BokehFilterClickListener implements AdapterView.OnItemClickListener {

	private final BaniyaFilterActivity activity;
	private final Resources resources;
	private final ImageView imageView;

	public BokehFilterClickListener(BaniyaFilterActivity activity, Resources resources, ImageView imageView) {
		this.activity = activity;
		this.resources = resources;
		this.imageView = imageView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item is a drawable id boxed as an Integer.
		BaniyaSandboxView sandboxView = new BaniyaSandboxView(activity,
				BitmapFactory.decodeResource(resources, (Integer) parent.getAdapter().getItem(position)));
		// Sizing the layer like the photo view makes its first layout centre the picture over the
		// photo.
		activity.imageRelativeLayout.addView(sandboxView,
				new RelativeLayout.LayoutParams(imageView.getWidth(), imageView.getHeight()));
		activity.bokehStack.push(sandboxView);
		activity.currentSandboxView = sandboxView;
	}

	/**
	 * Leaves bokeh-filter mode: the layers let touches through to the photo and the label until
	 * that mode is chosen again.
	 */
	public void reset() {
		activity.sandboxMode = false;
	}
}
