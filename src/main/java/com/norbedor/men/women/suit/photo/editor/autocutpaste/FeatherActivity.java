/*
 * Lets the user soften the edges of a cut-out image and save it as a PNG, or as a JPEG laid over
 * white with a captured overlay stamped in one corner. onCreate loads a scaled mask from
 * EraserActivity's image and the cut-out from AppSettings. The seek bar runs featherBitmap on a
 * worker thread. The save button opens an option dialog that sets saveAsPng and shareAfterSave and
 * then calls startProcessing directly or through showSizeDialog. startProcessing writes the file
 * on a background thread, and its progress dialog's dismiss listener chooses the next screen from
 * saveCompleted and shareAfterSave. State moves between these steps through instance flags and the
 * static resultBitmap and targetSize.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import com.norbedor.men.women.suit.photo.editor.demo.Im_Share_Activity;

import unnamed.AdHelper;
import unnamed.AppSettings;
import unnamed.BitmapUtils;
import unnamed.DragTouchListener;

public class FeatherActivity extends Activity implements OnClickListener {    
	private RelativeLayout containerLayout;
	ImageView previewView;
    ImageView resultView;
    /**
     * Static bitmap shown in resultView and written by the savers; it is replaced by the feather
     * listener, by each save attempt, and again in the savers' finally blocks.
     */
    static Bitmap resultBitmap;
    /**
     * The source image loaded with its longer side as the size bound; featherBitmap rescales it to
     * the source size and draws it SRC_IN, so the feathered output takes its pixels from this
     * bitmap.
     */
    private Bitmap maskBitmap;
    /**
     * Longest side in pixels of the most recent save request; it starts at the screen width.
     */
    public static int targetSize;
    LinearLayout drawingLayout;
    /**
     * canvasHeight becomes the screen height minus 105dp and bounds the decoding of the preview
     * drawable.
     */
    int canvasHeight, screenWidth;
    private SeekBar featherSeekBar;
    /**
     * True sends the saved file to the share screen; the full-size option clears it, which opens
     * AddBackgroundActivity instead and also changes the progress message.
     */
    boolean shareAfterSave = true;
    /**
     * Selects savePngImage when true and saveJpgImage when false; only the overlay option sets it
     * to false.
     */
    boolean saveAsPng = true;
    /**
     * Snapshot of drawingLayout taken by the overlay save option; saveJpgImage draws it in the
     * bottom-right corner and recycles it after a successful save.
     */
    Bitmap overlayBitmap = null;
    String savedFilePath;
    /**
     * Set to true only after a file has been written and broadcast; startProcessing resets it, and
     * the retry checks and the dismiss listener read it.
     */
    boolean saveCompleted = false;

    Typeface fontTypeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feather);

        AdHelper.loadInterstitial(this, AdHelper.interstitialId);
        AdHelper.loadFacebookInterstitial(this, AdHelper.facebookInterstitialId);

        fontTypeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");

        previewView = findViewById(R.id.img_preview);
        resultView = findViewById(R.id.img_result);
        containerLayout = findViewById(R.id.layout_container);
        drawingLayout = findViewById(R.id.layout_draw_name);
        try {
            // Longer side of the image from the eraser screen, e.g. 1200x800 gives 1200, used as
            // the bound when loading the mask.
            int maxSize = EraserActivity.imageWidth > EraserActivity.imageHeight? EraserActivity.imageWidth : EraserActivity.imageHeight;
            maskBitmap = BitmapUtils.loadScaled(EraserActivity.imageUri,this,maxSize);
            resultBitmap = AppSettings.cutoutBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        canvasHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        canvasHeight -=  BitmapUtils.dpToPx(this,105);
        targetSize = screenWidth;
        // Posted to the container so both images are set in a later UI pass, after onCreate has
        // finished.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                previewView.setImageBitmap(BitmapUtils.decodeResource(FeatherActivity.this, R.drawable.im, screenWidth, canvasHeight));
                resultView.setImageBitmap(resultBitmap);
            } 
        });
        // Lets the user drag the cut-out view over the preview background.
        DragTouchListener touchListener = new DragTouchListener();
        touchListener.translateEnabled = true;
		resultView.setOnTouchListener(touchListener);

        featherSeekBar = findViewById(R.id.seekbar_feather);
        // Progress 0 means no feathering; the listener and both savers treat 0 as "use the
        // unblurred bitmap".
        featherSeekBar.setProgress(0);
        featherSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
		((TextView)findViewById(R.id.text_eraser_tip)).setTypeface(fontTypeface);
		((TextView)findViewById(R.id.text_feather)).setTypeface(fontTypeface);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
    }
    
    @Override
    protected void onDestroy() {
        if(maskBitmap != null) {
        	maskBitmap.recycle();
        	maskBitmap = null;
        }
        if(overlayBitmap != null) {
        	overlayBitmap.recycle();
        	overlayBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_save:

            	// All three size options are enabled again each time the save dialog opens; each
            	// one is cleared after it is used.
            	firstOptionEnabled = true;
            	secondOptionEnabled = true;
            	thirdOptionEnabled = true;

                // Every save starts as share-after-save, and only the full-size option switches it
                // off.
                shareAfterSave = true;
            	final Dialog dialog = new Dialog(FeatherActivity.this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_save_option);

                TextView saveFullSize = dialog.findViewById(R.id.text_save_full_size);
                saveFullSize.setTypeface(fontTypeface);
                
                saveFullSize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        saveAsPng = true;
                        // Clearing thirdOptionEnabled allows the savers' finally blocks to retry
                        // at smaller sizes, and clearing shareAfterSave routes a finished save to
                        // AddBackgroundActivity.
                        disableThirdOption(FeatherActivity.this);
                        clearShareAfterSave(FeatherActivity.this);
                        try {
                            // Reads the source dimensions and saves at the longer side, e.g.
                            // 3000x2000 gives a target of 3000.
                            Options options = BitmapUtils.decodeBounds(EraserActivity.imageUri, FeatherActivity.this);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            startProcessing(FeatherActivity.this, width > height ? width : height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

				TextView saveHalfSize = dialog.findViewById(R.id.text_save_small_size);
				saveHalfSize.setTypeface(fontTypeface);
				saveHalfSize.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// The dialog does not block, so saveAsPng is already set before the user
						// picks a size in it.
						showSizeDialog(FeatherActivity.this);
						saveAsPng = true;
					}
				});


                
                TextView saveTransparent = dialog.findViewById(R.id.text_save_transperent);
                saveTransparent.setTypeface(fontTypeface);
                saveTransparent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The layout is shown briefly so its drawing cache can be captured;
                        // createBitmap copies the cache so the snapshot is kept after the cache is
                        // turned off and the layout is hidden again.
                        drawingLayout.setVisibility ( View.VISIBLE);
                        drawingLayout.setDrawingCacheEnabled(true);
                        overlayBitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
                        drawingLayout.setDrawingCacheEnabled(false);
                        drawingLayout.setVisibility ( View.INVISIBLE);
                        dialog.dismiss();
                        showSizeDialog(FeatherActivity.this);
                        saveAsPng = false;
                    }
                });

                // Gives the dialog window the animateDialog style before it is shown.
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.animateDialog;
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Softens edges. It blurs the source's alpha channel by radius, then makes an inner copy
     * shrunk by radius on each side and an outer copy grown by radius on each side. The mask image
     * is kept only inside the outer shape, and that result is kept only inside the inner shape.
     * For a 500x400 source with radius 10, the inner copy is 480x380 drawn at (10,10) and the
     * outer copy is 520x420 drawn at (-10,-10). Any exception or OutOfMemoryError returns null,
     * including a radius that makes the inner size zero or negative.
     */
    private Bitmap featherBitmap(Bitmap source, int radius) {
        try {
            Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            // Replaces the field with a copy scaled to the source size, so later calls start from
            // that size.
            maskBitmap = Bitmap.createScaledBitmap(maskBitmap, source.getWidth(), source.getHeight(), false);

        	Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        	// extractAlpha keeps only coverage; drawing it with the blur filter spreads the edge
        	// across about radius pixels.
        	Bitmap alpha = source.extractAlpha();
        	Canvas canvas = new Canvas();
        	canvas.setBitmap(mask);
        	Paint paint = new Paint();
        	paint.setAntiAlias(true);
        	paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        	canvas.drawBitmap(alpha, 0, 0, paint);

        	Bitmap[] images = new Bitmap[2];
            Bitmap inner = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        	Bitmap bitmapInner = Bitmap.createScaledBitmap(mask, mask.getWidth() - (radius*2), mask.getHeight() - (radius*2), true);
        	Canvas canvasInner = new Canvas();
            canvasInner.setBitmap(inner);
            canvasInner.drawBitmap( bitmapInner, radius, radius, null);
            images[0] = inner;

        	Bitmap outer = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), mask.getConfig());
        	Bitmap bitmapOuter = Bitmap.createScaledBitmap(mask, mask.getWidth()+(radius*2), mask.getHeight()+(radius*2), true);
        	Canvas canvasOuter = new Canvas();
            canvasOuter.setBitmap(outer);
            canvasOuter.drawBitmap( bitmapOuter, -radius, -radius, null);
            images[1] = outer;

            canvas = new Canvas();
        	canvas.setBitmap(dest);
            paint = new Paint();
        	paint.setAntiAlias(true);
        	// The outer shape is drawn first, so SRC_IN keeps mask pixels only where the outer
        	// shape has alpha.
        	canvas.drawBitmap(images[1], 0, 0, paint);
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        	canvas.drawBitmap(maskBitmap, 0, 0, paint);

        	Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        	canvas = new Canvas();
        	canvas.setBitmap(result);
        	paint = new Paint();
        	paint.setAntiAlias(true);
        	// Drawing the intermediate result SRC_IN over the inner shape trims it to the
        	// shrunken, blurred outline.
        	canvas.drawBitmap(images[0], 0, 0, paint);
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        	canvas.drawBitmap(dest, 0, 0, paint);
        	images[0].recycle();
        	images[1].recycle();
        	return result;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each flag enables one button in showSizeDialog and is cleared when that button is used.
     * While thirdOptionEnabled is true, the savers do not retry at smaller sizes.
     */
    boolean firstOptionEnabled;
    boolean secondOptionEnabled;
    boolean thirdOptionEnabled;

    /**
     * Reuses the save-option layout with its three labels changed to the original size, a 60
     * percent size and a reset entry. Disabled options get a gray background and no click
     * listener, so each enabled size can be chosen only once until the save dialog is opened
     * again.
     */
    static void showSizeDialog(final FeatherActivity activity) {
        try {
            Options options = BitmapUtils.decodeBounds(EraserActivity.imageUri, activity);
            final int origWidth = options.outWidth;
            final int origHeight = options.outHeight;
            // The cast truncates, e.g. 1001 * 0.6 = 600.6 becomes 600, and 2000x1500 becomes
            // 1200x900.
            final int newWidth = (int) (options.outWidth * 0.6f);
            final int newHeight = (int) (options.outHeight * 0.6f);
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_save_option);

            TextView origSize = dialog.findViewById(R.id.text_save_full_size);
            origSize.setText(activity.getResources().getString(R.string.original_size) + "\n" + origWidth + " x " + origHeight);
            origSize.setTypeface(activity.fontTypeface);
            if (activity.firstOptionEnabled) {
                origSize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        // Clearing the flag after starting means the button is grayed out if the
                        // dialog reopens after a failed save.
                        startProcessing(activity, origWidth > origHeight ? origWidth : origHeight);
                        clearFirstOption(activity);
                    }
                });
                origSize.setBackgroundColor(activity.getResources().getColor(R.color.btn_color));
                origSize.setTextColor(Color.WHITE);
            } else {
                origSize.setBackgroundColor(Color.GRAY);
                origSize.setTextColor(Color.parseColor("#ec1a1a"));
            }

            TextView mediumSize = dialog.findViewById(R.id.text_save_small_size);
            mediumSize.setText(activity.getResources().getString(R.string.medium_size) + "\n" + newWidth + " x " + newHeight);
            mediumSize.setTypeface(activity.fontTypeface);
            if (activity.secondOptionEnabled) {
                mediumSize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        startProcessing(activity, newWidth > newHeight ? newWidth : newHeight);
                        clearSecondOption(activity);
                    }
                });
                mediumSize.setBackgroundColor(activity.getResources().getColor(R.color.btn_color));
                mediumSize.setTextColor(Color.WHITE);
            } else {
                mediumSize.setBackgroundColor(Color.GRAY);
                mediumSize.setTextColor(Color.parseColor("#3c000000"));
            }

            TextView resetSize = dialog.findViewById(R.id.text_save_transperent);
            resetSize.setText(activity.getResources().getString(R.string.reset_size));
            resetSize.setTypeface(activity.fontTypeface);
            if (activity.thirdOptionEnabled) {
                resetSize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                        // Uses the same 60 percent size as the medium option, then clears
                        // thirdOptionEnabled so the savers may retry at smaller sizes.
                        startProcessing(activity, newWidth > newHeight ? newWidth : newHeight);
                        disableThirdOption(activity);
                    }
                });
                resetSize.setBackgroundColor(activity.getResources().getColor(R.color.btn_color));
                resetSize.setTextColor(Color.WHITE);
            } else {
                resetSize.setBackgroundColor(Color.GRAY);
                resetSize.setTextColor(Color.parseColor("#3c000000"));
            }
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.animateDialog;
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared size, resets saveCompleted and shows a non-cancelable progress dialog while
     * a worker thread writes the file. All follow-up happens in the dismiss listener, which reads
     * saveCompleted once the worker dismisses the dialog.
     */
    static void startProcessing(final FeatherActivity activity, final int size){
        targetSize = size;
		activity.saveCompleted = false;
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.shareAfterSave ? activity.getString(R.string.share_image) :"Loading Suits....", true);
        progressDialog.setCancelable(false);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The output folder lies under the public DCIM directory and is named by the
                    // app_external_path string resource.
                    File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),activity.getResources().getString(R.string.app_external_path));

                    // If the folder is missing and cannot be created, a toast is shown on the UI
                    // thread and the dialog is dismissed with saveCompleted still false.
                    if (!dirFile.exists()) {
                        if (!dirFile.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity.getApplicationContext(), "Can't create directory to save image.",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            progressDialog.dismiss();
                            return;
                        }
                    }
                    // The current time in milliseconds makes each file name differ between saves.
                    String timeStamp = "Photo_" + System.currentTimeMillis();

                    if(activity.saveAsPng) {
                        // At this point AppSettings.savedImagePath holds only the file name; the
                        // share branch of onDismiss replaces it with the full path.
                        AppSettings.savedImagePath = timeStamp + ".png";
                        activity.savedFilePath = dirFile.getPath() + File.separator + AppSettings.savedImagePath;
                        File dest = new File(activity.savedFilePath);
                        activity.savePngImage(dest, size);
                    } else {
                        AppSettings.savedImagePath = timeStamp + ".jpg";
                        activity.savedFilePath = dirFile.getPath() + File.separator + AppSettings.savedImagePath;
                        File dest = new File(activity.savedFilePath);
                        activity.saveJpgImage(dest, size);
                    }

                    progressDialog.dismiss();
					Thread.sleep(10);
                    progressDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        // Four outcomes: saved with share opens Im_Share_Activity, saved without share opens
        // AddBackgroundActivity, and an unsaved share save shows an alert whose OK button reopens
        // showSizeDialog. An unsaved non-share save does nothing.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            final class SizeDialogClickListener implements DialogInterface.OnClickListener {
                @TargetApi(23)
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    showSizeDialog(activity);
                }
            }

            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {
            	if(activity.saveCompleted){
	                if(activity.shareAfterSave){
	                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.image_saved) + " " + activity.savedFilePath ,
	                            Toast.LENGTH_SHORT).show();
	                    AppSettings.savedImagePath = activity.savedFilePath;
	                    Intent shareIntent= new Intent(activity,Im_Share_Activity.class);
	                    shareIntent.putExtra("uri",activity.savedFilePath);
                        // showTbg tells the share screen whether the PNG path was used.
                        shareIntent.putExtra("showTbg", activity.saveAsPng);
	                    activity.startActivity(shareIntent);
                        // The preloaded interstitial is shown only if it has finished loading; the
                        // background branch does the same with the second interstitial.
                        if (AdHelper.interstitial.isAdLoaded()) {
                            AdHelper.interstitial.show();
                        }
	                }else{
	                    Intent intent = new Intent(activity,AddBackgroundActivity.class);
	                    activity.startActivity(intent);
	                    if(AdHelper.facebookInterstitial.isAdLoaded()){
	                        AdHelper.facebookInterstitial.show();
	                    }
	                }
	            } else {
	                if(activity.shareAfterSave){
	                    // Uses the device-default dialog theme on API 14 and newer and the older
	                    // dialog theme otherwise.
	                    int style = Build.VERSION.SDK_INT>=14? android.R.style.Theme_DeviceDefault_Dialog:android.R.style.Theme_Dialog;
	                    AlertDialog alertDialog = new AlertDialog.Builder(activity,style)
	                            .setTitle(activity.getResources().getString(R.string.space_not_avail))
	                            .setMessage(activity.getResources().getString(R.string.empty_space))
	                            .setCancelable(false)
	                            .setPositiveButton(activity.getResources().getString(R.string.ok), new SizeDialogClickListener()).create();
	                    WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
	                    wmlp.windowAnimations = R.style.animateDialog;
	                    alertDialog.show();
	                }
	            }
        }
        });
    }

    /**
     * Runs on startProcessing's worker thread. It loads the source at size, scales resultBitmap to
     * match, combines the two with applyMask and writes a PNG; quality 100 does not matter because
     * PNG is lossless. The finally block rebuilds resultBitmap from EraserActivity.currentBitmap
     * at the current feather level, so the next attempt starts from the unscaled image.
     */
    private void savePngImage(File dest, int size) {
    	targetSize = size;
    	Log.i("texting", "In savePNGImage "+ targetSize);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.loadScaled(EraserActivity.imageUri,  this, size);
            // Scaling to the loaded bitmap's dimensions gives applyMask two bitmaps of the same
            // size.
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            resultBitmap = BitmapUtils.applyMask(bitmap, resultBitmap);
            bitmap.recycle();
            if (!dest.exists()) {
                dest.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(dest);
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

			saveCompleted = true;
            // The media-scanner broadcast makes the new file show up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError "+e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            Log.i("texting", "In Finally");
			try {
				if(bitmap != null)
					bitmap.recycle();
				resultBitmap = featherSeekBar.getProgress() == 0 ? EraserActivity.currentBitmap : featherBitmap(EraserActivity.currentBitmap, featherSeekBar.getProgress());
				// on failure, retry with a smaller size unless retrying is disabled
				if(!thirdOptionEnabled && !saveCompleted && size > 1){
					// Each failed attempt retries at 90 percent of the previous size, for example
					// 2000, then 1800, then 1620. Retrying happens only while thirdOptionEnabled
					// is false, nothing has been saved and the next size is at least 1.
					savePngImage(dest, (int)(size*0.90f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Always returns false; callers use it only for the side effect.
     */
    static boolean disableThirdOption(FeatherActivity fa){
        fa.thirdOptionEnabled = false;
        return false;
    }

    /**
     * Does the same as savePngImage but composes the result over white and draws overlayBitmap in
     * the bottom-right corner. It needs overlayBitmap from the overlay option; without it the
     * first getWidth call throws, the Throwable handler catches it and saveCompleted stays false.
     */
    final void saveJpgImage(File dest, int size) {
        Log.i("texting", "In saveJPGImage "+ size);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.loadScaled(EraserActivity.imageUri, this,size);
            float scaledW = bitmap.getWidth();
            float scaledH = bitmap.getHeight();
            float dw = overlayBitmap.getWidth();
            float dh = overlayBitmap.getHeight();

            // Width-to-height and height-to-width ratios of the overlay, used to keep its shape
            // when it is clamped.
            float ow = dw/dh;
            float oh = dh/dw;

            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            resultBitmap = BitmapUtils.applyMask(bitmap, resultBitmap);
            bitmap.recycle();

            // An overlay wider than the image is clamped to the image width, e.g. 800x200 on a
            // 600-wide image becomes 600x150. Only when it is not too wide is the height checked
            // and clamped the same way.
            if(dw > scaledW)
            {
            	dw = scaledW;
            	dh = oh * dw;
            	overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int)dw, (int)dh, false);
            }else{
            	if(dh > scaledH)
            	{
            		dh = scaledH;
                	dw = ow * dh;
                	overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, (int)dw, (int)dh, false);
            	}
            }

            Bitmap finalBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight() ,resultBitmap.getConfig());
            Canvas canvas = new Canvas(finalBitmap);

            // JPEG has no alpha channel, so transparent areas are filled with white before
            // drawing.
            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(resultBitmap, 0, 0, null);
            // Offsets from the scaled source size place the overlay flush with the bottom-right
            // corner.
            canvas.drawBitmap(overlayBitmap, scaledW - overlayBitmap.getWidth(), scaledH - overlayBitmap.getHeight(), null);

            if (!dest.exists()) {
                dest.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(dest);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            finalBitmap.recycle();
            // The overlay is recycled after a successful save, so another JPEG save needs a new
            // capture from the overlay option.
            overlayBitmap.recycle();
            
            saveCompleted = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.i("texting", "In OutOfMemoryError "+e.getMessage());
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            Log.i("texting", "In Finally");
			try {
				if(bitmap != null)
					bitmap.recycle();
				resultBitmap = featherSeekBar.getProgress() == 0 ? EraserActivity.currentBitmap : featherBitmap(EraserActivity.currentBitmap, featherSeekBar.getProgress());
				// on failure, retry with a smaller size unless retrying is disabled
				if(!thirdOptionEnabled && !saveCompleted && size > 1){
					// Same retry as the PNG path: 90 percent of the last size, for as long as the
					// conditions above hold.
					saveJpgImage(dest, (int)(size*0.90f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * Always returns false; called only for the side effect of routing to AddBackgroundActivity
     * after saving.
     */
    static boolean clearShareAfterSave(FeatherActivity fa){
        fa.shareAfterSave=false;
        return false;
    }

    /**
     * Always returns false; it grays out the original-size option in later size dialogs.
     */
    static boolean clearFirstOption(FeatherActivity fa) {
        fa.firstOptionEnabled=false;
        return false;
    }
    /**
     * Always returns false; it grays out the medium-size option in later size dialogs.
     */
    static boolean clearSecondOption(FeatherActivity fa){
        fa.secondOptionEnabled=false;
        return false;
    }

    /**
     * Acts only when the user lifts their finger, so feathering runs once per drag and not on
     * every progress change.
     */
    final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(seekBar.getProgress()==0){
                // At zero the unblurred cut-out is shown directly; resultBitmap is not changed
                // here.
                resultView.setImageBitmap(AppSettings.cutoutBitmap);

            } else {
                // The one-element array carries the worker thread's result to the dismiss
                // listener.
                final Bitmap[] b = new Bitmap[1];
                final FeatherActivity activity = FeatherActivity.this;
                final Bitmap bitmap = AppSettings.cutoutBitmap;
                final int progress = seekBar.getProgress();
                final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Processing Image...", true);
                progressDialog.setCancelable(false);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Feathering runs off the UI thread with the blur radius taken from the
                        // seek bar's progress.
                        b[0] = activity.featherBitmap(bitmap, progress);
                        progressDialog.dismiss();
                    }
                });
                thread.start();
                // Dialog dismissal is delivered on the UI thread, so the listener can safely
                // update resultView and the shared resultBitmap.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface paramDialogInterface) {
                        resultBitmap = b[0];
                        activity.resultView.setImageBitmap(b[0]);
                    }
                });
            }
        }
    }
}
