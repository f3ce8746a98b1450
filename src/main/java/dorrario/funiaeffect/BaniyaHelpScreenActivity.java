/*
 * Shows the help drawable as the whole screen and closes on any tap, going back to the screen that
 * opened it.
 */
package dorrario.funiaeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Help for bokeh shapes, opened the first time ever that Bokeh is pressed. A tap closes it.
 */
public class BaniyaHelpScreenActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.help);
		// The activity is the image's click listener, so the whole picture acts as the close
		// button.
		imageView.setOnClickListener(this);
		setContentView(imageView);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
