/*
 * Drives AddBackgroundActivity under Robolectric through whole user jobs and checks what ends up
 * on screen, on the stage and on disk. Each test saves a cut-out first (saveCutout), then starts
 * the screen with start, acts through clicks and hand-built MotionEvents, and polls with waitFor
 * until the main looper and any worker thread have produced the expected state. The two start
 * modes differ only in the "fromMain" extra. Pixel checks go through shownBitmap, so they assume
 * every checked ImageView holds a BitmapDrawable.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norbedor.men.women.suit.photo.editor.demo.Im_Share_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.PhotoAdjustView;
import unnamed.StickerView;

/**
 * The add-background jobs, each from the screen's start as the app makes it: the start screen
 * sends "fromMain" (the gallery strip opens), the feather screen sends nothing (the newest saved
 * cut-out is put on the stage). A 100x100 cut-out, an opaque PHOTO square on transparent, is saved
 * in the app's DCIM folder first.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBackgroundActivityTest {
	/**
	 * Chosen so that every slider trace below lands on distinct, checkable channel values: red
	 * 160, green 80, blue 40, fully opaque.
	 */
	private static final int PHOTO = Color.rgb(160, 80, 40);
	private static final int CANVAS_IMAGE = R.id.image, OVERLAY = R.id.image_overlay;
	private static final int GALLERY_STRIP = R.id.list_gallery, STICKER_STRIP = R.id.list_stickers, PANEL = R.id.layout_panel;
	private static final int BRIGHTNESS = R.id.seek_brightness, CONTRAST = R.id.seek_contrast, SATURATION = R.id.seek_saturation;
	private static final int TOOLBAR = R.id.layout_toolbar, PRESET_STRIP = R.id.strip_presets;

	/**
	 * The app's DCIM folder, where the cut-out is saved and where the screen is expected to write
	 * its result.
	 */
	private File appDir;
	private AddBackgroundActivity activity;

	@Before
	public void saveCutout() throws IOException {
		appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				RuntimeEnvironment.getApplication().getString(R.string.app_external_path));
		assertTrue(appDir.isDirectory() || appDir.mkdirs());
		// The square covers 20..79 on both axes, so (50,50) is always opaque PHOTO and (5,5) stays
		// fully transparent.
		Bitmap cutout = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		for (int y = 20; y < 80; y++)
			for (int x = 20; x < 80; x++)
				cutout.setPixel(x, y, PHOTO);
		writePng(cutout, new File(appDir, "cutout.png"));
	}

	@Test
	public void galleryPickAddsPhotoThatFollowsDragAndPinch() throws Exception {
		// "fromMain" makes the gallery strip available; the strip should list exactly the one
		// saved cut-out.
		start(true);
		activity.findViewById(R.id.tab_background_icon).performClick();
		activity.findViewById(R.id.tab_gallery_icon).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.text_no_images).getVisibility());
		RecyclerView strip = activity.findViewById(GALLERY_STRIP);
		waitFor(() -> strip.getChildCount() == 1);
		// A non-null drawable shows GalleryAdapter decoded the file; an unreadable Uri would leave
		// the item empty.
		assertNotNull(((ImageView) strip.getChildAt(0)).getDrawable());
		strip.getChildAt(0).performClick();
		PhotoAdjustView photo = waitForPhoto();
		assertEquals(PHOTO, shownBitmap(photo).getPixel(50, 50));

		// Touches are dispatched straight to the view in its own coordinates: a drag from (50,50)
		// to (80,70) should add (30,20) to the translation.
		touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
		touch(photo, MotionEvent.ACTION_MOVE, 80, 70);
		touch(photo, MotionEvent.ACTION_UP, 80, 70);
		assertEquals(30f, photo.getTranslationX(), 0.01f);
		assertEquals(20f, photo.getTranslationY(), 0.01f);
		// Touching it selected it: the remove button shows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_remove).getVisibility());

		// Pinch trace: fingers start at x 40 and 60 (20 apart) and spread to 20 and 80 (60 apart),
		// so the scale is 60 / 20 = 3.
		touch(photo, MotionEvent.ACTION_DOWN, 40, 50);
		// The pointer index 1 in the action bits marks the second finger going down.
		pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 60);
		pinch(photo, MotionEvent.ACTION_MOVE, 20, 80);
		assertEquals(3f, photo.getScaleX(), 0.01f);
		assertEquals(3f, photo.getScaleY(), 0.01f);
		// Fingers 0.1 apart would give 0.1 / 20 = 0.005, so the expected 0.1 means the scale is
		// held at a lower limit.
		pinch(photo, MotionEvent.ACTION_MOVE, 50, 50.1f);
		assertEquals(0.1f, photo.getScaleX(), 0.001f);
	}

	@Test
	public void stickerPickAddsStickerThatDragsAndShowsItsFrame() throws Exception {
		start(true);
		activity.findViewById(R.id.tab_stickers_icon).performClick();
		RecyclerView strip = activity.findViewById(STICKER_STRIP);
		assertEquals(View.VISIBLE, strip.getVisibility());
		waitFor(() -> strip.getChildCount() > 0);
		strip.getChildAt(0).performClick();

		// A newly picked sticker is expected to be the stage's last child.
		StickerView sticker = (StickerView) activity.stage.getChildAt(activity.stage.getChildCount() - 1);
		assertEquals(R.drawable.sticker1, shadowOf(sticker.getDrawable()).getCreatedFromResId());
		assertEquals(140, sticker.getLayoutParams().width);
		// A 140-pixel box whose left edge is 70 short of the stage's middle sits centred
		// horizontally.
		assertEquals(activity.stage.getWidth() / 2 - 70, sticker.getTranslationX(), 0.01f);
		assertNull(sticker.getBackground());

		touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(sticker, MotionEvent.ACTION_MOVE, 30, 15);
		touch(sticker, MotionEvent.ACTION_UP, 30, 15);
		// The drag from x 10 to x 30 adds 20, so the left edge moves from middle - 70 to middle -
		// 50.
		assertEquals(activity.stage.getWidth() / 2 - 50, sticker.getTranslationX(), 0.01f);
		// StickerView shows its frame as the view background, so a non-null background means the
		// frame is on.
		assertNotNull(sticker.getBackground());
		// A tap on the empty canvas clears the selection frame.
		touch(activity.findViewById(CANVAS_IMAGE), MotionEvent.ACTION_DOWN, 1, 1);
		assertNull(sticker.getBackground());
	}

	@Test
	public void slidersChangeTheSelectedPhotosPixels() throws Exception {
		// Without "fromMain" the newest saved cut-out is placed on the stage, so no gallery tap is
		// needed.
		start(false);
		PhotoAdjustView photo = waitForPhoto();
		View toolbar = activity.findViewById(TOOLBAR);
		assertEquals(View.GONE, toolbar.getVisibility());
		select(photo);
		// Selecting the photo shows the toolbar that holds its sliders.
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		SeekBar brightness = activity.findViewById(BRIGHTNESS);
		// Brightness starts at 25, the value where PhotoAdjustTask adds nothing.
		assertEquals(25, brightness.getProgress());

		// Brightness 50 with contrast 50 gives offset (50 - 25) * 128 / 25 = 128: red 160 + 128
		// clamps to 255, green 80 + 128 = 208.
		slide(photo, BRIGHTNESS, 50);
		int pixel = shownBitmap(photo).getPixel(50, 50);
		assertEquals(255, Color.red(pixel));
		assertEquals(208, Color.green(pixel), 2);
		// The alpha row of the colour matrix is kept, so the transparent corner stays transparent
		// after adjustment.
		assertEquals(0, Color.alpha(shownBitmap(photo).getPixel(5, 5)));

		// Saturation 0 turns the photo grey, and the brightness offset adds the same amount to
		// every channel, so all three channels stay equal.
		slide(photo, SATURATION, 0);
		pixel = shownBitmap(photo).getPixel(50, 50);
		assertEquals(Color.red(pixel), Color.green(pixel), 1);
		assertEquals(Color.green(pixel), Color.blue(pixel), 1);

		// Each adjustment starts again from the original, so restoring brightness and saturation
		// first isolates the contrast step.
		slide(photo, BRIGHTNESS, 25);
		slide(photo, SATURATION, 50);
		// Contrast 100 gives scale 2 and offset 128 * (1 - 2) = -128: red 320 - 128 = 192, green
		// 160 - 128 = 32, blue 80 - 128 = -48, clamped to 0.
		slide(photo, CONTRAST, 100);
		pixel = shownBitmap(photo).getPixel(50, 50);
		assertEquals(192, Color.red(pixel), 2);
		assertEquals(32, Color.green(pixel), 2);
		assertEquals(0, Color.blue(pixel), 2);
		assertEquals(100, photo.getCoSeekVal());
	}

	@Test
	public void withNoSavedCutoutTheFeatherStartOpensOnlyThePresets() throws Exception {
		// Removing the only saved file leaves the feather start with nothing to place.
		assertTrue(new File(appDir, "cutout.png").delete());
		start(false);
		assertEquals(View.VISIBLE, activity.findViewById(PRESET_STRIP).getVisibility());
		assertEquals(0, activity.stage.getChildCount());
	}

	@Test
	public void flipAndRemoveTheSelectedPhoto() throws Exception {
		start(false);
		PhotoAdjustView photo = waitForPhoto();
		select(photo);
		activity.findViewById(R.id.button_flip).performClick();
		// The first flip is expected at -180 degrees about the Y axis; a second flip returns to 0.
		assertEquals(-180f, photo.getRotationY(), 0.01f);
		activity.findViewById(R.id.button_flip).performClick();
		assertEquals(0f, photo.getRotationY(), 0.01f);

		activity.findViewById(R.id.button_remove).performClick();
		// The test polls until the photo has a null parent instead of asserting right after the
		// click.
		waitFor(() -> photo.getParent() == null);
		assertEquals(View.GONE, activity.findViewById(R.id.button_remove).getVisibility());
	}

	@Test
	public void presetAndRandomBackgroundsFillTheCanvas() throws Exception {
		start(true);
		activity.findViewById(R.id.preset_b3).performClick();
		// After the random button the test expects b1 to be shown.
		assertCanvasShows(R.drawable.b3);
		activity.findViewById(R.id.button_random).performClick();
		assertCanvasShows(R.drawable.b1);
	}

	@Test
	public void backgroundFromGalleryAndCameraResults() throws Exception {
		start(true);
		ShadowActivity shadow = shadowOf(activity);
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 100x50 picture fits the 320x365 canvas at factor min(3.2, 7.3) = 3.2, giving 320x160.
		writePng(solid(100, 50, Color.BLUE), picked);
		activity.findViewById(R.id.button_gallery).performClick();
		ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
		// The request code has to match, or receiveResult would not reach the screen's result
		// handling.
		assertEquals(9072, gallery.requestCode);
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Bitmap shown = shownBitmap(activity.findViewById(CANVAS_IMAGE));
		// Smaller than the 320x365 canvas on both sides: scaled up to fit it.
		assertEquals(320, shown.getWidth());
		assertEquals(160, shown.getHeight());
		assertEquals(Color.BLUE, shown.getPixel(160, 80));

		// A fresh install: no camera folder yet. The camera app writes its shot through the Uri.
		activity.findViewById(R.id.button_camera).performClick();
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(9062, camera.requestCode);
		// The screen is expected to pass its own output Uri; the test writes the camera's shot
		// there itself.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			assertTrue(solid(640, 400, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		shown = shownBitmap(activity.findViewById(CANVAS_IMAGE));
		// 640x400 fits at factor min(0.5, 0.9125) = 0.5, giving 320x200.
		assertEquals(320, shown.getWidth());
		assertEquals(200, shown.getHeight());
		assertEquals(Color.GREEN, shown.getPixel(160, 100));
	}

	@Test
	public void overlaySwatchSetsTheOverlayWhichThenDrags() throws Exception {
		start(true);
		activity.findViewById(R.id.tab_suits_icon).performClick();
		activity.findViewById(R.id.swatch3).performClick();
		ImageView overlay = activity.findViewById(OVERLAY);
		assertEquals(R.drawable.suit_b3, shadowOf(overlay.getDrawable()).getCreatedFromResId());

		// The first touch only arms the drag; the next gesture moves the overlay.
		touch(overlay, MotionEvent.ACTION_DOWN, 5, 5);
		// A second down on the same spot starts the drag; moving from x 5 to x 25 should add 20.
		touch(overlay, MotionEvent.ACTION_DOWN, 5, 5);
		touch(overlay, MotionEvent.ACTION_MOVE, 25, 5);
		touch(overlay, MotionEvent.ACTION_UP, 25, 5);
		assertEquals(20f, overlay.getTranslationX(), 0.01f);
	}

	@Test
	public void tabsSwitchStripsAndToggleHidesAndShowsPanel() throws Exception {
		// Deleting the cut-out makes the gallery tab show its no-images text.
		assertTrue(new File(appDir, "cutout.png").delete());
		start(true);
		View empty = activity.findViewById(R.id.text_no_images);
		activity.findViewById(R.id.tab_background_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.strip_presets).getVisibility());
		assertEquals(View.GONE, activity.findViewById(GALLERY_STRIP).getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
		activity.findViewById(R.id.tab_suits_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.strip_swatches).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.strip_presets).getVisibility());
		activity.findViewById(R.id.tab_stickers_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(STICKER_STRIP).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.strip_swatches).getVisibility());
		// No saved cut-out: the gallery tab says so.
		activity.findViewById(R.id.tab_gallery_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(GALLERY_STRIP).getVisibility());
		assertEquals(View.GONE, activity.findViewById(STICKER_STRIP).getVisibility());
		assertEquals(View.VISIBLE, empty.getVisibility());

		View panel = activity.findViewById(PANEL);
		activity.findViewById(R.id.button_toggle).performClick();
		// Hiding is polled for, while showing again is checked at once.
		waitFor(() -> panel.getVisibility() == View.GONE);
		activity.findViewById(R.id.button_toggle).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void saveWritesBackgroundAndPhotoAndOpensShare() throws Exception {
		start(false);
		PhotoAdjustView photo = waitForPhoto();
		int background = shownBitmap(activity.findViewById(CANVAS_IMAGE)).getPixel(2, 2);
		int[] at = new int[2], origin = new int[2];
		// The photo's window position minus the canvas layout's gives its offset inside the saved
		// picture.
		photo.getLocationInWindow(at);
		activity.findViewById(R.id.layout_canvas).getLocationInWindow(origin);

		activity.findViewById(R.id.button_save).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent[] share = new Intent[1];
		// The assignment inside the lambda keeps the first started Intent, since
		// getNextStartedActivity removes it from the queue.
		waitFor(() -> (share[0] = shadow.getNextStartedActivity()) != null);
		assertEquals(Im_Share_Activity.class.getName(), share[0].getComponent().getClassName());
		File saved = new File(share[0].getStringExtra("uri"));
		assertEquals(appDir, saved.getParentFile());
		// A PNG file, so the saved-image strip lists it.
		assertTrue(saved.getName().endsWith(".png"));
		Bitmap picture;
		try (FileInputStream in = new FileInputStream(saved)) {
			picture = BitmapFactory.decodeStream(in);
		}
		assertEquals(background, picture.getPixel(2, 2));
		// The photo's offset plus (50,50) is the cut-out's opaque centre, so PHOTO there shows the
		// photo was drawn into the saved picture.
		assertEquals(PHOTO, picture.getPixel(at[0] - origin[0] + 50, at[1] - origin[1] + 50));
	}

	@Test
	public void failedSavesCloseTheDialogAndOpenNoShare() throws Exception {
		start(false);
		waitForPhoto();
		// The app folder's name is taken by a file: the picture can't be written.
		for (File file : appDir.listFiles())
			assertTrue(file.delete());
		assertTrue(appDir.delete() && appDir.createNewFile());
		saveAndWaitForTheDialogToClose();
		assertEquals(activity.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());

		// The app folder's name is a link into a folder that is missing: the folder can't be made.
		assertTrue(appDir.delete());
		// A relative link to a path that does not exist makes the folder impossible to create.
		Files.createSymbolicLink(appDir.toPath(), Paths.get("missing", "folder"));
		saveAndWaitForTheDialogToClose();
		// Both messages are expected: the folder failure first, then the not-saved message as the
		// latest toast.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.folder_not_created)));
		assertEquals(activity.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
	}

	private void saveAndWaitForTheDialogToClose() throws InterruptedException {
		activity.findViewById(R.id.button_save).performClick();
		// Saving shows a progress dialog; the wait checks it closes even when the save fails, and
		// then that no share screen was started.
		Dialog saving = ShadowDialog.getLatestDialog();
		waitFor(() -> !saving.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Starts the screen as the start screen (fromMain) or the feather screen does, and waits for its first background. */
	private void start(boolean fromMain) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBackgroundActivity.class);
		if (fromMain)
			intent.putExtra("fromMain", true);
		// setup() takes the activity through create, start, resume and visible before the first
		// wait.
		activity = Robolectric.buildActivity(AddBackgroundActivity.class, intent).setup().get();
		waitFor(() -> ((ImageView) activity.findViewById(CANVAS_IMAGE)).getDrawable() != null);
	}

	private PhotoAdjustView waitForPhoto() throws InterruptedException {
		PhotoAdjustView[] found = new PhotoAdjustView[1];
		// A one-element array lets the lambda hand the found view back; the loop keeps the last
		// PhotoAdjustView on the stage.
		waitFor(() -> {
			for (int i = 0; i < activity.stage.getChildCount(); i++)
				if (activity.stage.getChildAt(i) instanceof PhotoAdjustView)
					found[0] = (PhotoAdjustView) activity.stage.getChildAt(i);
			return found[0] != null;
		});
		return found[0];
	}

	private void select(View view) {
		// A down and up at (50,50) with no move selects without dragging.
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_UP, 50, 50);
	}

	/** Lets go of the slider at value, as the user does, and waits for the adjusted photo. */
	private void slide(PhotoAdjustView photo, int seekBarId, int value) throws InterruptedException {
		SeekBar seekBar = activity.findViewById(seekBarId);
		Bitmap before = shownBitmap(photo);
		// Setting progress alone is followed by a direct onStopTrackingTouch, mimicking the user
		// letting go of the slider.
		seekBar.setProgress(value);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		// PhotoAdjustTask always creates a new Bitmap, so an identity change means the adjusted
		// photo has been shown.
		waitFor(() -> shownBitmap(photo) != before);
	}

	private void assertCanvasShows(int resId) {
		Bitmap shown = shownBitmap(activity.findViewById(CANVAS_IMAGE));
		Bitmap source = BitmapFactory.decodeResource(activity.getResources(), resId);
		// The shown picture must fill the canvas on one side, 320 wide or 365 tall, and stay
		// within it on the other.
		assertTrue(shown.getWidth() == 320 && shown.getHeight() <= 365 || shown.getHeight() == 365 && shown.getWidth() <= 320);
		// Cross-multiplied aspect ratios must match; the allowance of source width plus height
		// covers rounding of the scaled size.
		assertEquals(source.getWidth() * shown.getHeight(), shown.getWidth() * source.getHeight(), source.getWidth() + source.getHeight());
		assertEquals(source.getPixel(source.getWidth() / 2, source.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// The canvas layout is expected to be resized to the shown picture's width.
		assertEquals(shown.getWidth(), activity.findViewById(R.id.layout_canvas).getLayoutParams().width);
	}

	private static Bitmap shownBitmap(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal; the final 0 is the meta state, so no modifier keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A two-finger event: the first finger at (x0, 50), the second at (x1, 50). */
	private static void pinch(View view, int action, float x0, float x1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = 50;
		}
		long now = SystemClock.uptimeMillis();
		// Both precisions are 1 and device, edge flags, source and flags are 0; only the action
		// and the coordinates matter.
		MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static void writePng(Bitmap bitmap, File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}

	/** Runs the main looper, its clock included, until done holds: at most ten seconds of real time. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Ten seconds of real time, not looper time, so worker threads such as PhotoAdjustTask
		// have time to finish.
		long end = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean()) {
			assertFalse("timed out", System.currentTimeMillis() > end);
			// Advancing the looper's clock by 50 ms lets delayed posts and animations finish; the
			// 5 ms sleep gives background threads real time to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}
}
