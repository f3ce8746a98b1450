/*
 * Draws its picture centred at centerX, centerY and scaled by scale, screen-blended over what lies
 * beneath, and changes those three fields from touches while BaniyaFilterActivity.sandboxMode is
 * set. The picture starts centred in the view on first layout. Because a layer consumes every
 * touch in that mode, only the topmost layer, which is offered touches first, moves.
 */
package dorrario.funiaeffect.gestures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import dorrario.funiaeffect.BaniyaFilterActivity;

/**
 * One bokeh filter layer over the photo, screened onto it so that the photo shows through. While
 * the activity is in sandboxMode one finger moves the picture and two fingers scale it; otherwise
 * touches go through to the views below.
 */
public class BaniyaSandboxView extends View {

	private final BaniyaFilterActivity activity;
	private final Bitmap picture;
	private final Paint paint = new Paint();
	/**
	 * Where the middle of the picture lies in this view, and its scale.
	 */
	public float centerX, centerY, scale = 1;
	/**
	 * The last touch point and the last two-finger distance, read by the next event.
	 */
	private float lastX, lastY, lastSpan;
	private boolean dragging;

	public BaniyaSandboxView(BaniyaFilterActivity activity, Bitmap picture) {
		super(activity);
		this.activity = activity;
		this.picture = picture;
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first layout, from size zero, centres the picture, so later size changes keep
		// where the user put it.
		if (oldw == 0 && oldh == 0) {
			centerX = w / 2f;
			centerY = h / 2f;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(picture, -picture.getWidth() / 2f, -picture.getHeight() / 2f, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!activity.sandboxMode) {
			// Returning false passes the event on to the views beneath.
			return false;
		}
		boolean move = event.getActionMasked() == MotionEvent.ACTION_MOVE;
		if (event.getPointerCount() > 1) {
			float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
			// lastSpan is 0 before any pinch, which avoids dividing by zero; e.g. fingers 40 apart
			// moving to 80 apart double scale.
			if (move && lastSpan > 0) {
				scale *= span / lastSpan;
			}
			lastSpan = span;
			// A drag goes on only from the next event of one finger.
			dragging = false;
		} else {
			if (move && dragging) {
				centerX += event.getX() - lastX;
				centerY += event.getY() - lastY;
			}
			lastX = event.getX();
			lastY = event.getY();
			dragging = true;
		}
		invalidate();
		return true;
	}
}
