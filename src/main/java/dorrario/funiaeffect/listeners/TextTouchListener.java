/*
 * Moves the label by how far the finger has moved from where it went down on it, clamping each
 * axis through within. attach must be called before it receives any touches.
 */
package dorrario.funiaeffect.listeners;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import dorrario.funiaeffect.BaniyaFilterActivity;

/**
 * Drags the text label in text mode (filterMode false), kept inside the picture less inset on each
 * side. In the image modes touches go through.
 */
public class TextTouchListener implements View.OnTouchListener {

	private final TextView textView;
	private final int inset;
	private final Bitmap bitmap;
	private float downX, downY;

	public TextTouchListener(TextView textView, int inset, Bitmap bitmap) {
		this.textView = textView;
		this.inset = inset;
		this.bitmap = bitmap;
	}

	public void attach() {
		textView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (BaniyaFilterActivity.filterMode) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Touch coordinates are relative to the label, which moves with the finger, so the
			// down point stays under it.
			view.setX(within(view.getX() + event.getX() - downX, bitmap.getWidth() - view.getWidth()));
			view.setY(within(view.getY() + event.getY() - downY, bitmap.getHeight() - view.getHeight()));
		}
		return true;
	}

	private float within(float position, int end) {
		// Keeps position between inset and end − inset; if the label leaves less room than that,
		// inset wins, e.g. end 15 and inset 10 give 10.
		return Math.max(inset, Math.min(end - inset, position));
	}
}
