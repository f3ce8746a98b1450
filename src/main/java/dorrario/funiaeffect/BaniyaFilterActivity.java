/*
 * Runs a photo-editing screen. It takes the bitmap left in BaniyaResizeActivity.resizedBitmap,
 * scales it so its longer side matches the screen width, and lets the user add filter effects,
 * bokeh filters, bokeh shapes and movable text on top of it. onCreate must run first: it sets the
 * shared sizes, points the four working bitmap fields at the same scaled bitmap, and gives the
 * bokeh gallery listeners this activity, whose public fields they can read. onClick switches tool
 * panels by changing visibility and hover backgrounds. ApplyEffectTask renders effects off the UI
 * thread. Saving captures the image_relative layout, writes it as a JPEG and opens
 * BaniyaFinalActivity.
 */
package dorrario.funiaeffect;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

import dorrario.funiaeffect.adapter.BokehFilterAdapter;
import dorrario.funiaeffect.adapter.BokehShapeAdapter;
import dorrario.funiaeffect.adapter.FilterAdapter;
import dorrario.funiaeffect.adapter.FontAdapter;
import dorrario.funiaeffect.effects.Effect;
import dorrario.funiaeffect.gestures.BaniyaSandboxView;
import dorrario.funiaeffect.imaging.ImageBuffer;
import dorrario.funiaeffect.listeners.BokehFilterClickListener;
import dorrario.funiaeffect.listeners.BokehShapeClickListener;
import dorrario.funiaeffect.listeners.TextColorListener;
import dorrario.funiaeffect.listeners.TextTouchListener;
import dorrario.funiaeffect.view.BaniyaMyGallery;
import yuku.ambilwarna.AmbilWarnaDialog;

@SuppressLint("NewApi")
public class BaniyaFilterActivity extends AppCompatActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Both are set to the display's pixel width in onCreate and are static, so code outside this
	 * activity can read them without an instance.
	 */
	public static int screenWidth;
	public static int displayWidth;
	/**
	 * These first hold the loaded bitmap's raw size, then are overwritten in onCreate with the
	 * scaled display size, which also sizes textLayout.
	 */
	public static int imageWidth;
	public static int imageHeight;

	/**
	 * Gallery position N shows normalIconIds[N] when not selected and hoverIconIds[N] when
	 * selected, so both arrays must keep the same order and length (21 entries each). Position 0
	 * is the "none" entry, which restores the unfiltered image.
	 */
	public static final int[] normalIconIds = new int[] {
			R.drawable.love_none,
			R.drawable.love_rosy,
			R.drawable.love_cute,
			R.drawable.love_grace,
			R.drawable.love_old,
			R.drawable.love_paper,
			R.drawable.love_elegant,
			R.drawable.love_cool,
			R.drawable.love_fresh,
			R.drawable.love_mirror,
			R.drawable.love_dazzing,
			R.drawable.love_cutetexture,
			R.drawable.love_frozen,
			R.drawable.love_black_white,
			R.drawable.love_cartoon,
			R.drawable.love_beauty, R.drawable.love_colorful,
			R.drawable.love_glow, R.drawable.love_bokeh,
			R.drawable.love_romantic, R.drawable.love_funny, };

	/**
	 * Same order as normalIconIds. setupFilterGallery swaps a tapped item to its entry here and
	 * puts the previously tapped item back to its normal icon.
	 */
	private static final int[] hoverIconIds = new int[] {
			R.drawable.love_none_hover,
			R.drawable.love_rosy_hover,
			R.drawable.love_cute_hover,
			R.drawable.love_grace_hover,
			R.drawable.love_old_hover,
			R.drawable.love_paper_hover,
			R.drawable.love_elegant_hover,
			R.drawable.love_cool_hover,
			R.drawable.love_fresh_hover,
			R.drawable.love_mirror_hover,
			R.drawable.love_dazzing_hover,
			R.drawable.love_cutetexture_hover,
			R.drawable.love_frozen_hover,
			R.drawable.love_black_white_hover,
			R.drawable.love_cartoon_hover,
			R.drawable.love_beauty_hover,
			R.drawable.love_colorful_hover,
			R.drawable.love_glow_hover,
			R.drawable.love_bokeh_hover,
			R.drawable.love_romantic_hover,
			R.drawable.love_funny_hover,

	};

	public boolean flagJ, flagK;

	/**
	 * Static, so its value survives beyond this instance. The bokeh shape, bokeh filter and effect
	 * tools set it to true, and the text tool sets it to false.
	 */
	public static boolean filterMode;
	public boolean filterEnabled = true, bokehFilterEnabled = true, bokehShapeEnabled = true;
	public ImageView userImageView;

	static final String tempImagePath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "Filter Mania"
			+ File.separator
			+ "temp.jpg";
	/**
	 * Replaced by each successful effect result in showResult. It starts as the scaled input
	 * bitmap.
	 */
	public Bitmap currentBitmap;
	public Bitmap effectBitmap;
	/**
	 * Never reassigned after onCreate, so every effect is applied to the unfiltered image rather
	 * than stacked on the previous result.
	 */
	public Bitmap originalBitmap;
	public Bitmap displayedBitmap;
	public Bitmap backupBitmap;
	public boolean sandboxMode;
	/**
	 * undoBokeh pops the newest entry and removes that view from imageRelativeLayout, so the stack
	 * order must match the order in which views were added to the layout.
	 */
	public Stack<BaniyaSandboxView> bokehStack = new Stack<BaniyaSandboxView>();
	public boolean undoBokehRequested;
	public RelativeLayout imageRelativeLayout;
	public boolean bokehShapesEnabled = true;
	public Stack<ImageView> imageViewStack = new Stack<ImageView>();
	private Paint blendPaint;
	/**
	 * Absolute path of the file most recently chosen by saveBitmap. It is set before the write, so
	 * it is set even if the write then fails.
	 */
	String savedImagePath;
	private String saveDirectory;
	private ProgressDialog progressDialog;
	/**
	 * The view and index are remembered so that the next tap can restore the old item's normal
	 * icon from normalIconIds.
	 */
	private View selectedFilterView;
	private int selectedFilterIndex;
	private RelativeLayout userLayout;
	/**
	 * Passed to TextView.setTextSize, so the unit is scaled pixels. The size dialog keeps it
	 * between 20 and 55, and it starts at 30.
	 */
	private int textSize = 30;
	private RelativeLayout textLayout;
	private SeekBar bokehSizeSeekBar;
	public boolean textEnabled =  true;
	private BokehFilterClickListener bokehFilterClickListener;
	private BokehShapeClickListener bokehShapeClickListener;
	private AdView adView;
	private Toolbar toolbar;
	/**
	 * Starts at 90 and returns to 90 after a shape undo. The seek bar callback never sets it below
	 * 15.
	 */
	public int bokehSizeValue = 90;
	public BaniyaSandboxView currentSandboxView;
	public String appPackageName = "com.bokeh.effect";

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
    public boolean supportShouldUpRecreateTask(Intent targetIntent) {
		return super.supportShouldUpRecreateTask(targetIntent);
	}


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// setContentView must come before any findViewById call below, or those lookups find
		// nothing.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.filters);

	//----------- Custom Action Bar-------------------------------------------//	

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {

			// The custom action bar is used only up to API 13. Its OK button and image view report
			// to this activity's onClick.
			setupCustomActionBar();
		}
		
		//--	setup toolbar---------------------------------//
		
		setupToolbar();
		
		//--add Adview to activity----------------------------//
				
				 adView = (AdView) this.findViewById(R.id.adView);
					// Ad loading is asynchronous and does not block the rest of setup.
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);

		//==== set screen width ==============================================//
		
		 blendPaint = new Paint();
		   PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		 blendPaint.setXfermode(porterDuffXfermode);

		DisplayMetrics displaymetrics = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		displayWidth = displaymetrics.widthPixels;

		// The bitmap is handed over through a static field on the resize screen rather than
		// through the Intent.
		if (BaniyaResizeActivity.resizedBitmap != null) {
			currentBitmap = BaniyaResizeActivity.resizedBitmap;
		}
		// Without a bitmap, every later step would fail, so the activity shows a toast, finishes,
		// and returns before any views are wired.
		if (currentBitmap == null) {
			Toast.makeText(this, "Sorry unable to load image try again later",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		if (this.currentBitmap != null) {
			imageWidth = this.currentBitmap.getWidth();
			imageHeight = this.currentBitmap.getHeight();
		}

		// The longer side is fitted to the screen width, keeping the aspect ratio with integer
		// division. On a 1080 px screen, 1200x800 becomes 1080x720 and 800x1200 becomes 720x1080.
		// The new height is computed before imageWidth is overwritten, so the ratio uses the
		// original width.
		if (imageWidth >= imageHeight) {
			imageHeight = screenWidth * imageHeight / imageWidth;
			imageWidth = screenWidth;
		} else {
			imageWidth = displayWidth * imageWidth / imageHeight;
			imageHeight = displayWidth;
		}

		if (this.currentBitmap != null) {

			// The filter flag is false, so scaling uses nearest-neighbour sampling. The scaled
			// copy is written back to the static field, so later reads of resizedBitmap get the
			// display-sized version.
			this.currentBitmap = Bitmap.createScaledBitmap(this.currentBitmap,
					imageWidth, imageHeight, false);
			BaniyaResizeActivity.resizedBitmap = currentBitmap;

		}

		// set the display image
		userImageView = (ImageView) findViewById(R.id.user_img);
		userImageView.setImageBitmap(this.currentBitmap);

		// initialize the Progress Dialog
		initProgressDialog();

		// initialize the DisplayBitmap
		this.displayedBitmap = this.currentBitmap;

		this.effectBitmap = this.currentBitmap;

		this.originalBitmap = this.currentBitmap;

		final BaniyaMyGallery bokehFilterGallery = (BaniyaMyGallery) this.findViewById(R.id.bokeh_filter_gallery);
		bokehFilterGallery.setAdapter(new BokehFilterAdapter(this));
		// The listener gets this activity as well as the image view, so it can read and change the
		// activity's public bokeh state.
		bokehFilterClickListener = new BokehFilterClickListener(this, this.getResources(), this.userImageView);
		bokehFilterGallery.setOnItemClickListener(bokehFilterClickListener);

		final BaniyaMyGallery shapeGallery = (BaniyaMyGallery) this.findViewById(R.id.bokeh_shape_gallery);
		shapeGallery.setAdapter(new BokehShapeAdapter(this));
		 bokehShapeClickListener = new BokehShapeClickListener(userImageView, this, this.getResources());

		shapeGallery.setOnItemClickListener(bokehShapeClickListener);
		ViewGroup.MarginLayoutParams bokehFilterGalleryParams = (ViewGroup.MarginLayoutParams) bokehFilterGallery.getLayoutParams();
		// The left margin is -(w/2 + w/6), which is about two thirds of the screen width. On a
		// 1080 px screen that is -(540 + 180) = -720 px. The other three margins keep their layout
		// values.
		bokehFilterGalleryParams.setMargins(-(displaymetrics.widthPixels / 2 + BaniyaFilterActivity.screenWidth/6), bokehFilterGalleryParams.topMargin, bokehFilterGalleryParams.rightMargin, bokehFilterGalleryParams.bottomMargin);
		
		ViewGroup.MarginLayoutParams shapeGalleryParams = (ViewGroup.MarginLayoutParams) shapeGallery.getLayoutParams();
		shapeGalleryParams.setMargins(-(displaymetrics.widthPixels / 2 + BaniyaFilterActivity.screenWidth/6), shapeGalleryParams.topMargin, shapeGalleryParams.rightMargin, shapeGalleryParams.bottomMargin);
		
		// initializing text to TextView......
		TextView textView = (TextView) this.findViewById(R.id.text_view);
		textView.setTextSize(textSize);
		textView.setTextColor(Color.WHITE);
		textView.setShadowLayer(0.01f, 3, 3, Color.argb(100, 0, 0, 0));
		// The touch listener is given the text view and the scaled bitmap, and attach() connects
		// it to the view.
		TextTouchListener customOnTouchListener = new TextTouchListener(textView,
				0, currentBitmap);
		customOnTouchListener.attach();

		userLayout = (RelativeLayout) findViewById(R.id.user_layout);
		imageRelativeLayout = (RelativeLayout) findViewById(R.id.image_relative);
		
		textLayout = (RelativeLayout) findViewById(R.id.text_layout);
		
		// The text overlay is given exactly the scaled image size and centred, so that it lies
		// over the displayed image.
		RelativeLayout.LayoutParams textviewParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		textviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.setLayoutParams(textviewParams);
		
		bokehSizeSeekBar = (SeekBar) findViewById(R.id.bokeh_size_seekbar);
		// This activity receives the bokeh size seek bar's callbacks; see onProgressChanged at the
		// end of the class.
		bokehSizeSeekBar.setOnSeekBarChangeListener(this);
	}

	private void setupCustomActionBar() {
		// The inflater comes from the action bar's themed context, so the custom view is styled
		// like the bar.
		final LayoutInflater inflater =(LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
		
		
		final View customView = inflater.inflate( R.layout.my_actionbar_editi, null);
		
		final View okButton = customView.findViewById(R.id.action_ok);
		okButton.setOnClickListener(this);
		final View imageView = customView.findViewById(R.id.image);
		imageView.setOnClickListener(this);
		final ActionBar actionBar = getSupportActionBar();
		// The mask covers custom, home and title, and only custom is in the value. As a result the
		// custom view is shown, and the home icon and title are hidden.
		actionBar.setDisplayOptions(     ActionBar. DISPLAY_SHOW_CUSTOM, ActionBar. DISPLAY_SHOW_CUSTOM | ActionBar. DISPLAY_SHOW_HOME
        | ActionBar. DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams. MATCH_PARENT , ActionBar.LayoutParams.MATCH_PARENT));
		
	}

	private void setupToolbar() {
	     // The toolbar becomes the support action bar. Its up arrow arrives as android.R.id.home,
	     // which onOptionsItemSelected handles by finishing.
	     toolbar = (Toolbar) findViewById(R.id.tool_bar);
	     setSupportActionBar(toolbar);
	     getSupportActionBar().setDisplayShowHomeEnabled(true);
	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
	}
	
	@Override
	public ActionBar getSupportActionBar() {
		return super.getSupportActionBar();
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return super.onCreatePanelView(featureId);
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return super.onPreparePanel(featureId, view, menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		
		MenuInflater inflater = new MenuInflater(getApplication());
        inflater.inflate(R.menu.filter_action, menu);

        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The tool buttons are looked up on every call so their backgrounds can be reset before
		// saving.
		ImageButton filterButton = (ImageButton) this
				.findViewById(R.id.filter);
		ImageButton bokehFilterButton = (ImageButton) this
				.findViewById(R.id.bokeh_filter);
		ImageButton textButton = (ImageButton) this
				.findViewById(R.id.text);
		ImageButton bokehShapeButton = (ImageButton) this
				.findViewById(R.id.bokeh_shape);

		switch (item.getItemId()) // get the id of the pressed
		{	

		case android.R.id.home:

			finish();
			return true;

		case R.id.action_done: {
			filterButton
					.setBackgroundResource(R.drawable.ba_effects_normal);
			bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_normal);
			textButton
					.setBackgroundResource(R.drawable.ba_text_normal);

			bokehShapeButton
					.setBackgroundResource(R.drawable.ba_bokeh_normal);
			// A false result means the save failed and a toast has already been shown, so the user
			// stays here to try again. A true result saves the snapshot under the next numbered
			// name (saveTemp is false) before opening the final screen.
			if (!saveBitmap(getEditedBitmap(),false)) return true;

			Intent intent = new Intent(BaniyaFilterActivity.this,
					BaniyaFinalActivity.class);

			startActivity(intent);
			finish();
		}

			  		return true;
		default:
        	return super.onOptionsItemSelected(item);
		
		}
	}
	
	private void initProgressDialog() {
		this.progressDialog = new ProgressDialog(this);
		// The dialog is not cancelable, so it stays up until showResult dismisses it after an
		// effect finishes.
		this.progressDialog.setCancelable(false);
	}

	/**
	 * Called on every tap of the effect tool, so each tap installs a fresh adapter and click
	 * listener on the gallery.
	 */
	private void setupFilterGallery() {
		Gallery gallery = (Gallery) this.findViewById(R.id.filter_gallary);

		// the gallery shows its own adapter instance; this one is only used to look up effects
		final FilterAdapter filterAdapter = new FilterAdapter(this );
		gallery.setAdapter(new FilterAdapter(this));
		// Sets the gallery's animation duration to 3000 ms.
		gallery.setAnimationDuration(3000);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectedFilterView != null) {
					((ImageView) selectedFilterView)
							.setImageResource(normalIconIds[selectedFilterIndex]);
					selectedFilterView.invalidate();
				}

				((ImageView) view).setImageResource(hoverIconIds[position]);
				view.invalidate();
				
				selectedFilterView = view;
				selectedFilterIndex = position;

				// Position 0 only puts originalBitmap in the view. currentBitmap, effectBitmap and
				// displayedBitmap keep the last effect result.
				if (position == 0) {
			
					userImageView.setImageBitmap(originalBitmap);

				} else {
						// The gallery's entry 0 is the "none" item, so effect positions are
						// shifted down by one. For example, a tap on position 3 applies
						// filterAdapter.getItem(2).
						Effect effect = (Effect)filterAdapter.getItem(position-1);
						// A new task is made for each tap because an AsyncTask instance can run
						// only once.
						ApplyEffectTask task = new ApplyEffectTask(effect);
						task.execute(new Void[0]);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		
		ImageButton filterButton = (ImageButton) this
				.findViewById(R.id.filter);
		ImageButton bokehFilterButton = (ImageButton) this
				.findViewById(R.id.bokeh_filter);
		ImageButton textButton = (ImageButton) this
				.findViewById(R.id.text);
		ImageButton bokehShapeButton = (ImageButton) this
				.findViewById(R.id.bokeh_shape);
		
		switch (view.getId()) // get the id of the pressed
		{
		case android.R.id.home:

			finish();

			break;
			
		// This mirrors the done item in onOptionsItemSelected: reset the tool backgrounds, save,
		// then open the final screen only if the save succeeded.
		case R.id.action_ok: {
			filterButton
					.setBackgroundResource(R.drawable.ba_effects_normal);
			bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_normal);
			textButton
					.setBackgroundResource(R.drawable.ba_text_normal);
			
			bokehShapeButton
			.setBackgroundResource(R.drawable.ba_bokeh_normal);
			if (!saveBitmap(getEditedBitmap(),false)) break;
	
			Intent intent = new Intent(this,BaniyaFinalActivity.class);
				startActivity(intent);
				this.finish();
	
			break;
		}
		}

		RelativeLayout filterFrame = (RelativeLayout) this
				.findViewById(R.id.filter_gallery_rel);
		RelativeLayout textFrame = (RelativeLayout) this
				.findViewById(R.id.shutter_text);
		
		RelativeLayout bokehFilterFrame = (RelativeLayout) this
				.findViewById(R.id.bokeh_filter_rel);
		
		RelativeLayout bokehShapeFrame = (RelativeLayout) this
				.findViewById(R.id.bokeh_shape_rel);

		RelativeLayout bokehShapeSeekBarFrame = (RelativeLayout) this.findViewById(R.id.bokeh_shape_seekabr_rel);
		
		ImageButton editButton = (ImageButton) this
				.findViewById(R.id.edit);
		ImageButton fontButton = (ImageButton) this
				.findViewById(R.id.font);
		ImageButton sizeButton = (ImageButton) this
				.findViewById(R.id.size);
		ImageButton colorButton = (ImageButton) this
				.findViewById(R.id.color);

		 // The shape listener acts on undoBokehRequested at once: it removes the newest shape.
		 if (view.getId() == R.id.undo_bokeh_shape){
			 // The undo is only requested when effectBitmap is set. bokehSizeValue returns to 90
			 // in either case, and the seek bar's own position is left as it is.
			 if(effectBitmap != null){
			 undoBokehRequested = true;
			 bokehShapeClickListener.undo();
			 }
			 else{
				 Toast.makeText(this, "Apply bokeh first", Toast.LENGTH_SHORT).show();
			 }
			 bokehSizeValue = 90;
		 }
		 else if (view.getId() == R.id.bokeh_shape) {
			// Switching to shapes resets the bokeh filter listener and sets sandboxMode to false;
			// the filter and effect tools set it to true.
			bokehFilterClickListener.reset();
			sandboxMode = false;
			filterMode = true;
			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);
			textFrame.setVisibility(RelativeLayout.GONE);
			// The help screen is shown once per install: the "filterhelp" flag in the private
			// "filter" preferences is written as true before the help activity starts.
			SharedPreferences mPrefs= getSharedPreferences("filter", MODE_PRIVATE);
			boolean   mFirstTime = mPrefs.getBoolean("filterhelp"
					, false);
			     if(!mFirstTime){
			    	 // first launch of this screen: show the help screen once
			    	 SharedPreferences.Editor editor = mPrefs.edit();
				        editor.putBoolean("filterhelp", true);
				        editor.commit();
				        startActivity(new Intent(this,BaniyaHelpScreenActivity.class));
				        Log.i("check","first time");
			     }
			

				filterButton.setBackgroundResource(R.drawable.ba_effects_normal);
				bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_normal);
				textButton.setBackgroundResource(R.drawable.ba_text_normal);
				bokehShapeButton.setBackgroundResource(R.drawable.ba_bokeh_hover);

				editButton
						.setBackgroundResource(R.drawable.ba_edit_normal);
				fontButton
						.setBackgroundResource(R.drawable.ba_font_normal);
				sizeButton
						.setBackgroundResource(R.drawable.ba_size_normal);
				colorButton
						.setBackgroundResource(R.drawable.ba_color_normal);

				filterFrame.setVisibility(RelativeLayout.GONE);
				
				bokehFilterFrame.setVisibility(RelativeLayout.GONE);
				
				// isShown is true only when the view and all its ancestors are visible, so tapping
				// the same tool again hides its panel and seek bar.
				if(bokehShapeFrame.isShown()){
					bokehShapeFrame.setVisibility(RelativeLayout.GONE);
					bokehShapeSeekBarFrame.setVisibility(RelativeLayout.GONE);
				}else{
					bokehShapeFrame.setVisibility(RelativeLayout.VISIBLE);
					bokehShapeSeekBarFrame.setVisibility(RelativeLayout.VISIBLE);
				}
		}else if (view.getId() == R.id.bokeh_filter) {
			// Opens or closes the bokeh filter panel, hiding the others and the shape size seek
			// bar.
			sandboxMode = true;
			filterMode = true;
			textFrame.setVisibility(RelativeLayout.GONE);
			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);
			bokehShapeSeekBarFrame.setVisibility(RelativeLayout.GONE);

			filterButton.setBackgroundResource(R.drawable.ba_effects_normal);
			bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_hover);
			textButton.setBackgroundResource(R.drawable.ba_text_normal);
			bokehShapeButton.setBackgroundResource(R.drawable.ba_bokeh_normal);

			editButton
					.setBackgroundResource(R.drawable.ba_edit_normal);
			fontButton
					.setBackgroundResource(R.drawable.ba_font_normal);
			sizeButton
					.setBackgroundResource(R.drawable.ba_size_normal);
			colorButton
					.setBackgroundResource(R.drawable.ba_color_normal);

			filterFrame.setVisibility(RelativeLayout.GONE);
			bokehShapeFrame.setVisibility(RelativeLayout.GONE);
			if (bokehFilterFrame.isShown()) {
				bokehFilterFrame.setVisibility(RelativeLayout.GONE);

			} else {
				bokehFilterFrame.setVisibility(RelativeLayout.VISIBLE);

			}
		} else if (view.getId() == R.id.undo_bokeh_filter) {
			undoBokeh();
		} else if (view.getId() == R.id.filter) {
			// Turns off filterEnabled and rebuilds the effect gallery before toggling its panel;
			// see setupFilterGallery.
			filterEnabled = false;
			sandboxMode = true;
			filterMode = true;
			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);
			this.setupFilterGallery();
			bokehShapeSeekBarFrame.setVisibility(RelativeLayout.GONE);

			filterButton.setBackgroundResource(R.drawable.ba_effects_hover);
			bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_normal);
			textButton.setBackgroundResource(R.drawable.ba_text_normal);
			bokehShapeButton.setBackgroundResource(R.drawable.ba_bokeh_normal);

			editButton
					.setBackgroundResource(R.drawable.ba_edit_normal);
			fontButton
					.setBackgroundResource(R.drawable.ba_font_normal);
			sizeButton
					.setBackgroundResource(R.drawable.ba_size_normal);
			colorButton
					.setBackgroundResource(R.drawable.ba_color_normal);

			textFrame.setVisibility(RelativeLayout.GONE);
			bokehFilterFrame.setVisibility(RelativeLayout.GONE);
			bokehShapeFrame.setVisibility(RelativeLayout.GONE);
			if (filterFrame.isShown()) {
				filterFrame.setVisibility(RelativeLayout.GONE);

			} else {
				filterFrame.setVisibility(RelativeLayout.VISIBLE);

			}

			
		} else if (view.getId() == R.id.text) {
			// The text tool resets the bokeh filter listener like the shape tool, but it does not
			// touch sandboxMode.
			bokehFilterClickListener.reset();
			filterMode = false;
			bokehShapeSeekBarFrame.setVisibility(RelativeLayout.GONE);
			filterButton.setBackgroundResource(R.drawable.ba_effects_normal);
			bokehFilterButton.setBackgroundResource(R.drawable.ba_filter_normal);
			textButton.setBackgroundResource(R.drawable.ba_text_hover);
			
			bokehShapeButton.setBackgroundResource(R.drawable.ba_bokeh_normal);

			filterFrame.setVisibility(RelativeLayout.GONE);
			bokehFilterFrame.setVisibility(RelativeLayout.GONE);
			bokehShapeFrame.setVisibility(RelativeLayout.GONE);
			// When opening, the text editor layout is shown and userLayout is made INVISIBLE, so
			// it keeps its place in the layout. When closing, the four text-option buttons also
			// return to their normal backgrounds.
			if (textFrame.isShown()) {
				editButton
						.setBackgroundResource(R.drawable.ba_edit_normal);
				fontButton
						.setBackgroundResource(R.drawable.ba_font_normal);
				sizeButton
						.setBackgroundResource(R.drawable.ba_size_normal);
				colorButton
						.setBackgroundResource(R.drawable.ba_color_normal);
				textFrame.setVisibility(RelativeLayout.GONE);
				textLayout.setVisibility(RelativeLayout.GONE);
				userLayout.setVisibility(RelativeLayout.VISIBLE);
				

			} else {
				textFrame.setVisibility(RelativeLayout.VISIBLE);
				textLayout.setVisibility(RelativeLayout.VISIBLE);
				userLayout.setVisibility(RelativeLayout.INVISIBLE);
				

			}

		}

		// -------------------------------------------------------------------------//
		else if (view.getId() == R.id.color) {

			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);

				editButton.setBackgroundResource(R.drawable.ba_edit_normal);
				fontButton.setBackgroundResource(R.drawable.ba_font_normal);
				sizeButton.setBackgroundResource(R.drawable.ba_size_normal);
				colorButton.setBackgroundResource(R.drawable.ba_color_hover);
				
				// The picker starts at red. The listener is given text_view and red, and applies
				// the chosen colour to that view.
				TextColorListener colorChangeListener = new TextColorListener((TextView)findViewById(R.id.text_view),Color.RED);
				AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, Color.RED, colorChangeListener);
				colorPicker.show();
		}

		else if (view.getId() == R.id.size) {
			// The size dialog changes the text live; the editor layout is hidden so the image and
			// text stay visible behind it.
			this.showTextSizeDialog();

			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);
			
			editButton.setBackgroundResource(R.drawable.ba_edit_normal);
			fontButton.setBackgroundResource(R.drawable.ba_font_normal);
			sizeButton.setBackgroundResource(R.drawable.ba_size_hover);
			colorButton.setBackgroundResource(R.drawable.ba_color_normal);
			
		} else if (view.getId() == R.id.font) {
			textLayout.setVisibility(RelativeLayout.GONE);
			userLayout.setVisibility(RelativeLayout.VISIBLE);
			
			
			editButton.setBackgroundResource(R.drawable.ba_edit_normal);
			fontButton.setBackgroundResource(R.drawable.ba_font_hover);
			sizeButton.setBackgroundResource(R.drawable.ba_size_normal);
			colorButton.setBackgroundResource(R.drawable.ba_color_normal);
			this.showFontDialog();
		} else if (view.getId() == R.id.edit) {
			editButton.setBackgroundResource(R.drawable.ba_edit_hover);
			fontButton.setBackgroundResource(R.drawable.ba_font_normal);
			sizeButton.setBackgroundResource(R.drawable.ba_size_normal);
			colorButton.setBackgroundResource(R.drawable.ba_color_normal);
			
			// Toggles between the text editor layout and the image layout, showing exactly one of
			// them.
			if (textLayout.isShown()) {
				userLayout.setVisibility(RelativeLayout.VISIBLE);
				

				textLayout.setVisibility(View.GONE);

			} else {
				textLayout.setVisibility(View.VISIBLE);
				userLayout.setVisibility(View.GONE);

			}

		}

	}
	
	/**
	 * The edited image is taken from the image_relative layout's drawing cache, so it includes
	 * everything drawn in that layout, such as added shape views, at the on-screen size. The
	 * returned bitmap is the layout's cache, not a copy, so callers use it straight away.
	 */
	public Bitmap getEditedBitmap(){
		userImageView.invalidate();
		RelativeLayout viewLayout = (RelativeLayout)findViewById(R.id.image_relative);
		viewLayout.setDrawingCacheEnabled(true);
		viewLayout.buildDrawingCache();
		return viewLayout.getDrawingCache();
	}

	/**
	 * Refuses when imageRelativeLayout has exactly two children or the stack is empty. Otherwise
	 * it pops the newest view, keeps it in currentSandboxView, and removes it from the layout.
	 */
	private void undoBokeh() {
		Log.i("check", "child shape"+imageRelativeLayout.getChildCount()+"bokeh stack size "+bokehStack.size());
		if(imageRelativeLayout.getChildCount() == 2|| bokehStack.size()<=0){
			Toast.makeText(this, "No more undo", Toast.LENGTH_SHORT).show();
		}
		else{
		currentSandboxView = bokehStack.pop();
		imageRelativeLayout.removeView(currentSandboxView);
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into "Filter Mania" on external storage and hands
	 * the file to BaniyaFinalActivity.savedFile. Returns false, after a toast, when nothing was
	 * saved, so that the caller stays on this screen.
	 */
	public boolean saveBitmap(Bitmap bitmap, boolean saveTemp) {

		try {
			// Nothing is written unless external storage is mounted; otherwise the user gets a
			// toast and the method returns false.
			boolean isSDPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			if (isSDPresent) {

				// Make sure the directory exists.
				File directory = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ "Filter Mania");

				// mkdir creates only the last folder and its result is not checked. If the folder
				// still does not exist, opening the output stream throws, and the catch below
				// reports the failure.
				if (!directory.exists()) {
					directory.mkdir();
				}

				// The image is compressed into memory first, so the file is opened only after the
				// JPEG bytes are ready.
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
				saveDirectory = directory.toString();

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				// The "fno" counter in the default preferences numbers the saved files. With fno 4
				// the file is FM4.jpg and 5 is stored. The counter goes up before the write, so a
				// failed write still uses up that number. Temp saves always reuse one fixed name
				// and leave the counter unchanged.
				int fno = prefs.getInt("fno", 0);
				String fname;
				if (saveTemp) {
					fname = "FMtemp1.jpg";
				} 
				else {
					fname = "FM" + fno + ".jpg";
					SharedPreferences.Editor edit = prefs.edit();
					edit.putInt("fno", ++fno);
					edit.commit();
				}

				// Write the image in a file (in jpeg format)
				File file = new File(saveDirectory, fname);
				savedImagePath = file.getAbsolutePath();
				// The final screen reads the saved file from this static field, so it is set
				// before BaniyaFinalActivity is started.
				BaniyaFinalActivity.savedFile = file;

				FileOutputStream fo = new FileOutputStream(file);
				fo.write(output.toByteArray());

				fo.flush();
				fo.close();
				
				Toast.makeText(this, "File saved to:" + directory,
						Toast.LENGTH_LONG).show();
				// Tell the media scanner about the new file so that it is
				// immediately available to the user.

				MediaScannerConnection.scanFile(BaniyaFilterActivity.this,
						new String[] { file.getAbsolutePath() }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							
							@Override
							public void onScanCompleted(String path, Uri uri) {
							}
						});
				return true;

			} else {

				Toast.makeText(this, "You Dont have SD card!!",
						Toast.LENGTH_SHORT).show();

			}

		} catch (Exception e) {
			// Any failure during the save, including a failed write, is reported by a toast and
			// ends with a false result.
			e.printStackTrace();
			Toast.makeText(this, "Sorry unable to save image", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	//show text layout adding functionality
	public void textLayoutClick(View view) {
		// Copies the typed text into the movable text_view, hides the soft keyboard, and swaps
		// back from the editor to the image layout. These local layout variables refer to the same
		// views as the fields.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText editText = (EditText) this
				.findViewById(R.id.edit_text);
		TextView textView = (TextView) this
				.findViewById(R.id.text_view);
		RelativeLayout userLayout = (RelativeLayout) this
				.findViewById(R.id.user_layout);
		RelativeLayout textLayout = (RelativeLayout) this
				.findViewById(R.id.text_layout);
		userLayout.setVisibility(RelativeLayout.VISIBLE);
		textLayout.setVisibility(RelativeLayout.GONE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		// The text is copied only when this runs; typing in the edit field does not change
		// text_view until then.
		textView.setText(editText.getText());
		textView.setVisibility(TextView.VISIBLE);
		textView.invalidate();

	}

	private void showFontDialog() {
		final TextView text = (TextView) this.findViewById(R.id.text_view);

		// The tapped row's position is used directly as an index here, so FontAdapter must list
		// fonts in the same order and with no more than 22 rows. Each name is loaded from the
		// app's assets.
		final String[] fonts = { "babybloc.ttf", "batmfa.ttf",
				"brannbollfet.ttf", "calphi.ttf", "caviardreams.ttf",
				"cheri.ttf", "chinrg.ttf", "floralie.ttf", "gisele.ttf",
				"goodfoot.ttf", "halohandletter.ttf", "hand_writing_mutlu.ttf",
				"handsean.ttf", "ihatcs.ttf", "jester.ttf", "josheoriginal.ttf",
				"korean_calligraphy.ttf", "myluckypenny.ttf", "otttrial.ttf",
				"simplelife.ttf", "tabitha.ttf", "wildflowers_and_wings.ttf" };

		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.font_list, null, false);
		final ListView listView = (ListView) layout
				.findViewById(R.id.id_list_view);
		listView.setAdapter(new FontAdapter(this));
		listView.setTextFilterEnabled(true);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.requestFocus(0);

		final Dialog fontDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		fontDialog.setTitle("Select Font");
		fontDialog.setContentView(layout);
		fontDialog.setCancelable(true);
		// The dialog window is anchored to the top-left corner and uses a translucent full-screen
		// theme.
		fontDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;

		fontDialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new Typeface is created from the asset on each pick. The dialog closes right
				// after the font is applied.
				Typeface type = Typeface.createFromAsset(getAssets(),
						fonts[position]);
				text.setTypeface(type);
				text.invalidate();
				fontDialog.dismiss();

			}
		});

	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
		super.onCreateSupportNavigateUpTaskStack(builder);
	}

	@Override
	public boolean onSupportNavigateUp() {
		return super.onSupportNavigateUp();
	}

	private void showTextSizeDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Adjust Text Size");

		SeekBar seekBar = new SeekBar(this);
		// Progress 0..35 maps to sizes 20..55. For the default size of 30 the bar starts at 10,
		// and dragging to 35 sets size 55.
		seekBar.setMax(35);
		seekBar.setProgress(textSize-20);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				TextView text = (TextView) findViewById(R.id.text_view);
				// The size is applied on every change, so the text resizes while the bar is
				// dragged.
				textSize = 20 + progress;
				text.setTextSize(textSize);

				text.invalidate();
			}
		});
		alert.setView(seekBar);
		// The size is already applied by the seek bar, so the only button just closes the dialog.
		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.create();
		alert.show();

	}

	/**
	 * The task is declared with raw types. doInBackground runs the effect on a worker thread, and
	 * onPostExecute casts the result back to Bitmap on the UI thread.
	 */
	public class ApplyEffectTask extends AsyncTask {

		private Effect effect;

		public ApplyEffectTask(Effect effect) {
			this.effect = effect;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The message is set only when the dialog is not already up, and then the dialog is
			// shown.
			if(!BaniyaFilterActivity.this.progressDialog.isShowing()){
			BaniyaFilterActivity.this.progressDialog.setMessage
           ("Apply_Effect....");
            }

			BaniyaFilterActivity.this.progressDialog.show();		
		}

		/**
		 * Each run wraps originalBitmap in a new ImageBuffer, so the result never builds on an
		 * earlier effect. With a null effect, the buffer's bitmap is returned without rendering.
		 * Any exception makes the result null.
		 */
		public Bitmap applyEffect(Void... params) {
			ImageBuffer temp = null; 
			try {
				temp = new ImageBuffer(originalBitmap); 
				if (this.effect != null) {
					temp = this.effect.apply(temp);

					temp.render();
				}
				return temp.getBitmap();
			} catch (final Exception e) {
				if (temp != null && temp.destBitmap.isRecycled()) {
					temp.destBitmap.recycle();
					temp.destBitmap = null;
					
					System.gc();
				}
				return null;
			} finally {
				if (temp != null && temp.sourceBitmap.isRecycled()) {
					temp.sourceBitmap.recycle();
					temp.sourceBitmap = null;
					System.gc();
				}
			}
		}

		@Override
		public Object doInBackground(Object[] params) {
			// The Object[] arguments are cast to Void[]; execute is called with an empty Void
			// array, so the cast holds.
			return this.applyEffect((Void[]) params);
		}

		protected void showResult(Bitmap result) {
			// A null result leaves the bitmaps and the view unchanged. The progress dialog is
			// dismissed either way, so the screen does not stay blocked.
			if (result != null) {
				super.onPostExecute(result);
				// The effect result replaces effectBitmap, currentBitmap and displayedBitmap
				// together, and is shown in the image view.
				effectBitmap = result;
				currentBitmap = result;
				displayedBitmap = result;
				userImageView.setImageBitmap(result);
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			this.showResult((Bitmap) result);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Values below 15 are raised to 15. For example, progress 8 gives a size of 15 and
		// progress 40 gives 40. The value is updated on every change, whether or not the user made
		// it.
		if(progress<15){
			 bokehSizeValue = 15;
		}
		else{
			 bokehSizeValue = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
