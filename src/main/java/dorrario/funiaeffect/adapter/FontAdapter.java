/*
 * Lists the .ttf files at the root of the app's assets, sorted by file name, and shows each as a
 * black 24sp row set in that very font. getView creates each typeface on first use and caches it
 * by file name, so scrolling back reuses it. getItem gives the file name for the caller to load.
 */
package dorrario.funiaeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts in the assets, a row each in the order of their file names, each named in its own
 * font.
 */
public class FontAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> fonts = new ArrayList<String>();
	/**
	 * Each font loaded once, when its row is first shown.
	 */
	private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public FontAdapter(Context context) {
		this.context = context;
		// An IOException from listing adds no fonts, and the gallery is then empty.
		try {
			for (String file : context.getAssets().list("")) {
				if (file.endsWith(".ttf")) {
					fonts.add(file);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sorting fixes the positions that getItem and getView share.
		Collections.sort(fonts);
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row on every call, with convertView unused, so the typeface cache is what spares
		// reloading the font.
		TextView row = new TextView(context);
		// E.g. Title.ttf shows as Title; replace drops every .ttf in the name, not only the
		// ending.
		row.setText(fonts.get(position).replace(".ttf", ""));
		Typeface typeface = typefaces.get(fonts.get(position));
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), fonts.get(position));
			typefaces.put(fonts.get(position), typeface);
		}
		row.setTypeface(typeface);
		row.setTextSize(24);
		row.setTextColor(Color.BLACK);
		row.setPadding(24, 16, 24, 16);
		return row;
	}
}
