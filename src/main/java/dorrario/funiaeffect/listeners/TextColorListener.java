/*
 * Receives the AmbilWarnaDialog result for the text label and, on OK, sets that colour on the
 * label.
 */
package dorrario.funiaeffect.listeners;

import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour picker's answer: OK colours the label, Cancel leaves it as it was.
 */
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

	private final TextView textView;

	/**
	 * @param initialColor the colour that the picker opens with
	 */
	public TextColorListener(TextView textView, int initialColor) {
		this.textView = textView;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		textView.setTextColor(color);
	}

	/**
	 * Nothing to restore: the label keeps its colour, which only onOk changes.
	 */
	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
