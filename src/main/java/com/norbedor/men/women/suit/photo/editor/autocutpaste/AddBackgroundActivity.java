/*
 * Builds a photo composition screen: a background on canvasLayout (a preset drawable, a solid
 * color, or a camera or gallery picture), movable photos, stickers and text placed on the stage,
 * and a suit image chosen from a swatch strip, which can then be saved as a PNG. Tab and button
 * clicks reach onClick or per-button listeners, and touches on stage children come back through
 * onTouchDown and onTouchCallback. Those callbacks set selectedView and show the toolbar, whose
 * seek bars adjust the selected photo. Camera, gallery and text editing run as separate activities
 * and return through onActivityResult, matched by request code. Saving snapshots canvasLayout and
 * captureLayout on the UI thread, then composites and writes the file on a worker thread, and the
 * share screen opens when the progress dialog is dismissed.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norbedor.men.women.suit.photo.editor.demo.Im_Share_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AdHelper;
import unnamed.AppSettings;
import unnamed.BitmapUtils;
import unnamed.ColorPickerDialog;
import unnamed.DragTouchListener;
import unnamed.GalleryAdapter;
import unnamed.PhotoAdjustTask;
import unnamed.PhotoAdjustView;
import unnamed.StickerAdapter;
import unnamed.StickerInfo;
import unnamed.StickerView;
import unnamed.TextStickerInfo;
import unnamed.TextStickerView;
import unnamed.ViewHelper;

/**
 * The activity is its own click, seek bar and touch callback listener, so views it creates pass
 * this instance as their callback.
 */
public class AddBackgroundActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		DragTouchListener.TouchCallback, StickerView.TouchCallback {

	private AdView adView;
	/**
	 * Screen width in pixels, set in onCreate from the display metrics. It is the target width for
	 * backgrounds and the size argument when loading stage photos.
	 */
	int canvasWidth;
	/**
	 * Screen height minus the space reserved in onCreate. Together with canvasWidth it bounds
	 * every background bitmap passed to BitmapUtils.scaleTo.
	 */
	private int canvasHeight;

	private LinearLayout toolbarLayout;
	/**
	 * Each of these is one shared Animation object. Setting a listener on one replaces the
	 * previous listener, so whichever listener was set last on slideAnimation runs when any view
	 * using it finishes its slide.
	 */
	private Animation popInAnimation, slideAnimation, removeAnimation, zoomAnimation;
	Animation addAnimation;
	/**
	 * touchedView is the view that last received a touch-down and is reset to null after each
	 * onTouchCallback. selectedView is the photo the toolbar and seek bars act on, and it is null
	 * when nothing is selected.
	 */
	private View touchedView, selectedView;
	ViewHelper viewHelper;
	private ImageButton removeButton;
	private ImageView flipButton;
	private LinearLayout captureLayout;

	/**
	 * Fifty-six sticker drawables handed to StickerAdapter. StickerPickListener receives one of
	 * these ids when a sticker is tapped.
	 */
	private final int[] stickerResIds = new int[] {
			R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6,
			R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12,
			R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17, R.drawable.sticker18,
			R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24,
			R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29, R.drawable.sticker30,
			R.drawable.sticker31, R.drawable.sticker32, R.drawable.sticker33, R.drawable.sticker34, R.drawable.sticker35, R.drawable.sticker36,
			R.drawable.sticker37, R.drawable.sticker38, R.drawable.sticker39, R.drawable.sticker40, R.drawable.sticker41, R.drawable.sticker42,
			R.drawable.sticker43, R.drawable.sticker44, R.drawable.sticker45, R.drawable.sticker46, R.drawable.sticker47, R.drawable.sticker48,
			R.drawable.sticker49, R.drawable.sticker50, R.drawable.sticker51, R.drawable.sticker52, R.drawable.sticker53, R.drawable.sticker54,
			R.drawable.sticker55, R.drawable.sticker56
	};

	/**
	 * The five tab icon views that highlightTab walks, comparing each view id with the icon id it
	 * is given.
	 */
	private View[] tabButtons;

	/**
	 * selectedTab holds 0 for the gallery and photos tabs, 1 for backgrounds, 2 for stickers and 3
	 * for suits. It lets a repeated tap on the open tab return early. selectedColor starts at -1,
	 * which as an ARGB int is opaque white, and it seeds the color picker dialog.
	 */
	private int selectedTab = 0, selectedColor = -1;

	/**
	 * bgPresetButtonN applies drawable b(N+1) for N from 1 to 15. From button 16 on, the mapping
	 * skips b17, so buttons 16 to 23 apply b18 to b25.
	 */
	private Button bgPresetButton1, bgPresetButton2, bgPresetButton3, bgPresetButton4, bgPresetButton5;
	private Button bgPresetButton6, bgPresetButton7, bgPresetButton8, bgPresetButton9, bgPresetButton10;
	private Button bgPresetButton13, bgPresetButton11, bgPresetButton12, bgPresetButton14, bgPresetButton15;
	private Button bgPresetButton16, bgPresetButton17, bgPresetButton18, bgPresetButton19, bgPresetButton20;
	private Button bgPresetButton21, bgPresetButton22, bgPresetButton23, randomButton, colorPickButton, cameraButton, galleryButton;

	/**
	 * Swatch buttons 1 to 24 each set one suit drawable on backgroundImage. The drawable set they
	 * use depends on AppSettings.useAlternateSet in onCreate.
	 */
	private Button swatchButton1, swatchButton2, swatchButton3, swatchButton4, swatchButton5;
	private Button swatchButton6, swatchButton7, swatchButton8, swatchButton9, swatchButton10;
	private Button swatchButton11, swatchButton12, swatchButton13, swatchButton14, swatchButton15;
	private Button swatchButton16, swatchButton17, swatchButton18, swatchButton19, swatchButton20;
	private Button swatchButton21, swatchButton22, swatchButton23, swatchButton24;

	private HorizontalScrollView presetScrollView, swatchScrollView;
	private RecyclerView stickerRecycler, galleryRecycler, effectRecycler;

	private ImageView canvasImage, backgroundImage;
	private RelativeLayout panelLayout, workspaceLayout;
	RelativeLayout stage;
	private RelativeLayout canvasLayout;
	private ImageButton toggleButton;

	private TextView emptyGalleryText;

	/**
	 * Written by the save worker thread and read by ShareDismissListener on the UI thread. A value
	 * of null tells the listener that the save failed.
	 */
	private String savedImagePath;

	private SeekBar brightnessSeekBar, contrastSeekBar, saturationSeekBar;
	private GestureDetector doubleTapDetector;
	/**
	 * Request code for TextActivity, used both for new text and for edits started by a double tap.
	 * onActivityResult tells the two apart through textEditPending.
	 */
	int textRequestCode = 234;
	/**
	 * Set by a double tap before TextActivity opens. It makes the returned text replace the
	 * topmost stage child instead of adding a new one, and any result for this request code clears
	 * it again.
	 */
	boolean textEditPending = false;

	private StickerAdapter stickerAdapter;
	private GalleryAdapter galleryAdapter;

	/**
	 * Public and static, so every instance and other classes share the one snapshot. The save flow
	 * overwrites it, and onDestroy recycles it and sets it to null.
	 */
	public static Bitmap layoutSnapshot;
	/**
	 * pickedBitmap is the current background bitmap. capturedBitmap is the captureLayout image
	 * drawn into the saved file, recycled by the save thread after drawing.
	 */
	private Bitmap pickedBitmap, capturedBitmap;
	/**
	 * The file the camera app writes to. It stays null until the camera button is used, and
	 * onDestroy deletes it when it exists.
	 */
	private File cameraTempFile = null;
	Uri cameraImageUri;
	/**
	 * backgroundReady gates the save button. useLargeSet picks the random background range in
	 * onCreate, hides the lock views and makes every successful applyBackgroundResource mark the
	 * background ready.
	 */
	private boolean backgroundReady = true, useLargeSet = true;

	/**
	 * Attached to canvasImage, so touching the background clears every border, hides the remove,
	 * flip and toolbar controls and forgets both tracked views. It returns false, so the touch is
	 * not consumed here.
	 */
	final class ClearSelectionTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			clearSelection();
			removeButton.setVisibility(View.GONE);
			flipButton.setVisibility(View.GONE);
			if (toolbarLayout.getVisibility() == View.VISIBLE) {
				toolbarLayout.setVisibility(View.GONE);
				toolbarLayout.startAnimation(slideAnimation);
			}
			touchedView = null;
			selectedView = null;
			return false;
		}
	}

	/**
	 * Set on toolbarLayout. Consuming every touch keeps a touch on the toolbar from reaching the
	 * views beneath it.
	 */
	final class ConsumeTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			return true;
		}

	}

	final class ColorPickClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Opens the picker at the last chosen color, so a second visit starts where the first
			// one ended.
			new ColorPickerDialog(AddBackgroundActivity.this, selectedColor, new ColorPickedListener()).dialog.show();
		}

		final class ColorPickedListener implements ColorPickerDialog.OnColorPickedListener {

			@Override
			public void onColorPicked(int color) {
				AddBackgroundActivity.this.canvasLayout.setBackgroundColor(color);
				AddBackgroundActivity.this.selectedColor = color;

				// A centred MATCH_PARENT layout replaces the bitmap-sized params that the image
				// paths set, so the solid color fills the parent rather than the old image's
				// bounds.
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				AddBackgroundActivity.this.canvasLayout.setLayoutParams(containerParams);
				// Clearing the image lets the new background color show through canvasImage.
				AddBackgroundActivity.this.canvasImage.setImageBitmap(null);

				AddBackgroundActivity.this.backgroundReady = true;
			}
		}
	}

	final class CameraPickClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The same path, DCIM/<app_external_path>.temp/temp1.jpg, is reused for every shot, so
			// each photo overwrites the previous one.
			cameraTempFile = new File(new File(Environment.getExternalStoragePublicDirectory
					(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_external_path) + ".temp"), "temp1.jpg");

				// An IOException here is only logged. cameraTempFile was already assigned above,
				// so the check below still passes and the camera still starts.
				try {
					cameraTempFile.getParentFile().mkdirs();
					cameraTempFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			if (cameraTempFile != null) {
				// The camera writes its output to this file URI. The 9062 branch of
				// onActivityResult later decodes cameraImageUri instead of reading the returned
				// Intent.
				cameraImageUri = Uri.fromFile(cameraTempFile);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(cameraIntent, 9062);
			}
		}

	}

	final class GalleryPickClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent galleryIntent = new Intent();
			// Any image MIME type is accepted. The chosen item comes back in onActivityResult
			// under request code 9072 as data.getData().
			galleryIntent.setType("image/*");
			galleryIntent.setAction(Intent.ACTION_PICK);
			startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture)),
					9072);
		}
	}

	final class UriPickListener implements GalleryAdapter.OnImagePickListener {
		@Override
		public void onImagePicked(final Uri uri) {
			// A tapped gallery thumbnail goes through the same background load as the newest saved
			// image that onCreate adds.
			addPhotoFromUri(uri);
		}
	}

	final class StickerPickListener implements StickerAdapter.OnStickerClickListener {
		@Override
		public void onStickerPicked(int resId) {
			// Any open selection controls are hidden before the new sticker appears.
			removeButton.setVisibility(View.GONE);
			flipButton.setVisibility(View.GONE);
			toolbarLayout.setVisibility(View.GONE);
			StickerInfo stickerInfo = new StickerInfo();
			// The sticker is centred on the stage. On a 1080 px wide stage where dpToPx(70)
			// returns 210 and dpToPx(140) returns 420, x = 540 - 210 = 330 and the sticker spans
			// 330 to 750, centred on 540.
			stickerInfo.x = stage.getWidth() / 2 - BitmapUtils.dpToPx(AddBackgroundActivity.this, 70);
			stickerInfo.y = stage.getHeight() / 2 - BitmapUtils.dpToPx(AddBackgroundActivity.this, 70);
			stickerInfo.width = BitmapUtils.dpToPx(AddBackgroundActivity.this, 140);
			stickerInfo.height = BitmapUtils.dpToPx(AddBackgroundActivity.this, 140);
			stickerInfo.rotation = 0;
			stickerInfo.resId = resId;
			stickerInfo.type = "STICKER";
			final StickerView stickerView = new StickerView(AddBackgroundActivity.this);
			stickerView.setComponentInfo(stickerInfo);
			stage.addView(stickerView);
			// The callback is set after addView, so the new sticker reports its touches to this
			// activity.
			stickerView.callback = AddBackgroundActivity.this;
			// Clearing runs after the add, so the new sticker's border is turned off together with
			// all the others.
			clearSelection();
		}
	}

	static final class CancelDialogClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Draws the layout into a new ARGB_8888 bitmap of its current size and returns what
	 * BitmapUtils.toSafeBitmap makes of it. If the layout has zero width or height,
	 * Bitmap.createBitmap throws IllegalArgumentException. The finally block runs even then.
	 */
	private Bitmap captureLayoutBitmap(RelativeLayout layout) {
		try {
			Bitmap snapshot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
			layout.draw(new Canvas(snapshot));
			return BitmapUtils.toSafeBitmap(snapshot);
		} finally {
			layout.destroyDrawingCache();
		}
	}

	/**
	 * Decodes a drawable, scales it to the canvas bounds and sizes canvasLayout to the result,
	 * centred. backgroundReady becomes true when forceReady or useLargeSet holds. A null result
	 * from scaleTo leaves the screen unchanged.
	 */
	private void applyBackgroundResource(int resId, boolean forceReady) {
		// The loop ends only by the return inside the try block. Each NullPointerException or
		// OutOfMemoryError switches to b1 with forceReady set and runs the loop again.
		while (true) {
			try {
				pickedBitmap = BitmapFactory.decodeResource(getResources(), resId);
				pickedBitmap = BitmapUtils.scaleTo(pickedBitmap, canvasWidth, canvasHeight);
				if (pickedBitmap != null) {
					canvasImage.setImageBitmap(pickedBitmap);

					// The container takes the bitmap's exact size, so the transparent background
					// below matches the picture's bounds instead of the whole screen.
					RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
							pickedBitmap.getWidth(), pickedBitmap.getHeight());
					containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					canvasLayout.setLayoutParams(containerParams);
					// Clears any solid color left by the color picker, so only the image shows.
					canvasLayout.setBackgroundColor(Color.TRANSPARENT);

					if (forceReady || useLargeSet)
						backgroundReady = true;
				}
				return;
			} catch (NullPointerException | OutOfMemoryError e) {
				e.printStackTrace();
				// retry with the default background
				resId = R.drawable.b1;
				forceReady = true;
			}
		}
	}

	private void addPhotoFromUri(final Uri uri) {
		// The dialog cannot be cancelled, so its dismissal, done by the worker thread, is the only
		// signal that loading has ended.
		final ProgressDialog loadingDialog = ProgressDialog.show(AddBackgroundActivity.this, "", getString(R.string.loading_photo), true);
		loadingDialog.setCancelable(false);

		// A one-element array lets the worker thread pass its bitmap out, since the anonymous
		// classes can only capture effectively final locals.
		final Bitmap[] bitmap = {null};

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Decoding runs off the UI thread. On failure bitmap[0] stays null, a toast is
					// posted to the UI thread and the dismiss listener adds nothing.
					bitmap[0] = BitmapUtils.loadScaled(uri, AddBackgroundActivity.this, canvasWidth);
				} catch (Exception | OutOfMemoryError e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(AddBackgroundActivity.this, getResources().getString(R.string.image_not_loaded), Toast.LENGTH_SHORT).show();
						}
					});
					loadingDialog.dismiss();
				}
				loadingDialog.dismiss();
			}
		}).start();

		// Dismiss listeners run on the UI thread, so the new view is added there even though
		// dismissal started on the worker thread.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (bitmap[0] != null) {
					// Each loaded photo becomes its own PhotoAdjustView. Its drag listener reports
					// back to this activity, which lets onTouchCallback select it and drive the
					// seek bars.
					final PhotoAdjustView photoView = new PhotoAdjustView(AddBackgroundActivity.this);
					photoView.setOrgBit(bitmap[0]);
					DragTouchListener touchListener = new DragTouchListener();
					touchListener.enabled = true;
					// Scaling is enabled, and the photo cannot be shrunk below 0.1 of its size.
					touchListener.minimumScale = 0.1F;
					touchListener.callback = AddBackgroundActivity.this;
					touchListener.scaleEnabled = true;
					photoView.setOnTouchListener(touchListener);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// The photo starts centred in the stage with its own wrapped size.
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

					photoView.setLayoutParams(params);
					stage.addView(photoView);

					photoView.startAnimation(addAnimation);
				}
			}
		});
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_background);

        AdHelper.recordAction(this, AdHelper.actionThreshold);

        // The banner uses the placement id from AdHelper and is added to ad_container before it
        // loads.
        adView = new AdView(this, AdHelper.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.ad_container);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        // Request an ad
        adView.loadAd();

		popInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in);
		slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
		addAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.add_in);
		removeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.remove_out);
		zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

		// viewHelper is built here and not used again in this class.
		viewHelper = new ViewHelper(AddBackgroundActivity.this);

		toolbarLayout = findViewById(R.id.layout_toolbar);
		toggleButton = findViewById(R.id.button_toggle);
		panelLayout = findViewById(R.id.layout_panel);
		stage = findViewById(R.id.layout_stage);
		captureLayout = findViewById(R.id.layout_capture);
		canvasLayout = findViewById(R.id.layout_canvas);
		workspaceLayout = findViewById(R.id.layout_workspace);
		colorPickButton = findViewById(R.id.button_colour);
		cameraButton = findViewById(R.id.button_camera);
		galleryButton = findViewById(R.id.button_gallery);
		canvasImage = findViewById(R.id.image);
		removeButton = findViewById(R.id.button_remove);
		flipButton = findViewById(R.id.button_flip);
		emptyGalleryText = findViewById(R.id.text_no_images);

		backgroundImage = findViewById(R.id.image_overlay);

		// On the first touch, backgroundImage swaps this listener for a DragTouchListener and
		// moves itself to the front. That first touch returns false, so dragging starts with the
		// following touch.
		backgroundImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DragTouchListener touchListener = new DragTouchListener();
				touchListener.enabled = true;
				backgroundImage.setOnTouchListener(touchListener);
				backgroundImage.bringToFront();
				return false;
			}
		});

		// One asset font is applied to the panel headings and the empty-gallery message.
		Typeface tf = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");

		TextView textView1 = findViewById(R.id.text_title);
		textView1.setTypeface(tf);

		TextView textView2 = findViewById(R.id.text_contrast);
		textView2.setTypeface(tf);

		textView1 = findViewById(R.id.text_brightness);
		textView1.setTypeface(tf);

		textView2 = findViewById(R.id.text_capture);
		textView2.setTypeface(tf);

		textView1 = findViewById(R.id.text_backgrounds);
		textView1.setTypeface(tf);

		textView2 = findViewById(R.id.text_suits);
		textView2.setTypeface(tf);

		textView1 = findViewById(R.id.text_saturation);
		textView1.setTypeface(tf);

		emptyGalleryText.setTypeface(tf);

		// randomButton and the 23 preset buttons get their click handlers further down in
		// onCreate.
		randomButton = findViewById(R.id.button_random);

		// Button numbers run one behind the layout ids and skip preset_b17, so bgPresetButton16 is
		// preset_b18.
		bgPresetButton1 = findViewById(R.id.preset_b2);
		bgPresetButton2 = findViewById(R.id.preset_b3);
		bgPresetButton3 = findViewById(R.id.preset_b4);
		bgPresetButton4 = findViewById(R.id.preset_b5);
		bgPresetButton5 = findViewById(R.id.preset_b6);
		bgPresetButton6 = findViewById(R.id.preset_b7);
		bgPresetButton7 = findViewById(R.id.preset_b8);
		bgPresetButton8 = findViewById(R.id.preset_b9);
		bgPresetButton9 = findViewById(R.id.preset_b10);
		bgPresetButton10 = findViewById(R.id.preset_b11);
		bgPresetButton11 = findViewById(R.id.preset_b12);
		bgPresetButton12 = findViewById(R.id.preset_b13);
		bgPresetButton13 = findViewById(R.id.preset_b14);
		bgPresetButton14 = findViewById(R.id.preset_b15);
		bgPresetButton15 = findViewById(R.id.preset_b16);
		bgPresetButton16 = findViewById(R.id.preset_b18);
		bgPresetButton17 = findViewById(R.id.preset_b19);
		bgPresetButton18 = findViewById(R.id.preset_b20);
		bgPresetButton19 = findViewById(R.id.preset_b21);
		bgPresetButton20 = findViewById(R.id.preset_b22);
		bgPresetButton21 = findViewById(R.id.preset_b23);
		bgPresetButton22 = findViewById(R.id.preset_b24);
		bgPresetButton23 = findViewById(R.id.preset_b25);

		swatchButton1 = findViewById(R.id.swatch1);
		swatchButton2 = findViewById(R.id.swatch2);
		swatchButton3 = findViewById(R.id.swatch3);
		swatchButton4 = findViewById(R.id.swatch4);
		swatchButton5 = findViewById(R.id.swatch5);
		swatchButton6 = findViewById(R.id.swatch6);
		swatchButton7 = findViewById(R.id.swatch7);
		swatchButton8 = findViewById(R.id.swatch8);
		swatchButton9 = findViewById(R.id.swatch9);
		swatchButton10 = findViewById(R.id.swatch10);
		swatchButton11 = findViewById(R.id.swatch11);
		swatchButton12 = findViewById(R.id.swatch12);
		swatchButton13 = findViewById(R.id.swatch13);
		swatchButton14 = findViewById(R.id.swatch14);
		swatchButton15 = findViewById(R.id.swatch15);
		swatchButton16 = findViewById(R.id.swatch16);
		swatchButton17 = findViewById(R.id.swatch17);
		swatchButton18 = findViewById(R.id.swatch18);
		swatchButton19 = findViewById(R.id.swatch19);
		swatchButton20 = findViewById(R.id.swatch20);
		swatchButton21 = findViewById(R.id.swatch21);
		swatchButton22 = findViewById(R.id.swatch22);
		swatchButton23 = findViewById(R.id.swatch23);
		swatchButton24 = findViewById(R.id.swatch24);

		// With the alternate set, swatches switch backgroundImage among suit_a drawables, and no
		// starting suit or swatch thumbnail is set here.
		if (AppSettings.useAlternateSet) {

			swatchButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a1);
				}
			});
			swatchButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a2);
				}
			});
			swatchButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a3);
				}
			});
			swatchButton4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a4);
				}
			});
			swatchButton5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a5);
				}
			});
			swatchButton6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a6);
				}
			});
			swatchButton7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a7);
				}
			});
			swatchButton8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a8);
				}
			});
			swatchButton9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a9);
				}
			});

			swatchButton10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a10);
				}
			});
			swatchButton11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a11);
				}
			});
			swatchButton12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a12);
				}
			});
			swatchButton13.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a13);
				}
			});
			swatchButton14.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a14);
				}
			});
			swatchButton15.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a15);
				}
			});
			swatchButton16.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a16);
				}
			});
			swatchButton17.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a17);
				}
			});
			swatchButton18.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a18);
				}
			});
			swatchButton19.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a19);
				}
			});

			swatchButton21.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a21);
				}
			});
			swatchButton22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a22);
				}
			});
			swatchButton23.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a23);
				}
			});
			swatchButton24.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a24);
				}
			});
			swatchButton20.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_a20);
				}
			});
		} else {

			// The default set starts with suit_b1, gives each swatch a thumb_b thumbnail and maps
			// swatch N to suit_bN.
			backgroundImage.setImageResource(R.drawable.suit_b1);

			swatchButton1.setBackgroundResource(R.drawable.thumb_b1);
			swatchButton2.setBackgroundResource(R.drawable.thumb_b2);
			swatchButton3.setBackgroundResource(R.drawable.thumb_b3);
			swatchButton4.setBackgroundResource(R.drawable.thumb_b4);
			swatchButton5.setBackgroundResource(R.drawable.thumb_b5);
			swatchButton6.setBackgroundResource(R.drawable.thumb_b6);
			swatchButton7.setBackgroundResource(R.drawable.thumb_b7);
			swatchButton8.setBackgroundResource(R.drawable.thumb_b8);
			swatchButton9.setBackgroundResource(R.drawable.thumb_b9);

			swatchButton10.setBackgroundResource(R.drawable.thumb_b10);
			swatchButton11.setBackgroundResource(R.drawable.thumb_b11);
			swatchButton12.setBackgroundResource(R.drawable.thumb_b12);
			swatchButton13.setBackgroundResource(R.drawable.thumb_b13);
			swatchButton14.setBackgroundResource(R.drawable.thumb_b14);
			swatchButton15.setBackgroundResource(R.drawable.thumb_b15);
			swatchButton16.setBackgroundResource(R.drawable.thumb_b16);
			swatchButton17.setBackgroundResource(R.drawable.thumb_b17);
			swatchButton18.setBackgroundResource(R.drawable.thumb_b18);
			swatchButton19.setBackgroundResource(R.drawable.thumb_b19);
			swatchButton21.setBackgroundResource(R.drawable.thumb_b21);
			swatchButton22.setBackgroundResource(R.drawable.thumb_b22);
			swatchButton23.setBackgroundResource(R.drawable.thumb_b23);
			swatchButton24.setBackgroundResource(R.drawable.thumb_b24);
			swatchButton20.setBackgroundResource(R.drawable.thumb_b20);


			swatchButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b1);
				}
			});
			swatchButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b2);
				}
			});
			swatchButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b3);
				}
			});
			swatchButton4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b4);
				}
			});
			swatchButton5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b5);
				}
			});
			swatchButton6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b6);
				}
			});
			swatchButton7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b7);
				}
			});
			swatchButton8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b8);
				}
			});
			swatchButton9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b9);
				}
			});

			swatchButton10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b10);
				}
			});
			swatchButton11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b11);
				}
			});
			swatchButton12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b12);
				}
			});
			swatchButton13.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b13);
				}
			});
			swatchButton14.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b14);
				}
			});
			swatchButton15.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b15);
				}
			});
			swatchButton16.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b16);
				}
			});
			swatchButton17.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b17);
				}
			});
			swatchButton18.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b18);
				}
			});
			swatchButton19.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b19);
				}
			});

			swatchButton21.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b21);
				}
			});
			swatchButton22.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b22);
				}
			});
			swatchButton23.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b23);
				}
			});
			swatchButton24.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b24);
				}
			});
			swatchButton20.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backgroundImage.setImageResource(R.drawable.suit_b20);
				}
			});
		}

		// Tab icon ids are what highlightTab compares against, so every tab case in onClick passes
		// its icon id.
		tabButtons = new View[5];
		tabButtons[0] = findViewById(R.id.tab_gallery_icon);
		tabButtons[1] = findViewById(R.id.tab_background_icon);
		tabButtons[2] = findViewById(R.id.tab_stickers_icon);
		tabButtons[3] = findViewById(R.id.tab_photos_icon);
		tabButtons[4] = findViewById(R.id.tab_suits_icon);

		// A touch on the bare background clears the current selection.
		canvasImage.setOnTouchListener(new ClearSelectionTouchListener());
		// Touches on the toolbar never reach the canvas underneath.
		toolbarLayout.setOnTouchListener(new ConsumeTouchListener());

		presetScrollView = findViewById(R.id.strip_presets);
		swatchScrollView = findViewById(R.id.strip_swatches);
		stickerRecycler = findViewById(R.id.list_stickers);
		effectRecycler = findViewById(R.id.list_effects);

		// Both horizontal lists use fixed size and their own LinearLayoutManager. A LayoutManager
		// instance can serve only one RecyclerView.
		stickerRecycler.setHasFixedSize(true);
		LinearLayoutManager lm2 = new LinearLayoutManager(this);
		lm2.setOrientation(LinearLayoutManager.HORIZONTAL);
		stickerRecycler.setLayoutManager(lm2);
		stickerAdapter = new StickerAdapter(this, stickerResIds);
		stickerRecycler.setAdapter(stickerAdapter);
		stickerAdapter.listener = new StickerPickListener();

		galleryRecycler = findViewById(R.id.list_gallery);
		galleryRecycler.setHasFixedSize(true);
		LinearLayoutManager lm1 = new LinearLayoutManager(this);
		lm1.setOrientation(LinearLayoutManager.HORIZONTAL);
		galleryRecycler.setLayoutManager(lm1);

		// The gallery lists files directly inside DCIM/<app_external_path>, which is the same
		// folder the save flow writes into. Subfolders such as the camera's .temp folder are
		// skipped.
		String dcim = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).toString();
		// The map is keyed by lastModified. Two files with the same timestamp share a key, and the
		// one listed later replaces the earlier one.
		HashMap<Long, Uri> imagesHashList = new HashMap<>();
		File imageDir = new File(dcim, getResources().getString(R.string.app_external_path));
		if (imageDir.isDirectory()) {
			File[] imageList = imageDir.listFiles();

			// listFiles returns null on an I/O error, and an empty folder yields an empty array.
			// Both leave the map empty.
			if (imageList != null && imageList.length > 0) {
				for (File item : imageList) {

					if (item.isDirectory())
						continue;

					// The path ending is compared case-sensitively, so only endings of png or PNG
					// are picked up.
					if (item.getAbsolutePath().endsWith("png") || item.getAbsolutePath().endsWith("PNG"))
						imagesHashList.put(item.lastModified(), Uri.fromFile(item));
				}
			}
		}

		List<Uri> imagesList;
		List<Long> mapkeys;

		// With no files found, the adapter gets an empty list, and the gallery tab then shows
		// emptyGalleryText.
		if (imagesHashList.size() == 0) {
			imagesList = new ArrayList<>();
		} else {
			// Keys are sorted ascending and read back from the end, so the list runs newest first.
			// With timestamps 100, 300 and 200, the sorted keys are 100, 200, 300, and the list
			// becomes 300, 200, 100.
			mapkeys = new ArrayList<>(imagesHashList.keySet());
			Collections.sort(mapkeys);

			int size = mapkeys.size();
			imagesList = new ArrayList<>();

			for (int i = size - 1; i >= 0; i--)
				imagesList.add(imagesHashList.get(mapkeys.get(i)));
		}

		galleryAdapter = new GalleryAdapter(this, imagesList);
		galleryRecycler.setAdapter(galleryAdapter);
		galleryAdapter.listener = new UriPickListener();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Reserves 105 dp at the bottom of the screen. On a 1920 px tall display where dpToPx(105)
		// returns 315, canvasHeight is 1605.
		canvasHeight = dm.heightPixels - BitmapUtils.dpToPx(this, 105);
		canvasWidth = dm.widthPixels;

		// Read by the deferred runnable below to pick the tab that opens first.
		final boolean isFromMainActivity = getIntent().getBooleanExtra("fromMain", false);

		final List<Uri> imagesListFinal = imagesList;
		// Two nested posts defer the first background until after onCreate returns, on later turns
		// of the UI message queue, after the views have been measured.
		canvasLayout.post(new Runnable() {
			@Override
			public void run() {
				workspaceLayout.post(new PresetBackgroundRunnable());
			}

			final class PresetBackgroundRunnable implements Runnable {
				@Override
				public void run() {
					// Picks drawable b1 to b25 when useLargeSet is set, otherwise b1 to b5.
					// Math.random() of 0.999 gives (int)(24.975) + 1 = 25, and 0.0 gives 1. The
					// drawable is looked up by name, so any name without a matching drawable
					// returns id 0.
					int resId = getResources().getIdentifier("b" + ((int) (useLargeSet ? (Math.random() * 25) : (Math.random() * 5)) + 1),
							"drawable", getPackageName());
					// forceReady is true, so the first background counts as ready for saving.
					applyBackgroundResource(resId, true);

					// With "fromMain" set, it opens the gallery tab. Otherwise it opens the preset
					// tab and puts the newest saved image, the first entry of imagesList, on the
					// stage when there is one.
					if (isFromMainActivity) {
						// performClick runs the tab_gallery case of onClick, which shows the
						// gallery list and opens the panel.
						findViewById(R.id.tab_gallery).performClick();
					} else {

						findViewById(R.id.tab_background).performClick();

						if (!imagesListFinal.isEmpty())
							addPhotoFromUri(imagesListFinal.get(0));
					}
				}
			}
		});

		colorPickButton.setOnClickListener(new ColorPickClick());

		cameraButton.setOnClickListener(new CameraPickClick());

		galleryButton.setOnClickListener(new GalleryPickClick());

		randomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This handler applies b1, the same fixed drawable, every time it is clicked.
				applyBackgroundResource(R.drawable.b1, true);
			}
		});

		bgPresetButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Buttons 1 to 4 pass forceReady true, and the rest pass false. While useLargeSet
				// is true, both mark the background ready on success.
				applyBackgroundResource(R.drawable.b2, true);
			}

		});

		bgPresetButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b3, true);
			}
		});
		bgPresetButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b4, true);
			}
		});

		bgPresetButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b5, true);
			}
		});

		bgPresetButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b6, false);
			}
		});

		bgPresetButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b7, false);
			}
		});
		bgPresetButton7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b8, false);
			}
		});
		bgPresetButton8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b9, false);
			}
		});
		bgPresetButton9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b10, false);
			}
		});
		bgPresetButton10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b11, false);
			}
		});
		bgPresetButton11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b12, false);
			}
		});
		bgPresetButton12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b13, false);
			}
		});
		bgPresetButton13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b14, false);
			}
		});
		bgPresetButton14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b15, false);
			}
		});
		bgPresetButton15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b16, false);
			}
		});
		bgPresetButton16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This button applies b18, because the preset mapping skips b17.
				applyBackgroundResource(R.drawable.b18, false);
			}
		});
		bgPresetButton17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b19, false);
			}
		});
		bgPresetButton18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b20, false);
			}
		});
		bgPresetButton19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b21, false);
			}
		});
		bgPresetButton20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b22, false);
			}
		});
		bgPresetButton21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b23, false);
			}
		});
		bgPresetButton22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b24, false);
			}
		});
		bgPresetButton23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				applyBackgroundResource(R.drawable.b25, false);
			}
		});

		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddBackgroundActivity.this.onBackPressed();
			}
		});

		findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saving does nothing until a background has been applied successfully.
				if (backgroundReady) {
				    // Sticker and text borders are turned off first, so they are not drawn into
				    // the snapshot.
				    clearSelection();
                    // The background layout is drawn into layoutSnapshot on the UI thread, before
                    // the worker thread starts.
                    layoutSnapshot = captureLayoutBitmap(canvasLayout);
                    // captureLayout is shown only long enough to read its drawing cache. The cache
                    // is copied with createBitmap before caching is turned off, and the layout is
                    // hidden again.
                    captureLayout.setVisibility(View.VISIBLE);
                    captureLayout.setDrawingCacheEnabled(true);
                    capturedBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setVisibility(View.INVISIBLE);
                    // The dialog cannot be cancelled, so the worker thread's dismiss is what ends
                    // the save and opens the share step.
                    final ProgressDialog loadingDialog = ProgressDialog.show(AddBackgroundActivity.this, "", getString(R.string.saving_image), true);
                    loadingDialog.setCancelable(false);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                Bitmap orgBitmap = layoutSnapshot;
                                Bitmap watermarkBitmap = capturedBitmap;
                                // The output has the snapshot's size and config. The snapshot is
                                // drawn first, and capturedBitmap goes on top of it.
                                Bitmap result = Bitmap.createBitmap(orgBitmap.getWidth(), orgBitmap.getHeight(), orgBitmap.getConfig());

                                float wBitmap = orgBitmap.getWidth();
                                float hBitmap = orgBitmap.getHeight();
                                float wWM = watermarkBitmap.getWidth();
                                float hWM = watermarkBitmap.getHeight();
                                float wWMtoHWM = wWM / hWM;
                                float hWMtoWWM = hWM / wWM;

                                // Only the first matching branch runs. With a 1080x1500 snapshot
                                // and a 1200x300 capture, the width branch scales the capture to
                                // 1080 by 1080 * 0.25 = 270. With a 600x1800 capture, the height
                                // branch scales it to 0.333 * 1500 = 500 by 1500.
                                if (wWM > wBitmap) {
                                    watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) wBitmap, (int) (wBitmap * hWMtoWWM), false);
                                } else if (hWM > hBitmap) {
                                    watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) (wWMtoHWM * hBitmap), (int) hBitmap, false);
                                }

                                Canvas canvas = new Canvas(result);

                                canvas.drawBitmap(orgBitmap, 0, 0, null);
                                // The capture is aligned to the bottom-right corner. In the
                                // 1080x270 case it lands at (0, 1500 - 270) = (0, 1230).
                                canvas.drawBitmap(watermarkBitmap, orgBitmap.getWidth() - watermarkBitmap.getWidth(), orgBitmap.getHeight() - watermarkBitmap.getHeight(), null);
                                capturedBitmap.recycle();

                                // Files go into DCIM/<app_external_path>, the folder onCreate
                                // scans for gallery thumbnails.
                                File path = new File(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_external_path));
                                if (!path.exists()) {
                                    // If the folder cannot be created, the path is cleared and the
                                    // dialog is dismissed, so ShareDismissListener shows the
                                    // not-saved message.
                                    if (!path.mkdirs()) {
                                        Log.d("", "Can't create directory to save image.");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.folder_not_created), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        savedImagePath = null;
                                        loadingDialog.dismiss();
                                        return;
                                    }
                                }

                                // Names use the current time in milliseconds, for example
                                // Photo_1700000000000.png, so each save normally gets a new file.
                                savedImagePath = path.getPath()
                                        + File.separator
                                        + "Photo_" + System.currentTimeMillis() + ".png";
                                File imageFile = new File(savedImagePath);
                                FileOutputStream fOut;
                                try {
                                    if (!imageFile.exists())
                                        imageFile.createNewFile();
                                    fOut = new FileOutputStream(imageFile);
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    result.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();
                                    result.recycle();

                                    // The media scanner broadcast lets gallery apps list the new
                                    // file.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

                                } catch (Exception e) {
                                    // A write failure clears savedImagePath, and the dismissal
                                    // below then reports the failure instead of sharing.
                                    e.printStackTrace();
                                    savedImagePath = null;
                                }

                                // Holds the progress dialog up for one more second after writing.
                                Thread.sleep(1000);

                                // Dismissing the dialog is what triggers ShareDismissListener,
                                // which opens the share screen with savedImagePath, or says the
                                // save failed when a failure has cleared it.
                                loadingDialog.dismiss();

                            } catch (Exception e) {
                                // Any other failure during compositing or writing also clears the
                                // path before dismissing, so the share step reports it.
                                e.printStackTrace();
                                savedImagePath = null;
                                loadingDialog.dismiss();
                            }

                        }
                    }).start();

                    // The dismiss listener is attached on the UI thread right after the worker
                    // thread starts.
                    loadingDialog.setOnDismissListener(new ShareDismissListener());
				}
			}

            // Runs when the save dialog closes. It hands the saved path to the share screen
            // through the "uri" extra and through AppSettings.lastSavedPath. A failed save leaves
            // savedImagePath null, and then it only says so.
            final class ShareDismissListener implements DialogInterface.OnDismissListener {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (savedImagePath == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.image_not_saved), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.image_saved) + " " + savedImagePath, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(AddBackgroundActivity.this, Im_Share_Activity.class);
                    AppSettings.lastSavedPath = savedImagePath;
                    i.putExtra("uri", savedImagePath);
                    i.putExtra("fromAddBackground", true);
                    AddBackgroundActivity.this.startActivity(i);
                    // An interstitial is shown over the share screen only if one has already
                    // loaded.
                    if (AdHelper.interstitialAd.isAdLoaded())
                        AdHelper.interstitialAd.show();
                }
            }

		});

		contrastSeekBar = findViewById(R.id.seek_contrast);
		brightnessSeekBar = findViewById(R.id.seek_brightness);
		saturationSeekBar = findViewById(R.id.seek_saturation);

		// Feeds double taps on text stickers, through their DragTouchListener, to the text editor.
		doubleTapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown and onDoubleTapEvent reports these events as handled.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The flag is set before the editor opens, so the result updates the existing text
				// instead of adding a new one.
				textEditPending = true;
				// The topmost stage child is taken as the text being edited. This expects that
				// child to be a TextStickerView, as onTouchCallback brings a touched view to the
				// front.
				TextStickerInfo tInfo = ((TextStickerView) stage.getChildAt(stage.getChildCount() - 1)).getTextInfo();

				Intent intent = new Intent(AddBackgroundActivity.this, TextActivity.class);
				Bundle bundle = new Bundle();
				// Keys and value types match what the textRequestCode branch of onActivityResult
				// reads back.
				bundle.putInt("X", (int) tInfo.x);
				bundle.putInt("Y", (int) tInfo.y);
				bundle.putInt("wi", tInfo.width);
				bundle.putInt("he", tInfo.height);
				bundle.putString("text", tInfo.text);
				bundle.putString("fontName", tInfo.fontName);
				bundle.putInt("tColor", tInfo.textColor);
				bundle.putInt("tAlpha", tInfo.textAlpha);
				bundle.putInt("shadowColor", tInfo.shadowColor);
				bundle.putInt("shadowProg", tInfo.shadowProgress);
				bundle.putString("bgDrawable", tInfo.bgDrawable);
				bundle.putInt("bgColor", tInfo.bgColor);
				bundle.putInt("bgAlpha", tInfo.bgAlpha);
				bundle.putFloat("rotation", tInfo.rotation);

				intent.putExtras(bundle);
				startActivityForResult(intent, textRequestCode);
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
			}
		});

		// With useLargeSet set, all 19 lock views are hidden.
		if (useLargeSet) {

			findViewById(R.id.lock16).setVisibility(View.GONE);
			findViewById(R.id.lock17).setVisibility(View.GONE);
			findViewById(R.id.lock18).setVisibility(View.GONE);
			findViewById(R.id.lock19).setVisibility(View.GONE);

			findViewById(R.id.lock1).setVisibility(View.GONE);
			findViewById(R.id.lock2).setVisibility(View.GONE);
			findViewById(R.id.lock3).setVisibility(View.GONE);
			findViewById(R.id.lock4).setVisibility(View.GONE);
			findViewById(R.id.lock5).setVisibility(View.GONE);
			findViewById(R.id.lock6).setVisibility(View.GONE);
			findViewById(R.id.lock7).setVisibility(View.GONE);
			findViewById(R.id.lock8).setVisibility(View.GONE);
			findViewById(R.id.lock9).setVisibility(View.GONE);
			findViewById(R.id.lock10).setVisibility(View.GONE);
			findViewById(R.id.lock11).setVisibility(View.GONE);
			findViewById(R.id.lock12).setVisibility(View.GONE);
			findViewById(R.id.lock13).setVisibility(View.GONE);
			findViewById(R.id.lock14).setVisibility(View.GONE);
			findViewById(R.id.lock15).setVisibility(View.GONE);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 9072) {
				try {
					// Gallery images are loaded with the larger canvas dimension as their size
					// argument, and a null result is turned into an exception so it is reported
					// the same way as a failure.
					pickedBitmap = BitmapUtils.loadScaled(data.getData(), AddBackgroundActivity.this,
							canvasWidth > canvasHeight ? canvasWidth : canvasHeight);
					if (pickedBitmap == null)
						throw new Exception();

					// The image is rescaled if it overflows the canvas on either side, or if it is
					// smaller on both sides. With a 1080x1605 canvas, an 800x600 image is
					// rescaled, while a 1080x900 image is left as it is because its width is not
					// smaller.
					if (pickedBitmap.getWidth() > canvasWidth || pickedBitmap.getHeight() > canvasHeight
							|| (pickedBitmap.getWidth() < canvasWidth && pickedBitmap.getHeight() < canvasHeight))
						pickedBitmap = BitmapUtils.scaleTo(pickedBitmap, canvasWidth, canvasHeight);

					canvasImage.setImageBitmap(pickedBitmap);

					// As in applyBackgroundResource, the container takes the picture's size,
					// centred, and any solid color is cleared.
					RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
							pickedBitmap.getWidth(), pickedBitmap.getHeight());
					containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					canvasLayout.setLayoutParams(containerParams);
					canvasLayout.setBackgroundColor(Color.TRANSPARENT);

					backgroundReady = true;
				} catch (Exception e) {
					e.printStackTrace();
					// Decoding errors and out-of-memory errors both end in the same toast, and the
					// previous background stays.
					Toast.makeText(AddBackgroundActivity.this, getResources().getString(R.string.image_not_loaded), Toast.LENGTH_SHORT).show();

				} catch (OutOfMemoryError oome) {
					oome.printStackTrace();
					Toast.makeText(AddBackgroundActivity.this, getResources().getString(R.string.image_not_loaded), Toast.LENGTH_SHORT).show();
				}
			}

			if (requestCode == 9062) {
				try {
					// Camera images use the smaller canvas dimension as their size argument. An
					// IOException is only logged, so pickedBitmap may keep its previous bitmap or
					// be null.
					pickedBitmap = BitmapUtils.loadScaled(cameraImageUri, AddBackgroundActivity.this,
							canvasWidth > canvasHeight ? canvasHeight : canvasWidth);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// A null bitmap is only logged, and the canvas stays as it was.
				if (pickedBitmap == null) {
					new Exception().printStackTrace();
				} else {
					if (pickedBitmap.getWidth() > canvasWidth || pickedBitmap.getHeight() > canvasHeight
							|| (pickedBitmap.getWidth() < canvasWidth && pickedBitmap.getHeight() < canvasHeight))
						pickedBitmap = BitmapUtils.scaleTo(pickedBitmap, canvasWidth, canvasHeight);
					canvasImage.setImageBitmap(pickedBitmap);

					RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
							pickedBitmap.getWidth(), pickedBitmap.getHeight());
					containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					canvasLayout.setLayoutParams(containerParams);
					canvasLayout.setBackgroundColor(Color.TRANSPARENT);

					canvasLayout.invalidate();
					backgroundReady = true;
				}
			}

			// Text attributes are rebuilt from the returned extras, and each missing key falls
			// back to the default given here, such as 200 dp for width and height.
			if (requestCode == textRequestCode) {
				Bundle bundle = data.getExtras();
				TextStickerInfo tInfo = new TextStickerInfo();
				tInfo.x = bundle.getInt("X", 0);
				tInfo.y = bundle.getInt("Y", 0);
				tInfo.width = bundle.getInt("wi", BitmapUtils.dpToPx(AddBackgroundActivity.this, 200));
				tInfo.height = bundle.getInt("he", BitmapUtils.dpToPx(AddBackgroundActivity.this, 200));
				tInfo.text = bundle.getString("text", "");
				tInfo.fontName = bundle.getString("fontName", "");
				tInfo.textColor = bundle.getInt("tColor", Color.parseColor("#4149b6"));
				tInfo.textAlpha = bundle.getInt("tAlpha", 100);
				tInfo.shadowColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
				tInfo.shadowProgress = bundle.getInt("shadowProg", 5);
				tInfo.bgColor = bundle.getInt("bgColor", Color.TRANSPARENT);
				tInfo.bgDrawable = bundle.getString("bgDrawable", "0");
				tInfo.bgAlpha = bundle.getInt("bgAlpha", 255);
				tInfo.rotation = bundle.getFloat("rotation", 0);

				// New text is added as a new stage child with a drag listener and the double-tap
				// detector, so a later double tap can reopen it for editing.
				if (!textEditPending) {
					final TextStickerView textView = new TextStickerView(AddBackgroundActivity.this);
					stage.addView(textView);
					textView.setTextInfo(tInfo);
					DragTouchListener touchListener = new DragTouchListener();
					touchListener.enabled = true;
					touchListener.callback = AddBackgroundActivity.this;
					touchListener.gestureDetector = doubleTapDetector;
					textView.setOnTouchListener(touchListener);
				} else {
					// When editing, the topmost stage child, the one the double tap read from,
					// receives the new attributes.
					final TextStickerView textView = (TextStickerView) stage.getChildAt(stage.getChildCount() - 1);
					textView.setTextInfo(tInfo);
					textEditPending = false;
				}
			}
		} else if (requestCode == textRequestCode) {
			// A cancelled editor clears the edit flag, so the next text result adds a new view.
			textEditPending = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Turns off the border of every text and sticker child on the stage. Other child types are
	 * left alone.
	 */
	public final void clearSelection() {
		for (int i = 0; i < stage.getChildCount(); i++) {
			View view = stage.getChildAt(i);
			if (view instanceof TextStickerView)
				((TextStickerView) view).setBorderVisibility(false);

			if (view instanceof StickerView)
				((StickerView) view).setBorderVisibility(false);

		}
	}

	@Override
	public void onBackPressed() {
		// The interstitial shows after the activity has started finishing, if one has loaded.
		super.onBackPressed();

		if (AdHelper.interstitialAd.isAdLoaded())
			AdHelper.interstitialAd.show();
	}

	@Override
	protected void onDestroy() {

		if(AdHelper.interstitialAd !=null)
			AdHelper.interstitialAd.destroy();

		if(adView != null)
			adView.destroy();

		if (layoutSnapshot != null) {
			// layoutSnapshot is static, so recycling here affects every holder of the shared
			// reference.
			layoutSnapshot.recycle();
			layoutSnapshot = null;
		}

		if (pickedBitmap != null) {
			pickedBitmap.recycle();
			pickedBitmap = null;
		}

		if (capturedBitmap != null) {
			capturedBitmap.recycle();
			capturedBitmap = null;
		}

		if (cameraTempFile != null)
			if (cameraTempFile.exists())
				cameraTempFile.delete();

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_toggle:
				// The toggle closes the panel if it is visible, and otherwise opens it and slides
				// the toolbar away.
				if (panelLayout.getVisibility() == View.VISIBLE)
					hidePanel();
				else {
					showPanel();
					if (toolbarLayout.getVisibility() == View.VISIBLE) {
						toolbarLayout.startAnimation(slideAnimation);
						slideAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								toolbarLayout.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
					}
				}
				break;
			case R.id.button_flip:
				if (selectedView != null) {
					// Each press switches the selected view between a -180 degree Y rotation
					// (mirrored) and none.
					if(selectedView.getRotationY()!=-180f)
					selectedView.setRotationY(-180f);
					else
						selectedView.setRotationY(0);
					selectedView.invalidate();
				}
				break;
			case R.id.button_remove:
				removeButton.setVisibility(View.GONE);
				flipButton.setVisibility(View.GONE);
				toolbarLayout.setVisibility(View.GONE);
				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);
				// The view removed is the topmost stage child, which onTouchCallback has brought
				// to the front as the selected one. It leaves the stage only when the remove
				// animation ends.
				final View lastChild = stage.getChildAt(stage.getChildCount() - 1);
				lastChild.startAnimation(removeAnimation);
				removeAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						stage.removeView(lastChild);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				break;
			case R.id.tab_gallery:
			case R.id.tab_gallery_icon:
			case R.id.tab_gallery_label: {
				// The tab returns early when the panel is already showing and this tab number is
				// selected, so a repeated tap does not replay the animations.
				if (panelLayout.getVisibility() != View.GONE && selectedTab == 0)
					break;

				selectedTab = 0;
				highlightTab(R.id.tab_gallery_icon);

				galleryRecycler.setVisibility(View.VISIBLE);
				presetScrollView.setVisibility(View.GONE);
				swatchScrollView.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.GONE);
				// An empty gallery shows the no-images message instead of an empty list.
				if (galleryAdapter.getItemCount() == 0) {
					emptyGalleryText.setVisibility(View.VISIBLE);
				} else {
					emptyGalleryText.setVisibility(View.GONE);
				}

				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);

				// The slide listener is re-set here, so the shared animation hides the toolbar,
				// instead of the panel, when it ends.
				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				showPanel();
			}
			break;

			case R.id.tab_photos:
			case R.id.tab_photos_icon:
			case R.id.tab_photos_label: {
				// This photos case also uses tab number 0 and the same gallery list. It differs
				// from the gallery case only in the icon it highlights.
				if (panelLayout.getVisibility() != View.GONE && selectedTab == 0)
					break;

				selectedTab = 0;
				highlightTab(R.id.tab_photos_icon);

				galleryRecycler.setVisibility(View.VISIBLE);
				swatchScrollView.setVisibility(View.GONE);
				presetScrollView.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.GONE);
				if (galleryAdapter.getItemCount() == 0) {
					emptyGalleryText.setVisibility(View.VISIBLE);
				} else {
					emptyGalleryText.setVisibility(View.GONE);
				}

				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);

				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				showPanel();
			}
			break;

			case R.id.tab_background:
			case R.id.tab_background_icon:
			case R.id.tab_background_label: {
				// Backgrounds are tab number 1 and show only the preset strip.
				if (panelLayout.getVisibility() != View.GONE && selectedTab == 1)
					break;

				selectedTab = 1;
				highlightTab(R.id.tab_background_icon);

				swatchScrollView.setVisibility(View.GONE);
				galleryRecycler.setVisibility(View.GONE);
				presetScrollView.setVisibility(View.VISIBLE);
				stickerRecycler.setVisibility(View.GONE);
				emptyGalleryText.setVisibility(View.GONE);

				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);

				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				showPanel();
			}
			break;

			case R.id.tab_suits:
			case R.id.tab_suits_icon:
			case R.id.tab_suits_label: {
				// Suits are tab number 3 and show only the swatch strip.
				if (panelLayout.getVisibility() != View.GONE && selectedTab == 3)
					break;

				selectedTab = 3;
				highlightTab(R.id.tab_suits_icon);

				swatchScrollView.setVisibility(View.VISIBLE);
				galleryRecycler.setVisibility(View.GONE);
				presetScrollView.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.GONE);
				emptyGalleryText.setVisibility(View.GONE);

				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);

				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				showPanel();
			}
			break;

			case R.id.tab_stickers:
			case R.id.tab_stickers_icon:
			case R.id.tab_stickers_label:
				// Stickers are tab number 2 and show only the sticker list.
				if (panelLayout.getVisibility() != View.GONE && selectedTab == 2)
					break;
				selectedTab = 2;
				highlightTab(R.id.tab_stickers_icon);

				swatchScrollView.setVisibility(View.GONE);
				galleryRecycler.setVisibility(View.GONE);
				presetScrollView.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.VISIBLE);
				emptyGalleryText.setVisibility(View.GONE);

				if (toolbarLayout.getVisibility() == View.VISIBLE)
					toolbarLayout.startAnimation(slideAnimation);

				slideAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						toolbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				showPanel();
				break;

			case R.id.tab_text:
			case R.id.tab_text_icon:
			case R.id.tab_text_label:
				removeButton.setVisibility(View.GONE);
				flipButton.setVisibility(View.GONE);
				toolbarLayout.setVisibility(View.GONE);

				// New text opens the editor with defaults: a 200 dp box centred on the stage,
				// white text with a black shadow, and a transparent background.
				Intent intent = new Intent(AddBackgroundActivity.this, TextActivity.class);
                if (AdHelper.interstitialAd.isAdLoaded())
                    AdHelper.interstitialAd.show();

                AdHelper.recordAction(this, AdHelper.actionThreshold);
				Bundle bundle = new Bundle();
				bundle.putInt("X", stage.getWidth() / 2 - BitmapUtils.dpToPx(AddBackgroundActivity.this, 100));
				bundle.putInt("Y", stage.getHeight() / 2 - BitmapUtils.dpToPx(AddBackgroundActivity.this, 100));
				bundle.putInt("wi", BitmapUtils.dpToPx(AddBackgroundActivity.this, 200));
				bundle.putInt("he", BitmapUtils.dpToPx(AddBackgroundActivity.this, 200));
				bundle.putString("text", "");
				bundle.putString("fontName", "");
				bundle.putInt("tColor", Color.WHITE);
				bundle.putInt("tAlpha", 100);
				bundle.putInt("shadowColor", Color.BLACK);
				bundle.putInt("shadowProg", 5);
				bundle.putInt("bgDrawable", 0);
				bundle.putInt("bgColor", Color.TRANSPARENT);
				bundle.putInt("bgAlpha", 255);
				bundle.putFloat("rotation", 0);

				intent.putExtras(bundle);
				startActivityForResult(intent, textRequestCode);

				break;

		}
	}

	/**
	 * The panel is set to GONE only when the slide ends. Setting the listener replaces any
	 * toolbar-hiding listener on the shared slideAnimation.
	 */
	private void hidePanel() {
		slideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				panelLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		panelLayout.startAnimation(slideAnimation);
		toggleButton.startAnimation(slideAnimation);
		// The toggle turns to 180 degrees when the panel hides and to -360 when it shows, so its
		// final angle tells which state it is in.
		toggleButton.animate().setDuration(500).rotation(180).start();
	}

	private void showPanel() {
		// The panel is made visible before the pop-in starts, so the animation is seen.
		panelLayout.setVisibility(View.VISIBLE);
		panelLayout.startAnimation(popInAnimation);
		toggleButton.startAnimation(popInAnimation);
		toggleButton.animate().setDuration(500).rotation(-360).start();
	}

	/**
	 * The icon whose id matches gets the selected background, and the other four are reset, so
	 * only one tab looks active at a time.
	 */
	private void highlightTab(int selected) {
		for (int i = 0; i < tabButtons.length; i++) {
			if (tabButtons[i].getId() == selected)
				tabButtons[i].setBackgroundResource(
					R.drawable.tab_selected);
			else
				tabButtons[i].setBackgroundResource(
					R.drawable.tab_normal);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Applies the three seek bar values to the selected photo when a drag ends. Values near the
	 * middle snap to it first.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {


		if (seekBar.getId() == R.id.seek_brightness) {
			// Brightness progress 24 to 26 snaps to 25, and any other bar snaps values 46 to 54 to
			// 50. The listener is detached around setProgress, so the change does not call back
			// into this listener.
			if (seekBar.getProgress() > 23 && seekBar.getProgress() < 27) {
				seekBar.setOnSeekBarChangeListener(null);
				seekBar.setProgress((50 / 2));
				seekBar.setOnSeekBarChangeListener(this);
			}
		} else {
			if (seekBar.getProgress() > 45 && seekBar.getProgress() < 55) {
				seekBar.setOnSeekBarChangeListener(null);
				seekBar.setProgress(50);
				seekBar.setOnSeekBarChangeListener(this);
			}
		}

		// Only a selected photo is adjusted. The cast expects selectedView to be a
		// PhotoAdjustView, which onTouchCallback assigns only for non-text views.
		if (selectedView != null) {
			((PhotoAdjustView) selectedView).setCoSeekVal(contrastSeekBar.getProgress());
			((PhotoAdjustView) selectedView).setBrSeekVal(brightnessSeekBar.getProgress());
			((PhotoAdjustView) selectedView).setSaSeekVal(saturationSeekBar.getProgress());

			final ProgressDialog loadingDialog = ProgressDialog.show(((PhotoAdjustView) selectedView).context, "", ((PhotoAdjustView) selectedView).getResources().getString(R.string.applying_changes), true);
			loadingDialog.setCancelable(false);

			// The adjustment runs on a worker thread behind an uncancellable dialog, and the
			// photo's own DismissListener runs when the dialog closes.
			new Thread(new PhotoAdjustTask((PhotoAdjustView) selectedView, loadingDialog)).start();

			loadingDialog.setOnDismissListener(((PhotoAdjustView) selectedView).new DismissListener());

		}
	}

	@Override
	public void onTouchDown(View view) {
		if (view != touchedView) {
			clearSelection();
			touchedView = view;
		}
		removeButton.setVisibility(View.GONE);
		flipButton.setVisibility(View.GONE);
		if (toolbarLayout.getVisibility() == View.VISIBLE) {
			toolbarLayout.setVisibility(View.GONE);
			toolbarLayout.startAnimation(slideAnimation);
		}
	}

	@Override
	public void onTouchUp(View view) {

	}

	@Override
	public void onTouchCallback(View view) {
		clearSelection();

		view.bringToFront();

		if (view instanceof TextStickerView) {
			removeButton.setVisibility(View.GONE);
			flipButton.setVisibility(View.GONE);
			if (toolbarLayout.getVisibility() == View.VISIBLE) {
				toolbarLayout.setVisibility(View.GONE);
				toolbarLayout.startAnimation(slideAnimation);
			}
		} else {
			// The controls are rebuilt only for a newly touched photo or when the toolbar is
			// hidden, so repeated touches on the selected photo do not restart the animations.
			if (selectedView != view || toolbarLayout.getVisibility() != View.VISIBLE) {
				removeButton.setVisibility(View.VISIBLE);
				flipButton.setVisibility(View.VISIBLE);
				// The listeners are detached while the bars load the photo's stored values, so
				// loading them does not trigger a new adjustment.
				contrastSeekBar.setOnSeekBarChangeListener(null);
				brightnessSeekBar.setOnSeekBarChangeListener(null);
				saturationSeekBar.setOnSeekBarChangeListener(null);

				contrastSeekBar.setProgress(((PhotoAdjustView) view).getCoSeekVal());
				brightnessSeekBar.setProgress(((PhotoAdjustView) view).getBrSeekVal());
				saturationSeekBar.setProgress(((PhotoAdjustView) view).getSaSeekVal());

				contrastSeekBar.setOnSeekBarChangeListener(this);
				brightnessSeekBar.setOnSeekBarChangeListener(this);
				saturationSeekBar.setOnSeekBarChangeListener(this);

				toolbarLayout.setVisibility(View.VISIBLE);
				toolbarLayout.startAnimation(popInAnimation);

				removeButton.startAnimation(addAnimation);
				flipButton.startAnimation(addAnimation);

				selectedView = view;
				toolbarLayout.setVisibility(View.VISIBLE);
				toolbarLayout.startAnimation(popInAnimation);
			}

			// Selecting a photo closes the tab panel so the toolbar is not covered.
			if (panelLayout.getVisibility() == View.VISIBLE) {
				hidePanel();
			}
		}
		// Resetting touchedView makes the next touch-down clear borders again, even on the same
		// view.
		touchedView = null;
	}

	@Override
	public void onTouchUpCallback(View view) {

	}

}
