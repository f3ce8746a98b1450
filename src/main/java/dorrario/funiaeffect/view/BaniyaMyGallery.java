/*
 * A Gallery with the two-argument constructor that layout inflation needs, so it can be named in
 * XML.
 */
package dorrario.funiaeffect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of the bokeh filters and shapes in the layout filters.
 */
public class BaniyaMyGallery extends Gallery {

	public BaniyaMyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
