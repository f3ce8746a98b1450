/*
 * Pairs the effects gallery's icons with Effect objects. ImageAdapter draws the normalIconIds
 * icons, while getItem is overridden to return an entry of effects instead of a drawable id. The
 * array is built once and shared by every adapter, so each Effect keeps only its final settings
 * between apply calls, and its order alone decides which effect a position gives.
 */
package dorrario.funiaeffect.adapter;

import android.content.Context;

import dorrario.funiaeffect.BaniyaFilterActivity;
import dorrario.funiaeffect.effects.BlurEffect;
import dorrario.funiaeffect.effects.BulgeEffect;
import dorrario.funiaeffect.effects.ColorEffect;
import dorrario.funiaeffect.effects.Effect;
import dorrario.funiaeffect.effects.MirrorEffect;
import dorrario.funiaeffect.effects.PosterizeEffect;
import dorrario.funiaeffect.effects.TextureEffect;

/**
 * The effects gallery: the icons of BaniyaFilterActivity.normalIconIds, "none" first. getItem(i)
 * is the effect of gallery position i + 1.
 */
public class FilterAdapter extends ImageAdapter {

	/**
	 * Three rows of red, green and blue weights, each with offset 0, in the layout that
	 * ColorEffect reads.
	 */
	private static final float[] SEPIA = { 0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0,
			0.272f, 0.534f, 0.131f, 0 };

	/**
	 * Inserting or reordering entries shifts every later effect against its icon, since both lists
	 * are indexed in step. TextureEffect takes cell size and grain strength before its twelve
	 * matrix values. In colorful and black_white the three weights of each row sum to 1, so a grey
	 * pixel stays grey; e.g. colorful's red row gives 1.56 − 0.472 − 0.088 = 1.
	 */
	private static final Effect[] effects = {
			// rosy
			new ColorEffect(1, 0, 0, 50, 0, 0.9f, 0, 0, 0, 0, 1, 40),
			// cute: pale and light
			new ColorEffect(0.7f, 0, 0, 75, 0, 0.7f, 0, 60, 0, 0, 0.7f, 80),
			// grace: half the saturation, warm
			new ColorEffect(0.65f, 0.3f, 0.05f, 20, 0.15f, 0.8f, 0.05f, 10, 0.15f, 0.3f, 0.55f, 0),
			// old
			new ColorEffect(SEPIA),
			// paper: a light tone with a fine grain
			new TextureEffect(1, 40, 0.2f, 0.4f, 0.1f, 90, 0.2f, 0.4f, 0.1f, 80, 0.2f, 0.4f, 0.1f, 60),
			// elegant: more contrast, a cool purple
			new ColorEffect(1.3f, 0, 0, -30, 0, 1.2f, 0, -45, 0, 0, 1.3f, -15),
			// cool
			new ColorEffect(0.8f, 0, 0, 0, 0, 1, 0, 10, 0, 0, 1.1f, 50),
			// fresh
			new ColorEffect(0.9f, 0, 0, 0, 0, 1.1f, 0, 30, 0, 0, 0.9f, 10),
			new MirrorEffect(),
			// dazzing: brighter
			new ColorEffect(1.3f, 0, 0, 40, 0, 1.3f, 0, 40, 0, 0, 1.3f, 40),
			// cutetexture: rosy with a coarse grain
			new TextureEffect(6, 50, 1, 0, 0, 50, 0, 0.9f, 0, 0, 0, 0, 1, 40),
			// frozen: faded and icy blue
			new ColorEffect(0.3f, 0.4f, 0.1f, 20, 0.3f, 0.5f, 0.2f, 40, 0.3f, 0.5f, 0.3f, 90),
			// black_white
			new ColorEffect(0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0, 0.3f, 0.59f, 0.11f, 0),
			// cartoon
			new PosterizeEffect(4),
			new BlurEffect(BlurEffect.BEAUTY),
			// colorful: saturation 1.8
			new ColorEffect(1.56f, -0.472f, -0.088f, 0, -0.24f, 1.328f, -0.088f, 0, -0.24f, -0.472f, 1.712f, 0),
			new BlurEffect(BlurEffect.GLOW),
			new BlurEffect(BlurEffect.BOKEH),
			// romantic: warm red
			new ColorEffect(1.1f, 0, 0, 40, 0, 0.8f, 0, 10, 0, 0, 0.7f, 0),
			// funny
			new BulgeEffect(), };

	public FilterAdapter(Context context) {
		super(context, BaniyaFilterActivity.normalIconIds);
	}

	@Override
	public Object getItem(int position) {
		// There is no range check: a position past the last effect throws
		// ArrayIndexOutOfBoundsException.
		return effects[position];
	}
}
