/*
 * Erases the background of a picture interactively and hands the cut-out on to a feathering
 * screen. onCreate first fits the shared source bitmap to the display and wires the preset buttons
 * that swap the brush preview image. It then waits for the canvas container's first layout,
 * reloads a bitmap from a file, scales it to the container and builds the EraserView with its tabs
 * and sliders. Undo, redo and reset move EraserView's history index and copy the stored pixels
 * back into its working bitmap, and updateUndoButton and updateRedoButton then resync the two
 * buttons. State passes between screens through static fields here and in AppSettings, and every
 * handler that touches eraserView depends on the layout callback having created it.
 */
package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.norbedor.men.women.suit.photo.editor.demo.Im_StartActivity;

import unnamed.AdLoadListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.InterstitialAd;
import unnamed.CallbackWrapper;
import unnamed.Logger;
import unnamed.AdsService;
import unnamed.ServiceConnector;
import unnamed.ServiceFactory;
import unnamed.AdsSettingsManager;
import unnamed.InitListener;
import unnamed.AppSettings;
import unnamed.EraserView;
import unnamed.AdHelper;
import unnamed.BaseActivity;

/**
 * Static fields belong to the class, not the instance, so each onCreate overwrites the values left
 * by an earlier instance, and they stay reachable after this activity finishes.
 */
public class EraserActivity extends BaseActivity {
    /**
     * Read from a string resource in onCreate and, when non-null, registered with the ads service
     * the first time that service is created.
     */
    private static String appId;
    /**
     * Reassigned in stages: the screen-fitted copy of AppSettings.sourceBitmap in onCreate, then
     * the bitmap decoded from profile.png in the layout callback, then that bitmap scaled to the
     * canvas, and finally the EraserView result when the done button is pressed.
     */
    public static Bitmap currentBitmap;
    /**
     * Set from the launching intent's data in onCreate; null when the intent carried no data URI.
     */
    public static Uri imageUri;
    /**
     * Width that keeps the reloaded bitmap's aspect ratio at AppSettings.scaledHeight, rounded up;
     * computed in the posted runnable.
     */
    int scaledImageWidth = 0;
    /**
     * Together with imageHeight, the size of AppSettings.sourceBitmap before any scaling.
     */
    public static int imageWidth;
    public static int imageHeight;
    /**
     * Set at the end of onCreate, which runs before the layout callback, so these hold the
     * screen-fitted size rather than the canvas-fitted one.
     */
    public static int currentWidth;
    public static int currentHeight;



    /**
     * Panels and sliders bound in onCreate; the tab listener toggles the panels' visibility and
     * the slider listeners push their values into eraserView.
     */
    LinearLayout sliderPanel;
    LinearLayout smoothPanel;
    TextView magicThresholdLabel;
    SeekBar magicThresholdSeekBar;
    LinearLayout bottomBar;
    TextView offsetLabel;
    SeekBar offsetSeekBar;
    ImageView brushPreview;
    RelativeLayout mainOptionsLayout;
    RelativeLayout canvasContainer;
    /**
     * Created only inside the posted runnable once the canvas has been measured; null until then.
     */
    EraserView eraserView;
    /**
     * Mutable copy of the source bitmap with the same config, taken before the screen-fit scaling.
     */
    private static Bitmap originalBitmap;
    ImageView undoButton,redoButton,resetButton;
    /**
     * Loaded from a string resource in onCreate.
     */
    private static String labelText;
    SeekBar circleSpaceSeekBar;
    SeekBar smoothSeekBar;
    SeekBar zoomSeekBar;
    LinearLayout zoomPanel;
    LinearLayout brushPanel;
    TextView smoothLabel;
    TextView circleSpaceLabel;
    /**
     * Created in onCreate with the unit id from resources, but loaded only when the done button is
     * pressed, using adRequest, which is built once for that purpose.
     */
    InterstitialAd interstitialAd;
    private String interstitialUnitId;
    private AdRequest adRequest;
    private RelativeLayout adContainer;
    TabLayout tabLayout;
    /**
     * Display density from resources; bottomBarSize and tabBarSize are 110 dp and 60 dp converted
     * to pixels with it and truncated, e.g. density 2.75 gives 302 and 165.
     */
    double density;
    int bottomBarSize;
    int tabBarSize;

    /**
     * Container size handed to EraserView: screenWidth is the app's display width and viewHeight
     * copies measuredCanvasHeight, which stays 0 until the global layout callback measures the
     * canvas container.
     */
    int screenWidth;
    int viewHeight;
    int measuredCanvasHeight = 0;

    boolean isFirstLaunch = true;
    /**
     * One field per preset button, each filled by the finder method of the same name.
     */
    private Button toolButton1;
    private Button toolButton2;
    private Button toolButton3;
    private Button toolButton4;
    private Button toolButton5;
    private Button toolButton6;
    private Button toolButton7;
    private Button toolButton8;
    private Button toolButton9;
    private Button toolButton10;
    private Button toolButton11;
    private Button toolButton13;
    private Button toolButton14;
    private Button toolButton15;
    private Button toolButton16;
    private Button toolButton17;
    private Button toolButton18;
    private Button toolButton19;
    private Button toolButton20;
    private Button toolButton21;
    private Button toolButton22;
    private Button toolButton23;
    private Button toolButton24;

    /**
     * Recolours a seek bar: the progress layer takes colour c while the secondary progress,
     * background and thumb turn white, all with SRC_ATOP so each drawable keeps its own alpha
     * shape and only its colour changes. The progress drawable must be a LayerDrawable holding all
     * three standard layer ids; otherwise the cast throws, or a missing layer makes its
     * setColorFilter call throw NullPointerException.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void tintSeekBar(SeekBar seekBar, int c) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable d = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progress = d.findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryProgressDrawable = d.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable backgroundDrawable = d.findDrawableByLayerId(android.R.id.background);
        Drawable thumbDrawable = seekBar.getThumb();
        progress.setColorFilter(c, mode);
        secondaryProgressDrawable.setColorFilter(Color.WHITE, mode);
        backgroundDrawable.setColorFilter(Color.WHITE, mode);
        thumbDrawable.setColorFilter(Color.WHITE, mode);

        // The filters were applied to the drawables in place; these calls put the same objects
        // back into their layers.
        d.setDrawableByLayerId(android.R.id.progress, progress);
        d.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgressDrawable);
        d.setDrawableByLayerId(android.R.id.background, backgroundDrawable);

    }
    /**
     * Each finder looks the view up again and stores it in the field as well as returning it.
     * toolButtonN binds R.id.toolButton_(N - 1); the layout has no toolButton_11.
     */
    private Button toolButton1() {
        this.toolButton1 = findViewById(R.id.toolButton_0);
        return toolButton1;
    }
    private Button toolButton2() {
        this.toolButton2 = findViewById(R.id.toolButton_1);
        return toolButton2;
    }
    private Button toolButton3() {
        this.toolButton3 = findViewById(R.id.toolButton_2);
        return toolButton3;
    }
    private Button toolButton4() {
        this.toolButton4 = findViewById(R.id.toolButton_3);
        return toolButton4;
    }
    private Button toolButton5() {
        this.toolButton5 = findViewById(R.id.toolButton_4);
        return toolButton5;
    }

    private Button toolButton6() {
        this.toolButton6 = findViewById(R.id.toolButton_5);
        return toolButton6;
    }
    private Button toolButton7() {
        this.toolButton7 = findViewById(R.id.toolButton_6);
        return toolButton7;
    }
    private Button toolButton8() {
        this.toolButton8 = findViewById(R.id.toolButton_7);
        return toolButton8;
    }
    private Button toolButton9() {
        this.toolButton9 = findViewById(R.id.toolButton_8);
        return toolButton9;
    }
    private Button toolButton10() {
        this.toolButton10 = findViewById(R.id.toolButton_9);
        return toolButton10;
    }
    private Button toolButton11() {
        this.toolButton11 = findViewById(R.id.toolButton_10);
        return toolButton11;
    }
    private Button toolButton13() {
        this.toolButton13 = findViewById(R.id.toolButton_12);
        return toolButton13;
    }
    private Button toolButton14() {
        this.toolButton14 = findViewById(R.id.toolButton_13);
        return toolButton14;
    }
    private Button toolButton15() {
        this.toolButton15 = findViewById(R.id.toolButton_14);
        return toolButton15;
    }
    private Button toolButton16() {
        this.toolButton16 = findViewById(R.id.toolButton_15);
        return toolButton16;
    }
    private Button toolButton17() {
        this.toolButton17 = findViewById(R.id.toolButton_16);
        return toolButton17;
    }
    private Button toolButton18() {
        this.toolButton18 = findViewById(R.id.toolButton_17);
        return toolButton18;
    }
    private Button toolButton19() {
        this.toolButton19 = findViewById(R.id.toolButton_18);
        return toolButton19;
    }

    private Button toolButton20() {
        this.toolButton20 = findViewById(R.id.toolButton_19);
        return toolButton20;
    }
    private Button toolButton21() {
        this.toolButton21 = findViewById(R.id.toolButton_20);
        return toolButton21;
    }
    private Button toolButton22() {
        this.toolButton22 = findViewById(R.id.toolButton_21);
        return toolButton22;
    }
    private Button toolButton23() {
        this.toolButton23 = findViewById(R.id.toolButton_22);
        return toolButton23;
    }
    private Button toolButton24() {
        this.toolButton24 = findViewById(R.id.toolButton_23);
        return toolButton24;
    }

    /**
     * Bound to R.id.toolButton; it is the preset button that sets seta1 or seta2 as the preview,
     * depending on the style.
     */
    private Button toolButton;

    /**
     * Looks up the redo button, stores it in redoButton and returns it; undoButton() below does
     * the same for the undo button.
     */
    private ImageView redoButton() {
        redoButton = findViewById(R.id.buttonRedo);

        return redoButton;
    }
    private ImageView undoButton(){
        undoButton = findViewById(R.id.buttonUndo);
        return undoButton;
    }
    /**
     * bringToFront moves the preview to the top of its parent's drawing order so sibling views
     * don't cover it.
     */
    private ImageView brushPreview() {
        brushPreview = findViewById(R.id.brush_preview);
        brushPreview.bringToFront();
        return brushPreview;
    }
    private RelativeLayout mainOptionsLayout() {
        this.mainOptionsLayout = findViewById(R.id.menu);
        return mainOptionsLayout;
    }
    private Button toolButton() {
        this.toolButton = findViewById(R.id.toolButton);
        return toolButton;
    }
    /**
     * Runs setup in three stages. First comes synchronous work: ads, fitting the source bitmap,
     * preset buttons, view binding and the undo/redo/reset listeners. Next, a global layout
     * callback fires once the canvas container is measured. Last, a runnable posted from that
     * callback builds EraserView, the tabs and the sliders. The undo, redo and reset listeners are
     * attached before eraserView exists and dereference it when pressed.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Must come before every findViewById, which returns views from this layout.
        setContentView(R.layout.activity_eraser);
        AdHelper.loadInterstitial(this, AdHelper.interstitialId);
        // A banner is built in code only when ads are enabled, and is added to the ad_unit
        // container before loading.
        if (AdHelper.isAdEnabled(this)) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.DEFAULT_BANNER);
            adView.setAdUnitId(AdHelper.bannerUnitId);
            RelativeLayout layout = findViewById(R.id.ad_unit);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Built once and reused by the done button's interstitial load.
        adRequest = new AdRequest.Builder().build();
        appId = getString(R.string.app_ads_id);
        labelText = getString(R.string.binary_preview_sdk_text);

        // The service is created at most once per process: the null check and the assignment share
        // AdsSettingsManager.LOCK, so a later onCreate sees a non-null service and skips the
        // block.
        AdsSettingsManager settingsManager = AdsSettingsManager.getInstance();
        synchronized (AdsSettingsManager.LOCK) {
            if (settingsManager.service == null) {
                try {
                    AdsService adsService = ServiceFactory.getDefault();
                    // service is assigned before initialize and register run, so if either throws
                    // RemoteException the field stays set and the block is not retried on a later
                    // onCreate.
                    settingsManager.service = AdsService.create(this, false, new ServiceConnector(adsService, this));
                    settingsManager.service.initialize();
                    if (appId != null) {
                        settingsManager.service.register(appId,
                                CallbackWrapper.wrap(new InitListener(settingsManager, this)));
                    }
                } catch (RemoteException e) {
                    // Failures are only logged; onCreate continues without the app id being
                    // registered.
                    Logger.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // AppSettings.sourceBitmap must already be set; a null value throws at the copy below.
        currentBitmap = AppSettings.sourceBitmap;
        imageUri =  getIntent().getData();
        originalBitmap = currentBitmap.copy(currentBitmap.getConfig(), true);

        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // Full display size in pixels, used only to fit the source bitmap.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float displayWidth = metrics.widthPixels;
        float displayHeight = metrics.heightPixels;
        Bitmap bitmap = currentBitmap;
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();
        // Both ratios come from the source size, so the scaled result keeps the source's shape in
        // either branch.
        float originalHWRatio = srcHeight / srcWidth;
        float originalWHRatio = srcWidth / srcHeight;
        // Worked cases for a 1080x1920 display: a 2160x1440 source overflows in width and becomes
        // 1080x720. An 800x3000 source fits in width but not in height and becomes 512x1920. A
        // 500x400 source fits both ways and is scaled up to 1080x864.
        float dstWidth = displayWidth;
        float dstHeight = displayHeight;
        // Fit to the screen width unless only the height overflows
        if (srcWidth > displayWidth || srcHeight <= displayHeight) {
            dstWidth = displayWidth;
            dstHeight = dstWidth * originalHWRatio;
        } else {
            dstHeight = displayHeight;
            dstWidth = dstHeight * originalWHRatio;
        }

            // Float sizes are truncated to int, and filter false picks the nearest pixels without
            // smoothing.
            currentBitmap = Bitmap.createScaledBitmap(bitmap, (int) dstWidth, (int) dstHeight, false);

        interstitialUnitId = getString(R.string.admob_interstitial_unit_id);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialUnitId);


        // Bound before the listeners below, which capture brushPreview and change its image on
        // each click.
        brushPreview = brushPreview();

        mainOptionsLayout = mainOptionsLayout();
        toolButton = toolButton();
        toolButton11 = toolButton11();
        toolButton13 = toolButton13();
        toolButton14 = toolButton14();
        toolButton15 = toolButton15();
        toolButton16 = toolButton16();
        toolButton17 = toolButton17();
        toolButton18 = toolButton18();
        toolButton19 = toolButton19();


        toolButton1 = toolButton1();
        toolButton2 = toolButton2();
        toolButton3 = toolButton3();
        toolButton4 = toolButton4();
        toolButton5 = toolButton5();
        toolButton6 = toolButton6();
        toolButton7 = toolButton7();
        toolButton8 = toolButton8();
        toolButton9 = toolButton9();
        toolButton10 = toolButton10();

        toolButton20 = toolButton20();
        toolButton21 = toolButton21();
        toolButton22 = toolButton22();
        toolButton23 = toolButton23();
        toolButton24 = toolButton24();
        // AppSettings.isFirstStyle picks one of two resource sets. The first keeps the button
        // backgrounds from the layout, while the second sets a background on every button and
        // starts the preview at seta3. In both branches each button's only action is to replace
        // the brush preview image.
        if (AppSettings.isFirstStyle){
            toolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.seta1);
                }
            });
            toolButton11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala1);
                }
            });
            toolButton13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background);
                }
            });
            toolButton14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background1);
                }
            });
            toolButton15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background2);
                }
            });
            toolButton16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background3);
                }
            });
            toolButton17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background4);
                }
            });
            toolButton18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background5);
                }
            });
            toolButton19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background6);
                }
            });
            toolButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque1);
                }
            });
            toolButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque2);
                }
            });
            toolButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque3);
                }
            });
            toolButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque4);
                }
            });
            toolButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque5);
                }
            });
            toolButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque6);
                }
            });
            toolButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque7);
                }
            });
            toolButton8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque8);
                }
            });
            toolButton9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque9);
                }
            });
            toolButton10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque10);
                }
            });
            toolButton20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala2);
                }
            });
            toolButton21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala3);
                }
            });
            toolButton22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala4);
                }
            });
            toolButton23.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala5);
                }
            });
            toolButton24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala6);
                }
            });
        }
        else{
            // Second style: the preview and the first button both start with seta3, and every
            // other button gets its own seta background before the listeners are attached.
            brushPreview.setImageResource(R.drawable.seta3);
            toolButton.setBackgroundResource(R.drawable.seta3);
            toolButton11.setBackgroundResource(R.drawable.seta13);
            toolButton13.setBackgroundResource(R.drawable.seta15);
            toolButton14.setBackgroundResource(R.drawable.seta17);
            toolButton15.setBackgroundResource(R.drawable.seta19);
            toolButton16.setBackgroundResource(R.drawable.seta21);
            toolButton17.setBackgroundResource(R.drawable.seta23);
            toolButton18.setBackgroundResource(R.drawable.seta25);
            toolButton19.setBackgroundResource(R.drawable.seta27);
            toolButton1.setBackgroundResource(R.drawable.seta4);
            toolButton2.setBackgroundResource(R.drawable.seta6);
            toolButton3.setBackgroundResource(R.drawable.seta8);
            toolButton4.setBackgroundResource(R.drawable.seta10);
            toolButton5.setBackgroundResource(R.drawable.seta12);
            toolButton6.setBackgroundResource(R.drawable.seta14);
            toolButton7.setBackgroundResource(R.drawable.seta16);
            toolButton8.setBackgroundResource(R.drawable.seta18);
            toolButton9.setBackgroundResource(R.drawable.seta20);
            toolButton10.setBackgroundResource(R.drawable.seta22);
            toolButton20.setBackgroundResource(R.drawable.seta26);
            toolButton21.setBackgroundResource(R.drawable.seta28);
            toolButton22.setBackgroundResource(R.drawable.seta30);
            toolButton23.setBackgroundResource(R.drawable.seta32);
            toolButton24.setBackgroundResource(R.drawable.seta34);
            toolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.seta2);
                }
            });
            toolButton11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala11);
                }
            });
            toolButton13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background7);
                }
            });
            toolButton14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background8);
                }
            });
            toolButton15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background9);
                }
            });
            toolButton16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background10);
                }
            });
            toolButton17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background11);
                }
            });
            toolButton18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background12);
                }
            });
            toolButton19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.profile_background13);
                }
            });
            toolButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_11);
                }
            });
            toolButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_12);
                }
            });
            toolButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_13);
                }
            });
            toolButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_14);
                }
            });
            toolButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_15);
                }
            });
            toolButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_16);
                }
            });
            toolButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_17);
                }
            });
            toolButton8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_18);
                }
            });
            toolButton9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_19);
                }
            });
            toolButton10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.alisaque_20);
                }
            });
            toolButton20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala12);
                }
            });
            toolButton21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala13);
                }
            });
            toolButton22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala14);
                }
            });
            toolButton23.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala15);
                }
            });
            toolButton24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brushPreview.setImageResource(R.drawable.froala16);
                }
            });
        }

        // Captured once, after the style branch: in the first style it is whatever the layout set,
        // in the second seta3. The button listeners later call setImageResource, which gives the
        // ImageView a new drawable, so AppSettings.previewDrawable keeps pointing at this first
        // one. The cast requires a BitmapDrawable and throws otherwise.
        BitmapDrawable brushDrawable = (BitmapDrawable) brushPreview.getDrawable();

        AppSettings.previewDrawable = brushDrawable;

        adContainer = findViewById(R.id.adContainers);

        brushPanel = findViewById(R.id.brush_panel);

        circleSpaceLabel = findViewById(R.id.sb_circle_space_label);
        smoothLabel = findViewById(R.id.sb_border_smooth_label);
        circleSpaceSeekBar = findViewById(R.id.sb_circle_space);

        // canvasContainer is the parent that EraserView is added to, and its measured height sizes
        // the editor.
        canvasContainer = findViewById(R.id.imageContainer);
        bottomBar = findViewById(R.id.bottom_bar);
        smoothPanel = findViewById(R.id.smooth_panel);
        sliderPanel = findViewById(R.id.slider_panel);
        magicThresholdLabel = findViewById(R.id.sb_mgk_thrshld_label);
        magicThresholdSeekBar = findViewById(R.id.sb_mgk_thrshld);
        smoothSeekBar = findViewById(R.id.sb_border_smooth);
        offsetLabel = findViewById(R.id.sb_offset_label);
        offsetSeekBar = findViewById(R.id.sb_offset);
        undoButton = undoButton();
        redoButton = redoButton();
        resetButton = findViewById(R.id.buttonReset);
        tabLayout = findViewById(R.id.toolbar);


        // Both history buttons start disabled and dimmed to 30% opacity, the same two states that
        // updateUndoButton and updateRedoButton use later.
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.3f);

        redoButton.setEnabled(false);
        redoButton.setAlpha(0.3f);
        zoomPanel = findViewById(R.id.zoomPanel);
        zoomSeekBar = findViewById(R.id.zoomSeekBar);


        // The container's height is 0 until layout, so the editor is built from a global layout
        // callback rather than directly in onCreate.
        ViewTreeObserver tree = canvasContainer.getViewTreeObserver();
        if (tree.isAlive()) {
            tree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The whole build runs only on API 16 and up, where
                    // removeOnGlobalLayoutListener exists; on older levels the callback returns
                    // without creating eraserView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Ensure you call it only once :
                        canvasContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The measured height becomes viewHeight and the upper bound for
                        // AppSettings.scaledHeight.
                        measuredCanvasHeight = canvasContainer.getMeasuredHeight();

                        Log.e("TAG", "relative height view tree:==>" + measuredCanvasHeight);
                        Log.e("TAG", "isAlive baaar");

                        // The cropfile extra names a directory that holds profile.png. When the
                        // file can't be opened, the IOException is printed and currentBitmap keeps
                        // the screen-fitted copy from onCreate.
                        if(getIntent().hasExtra("cropfile")) {
                            try {
                                File file = new File(getIntent().getStringExtra("cropfile"), "profile.png");
                                FileInputStream in = new FileInputStream(file);
                                currentBitmap = BitmapFactory.decodeStream(in);
                                in.close();
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                            Log.e("TAG", "bitmap height:===>" + currentBitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + currentBitmap.getWidth());
                        }
                        else {
                            // Without the extra, profile.png is read from the app-private imageDir
                            // directory, which getDir creates if it is absent; failures are
                            // handled the same way.
                            try {
                                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                                File f = new File(directory, "profile.png");
                                FileInputStream in = new FileInputStream(f);
                                currentBitmap = BitmapFactory.decodeStream(in);
                                in.close();
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }

                        density = getResources().getDisplayMetrics().density;
                        bottomBarSize = (int) (density * 110.0);
                        tabBarSize = (int) (density * 60.0);
                        Log.e("TAG", "bottom bar height:==>"+ bottomBar.getLayoutParams().height);
                        // Posted so the view is built after this layout pass completes, rather
                        // than a child being added to the container from inside its own layout
                        // callback.
                        canvasContainer.post(new Runnable() {

                            @Override
                            public void run() {
                                screenWidth = getResources().getDisplayMetrics().widthPixels;
                                viewHeight = measuredCanvasHeight;


                                    int canvasHeight = measuredCanvasHeight;

                                    // Scales the bitmap to the system display width using integer
                                    // maths, then caps the result at the container height.
                                    // Example: width 1080 and a 1000x1500 bitmap give 1620, and
                                    // with a 1400-pixel container scaledHeight becomes 1400.
                                    int targetHeight = (Resources.getSystem().getDisplayMetrics().widthPixels * currentBitmap.getHeight()) / currentBitmap.getWidth();
                                    if (targetHeight <= canvasHeight) {
                                        AppSettings.scaledHeight = targetHeight;
                                    } else {
                                        AppSettings.scaledHeight = canvasHeight;

                                }
                                // The width follows from the chosen height and is rounded up: with
                                // the numbers above, ceil(1400 * 1000 / 1500) = ceil(933.3) = 934.
                                scaledImageWidth = (int)Math.ceil(((float)AppSettings.scaledHeight * currentBitmap.getWidth()) / currentBitmap.getHeight());
                                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, scaledImageWidth, AppSettings.scaledHeight, false);
                                // EraserView receives the scaled bitmap, its size, and the
                                // container size it is laid out with, centred in the container.
                                eraserView = new EraserView(EraserActivity.this, currentBitmap, scaledImageWidth, AppSettings.scaledHeight, screenWidth,viewHeight);
                                RelativeLayout.LayoutParams eraserParams = new RelativeLayout.LayoutParams(screenWidth, viewHeight);
                                eraserParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                eraserView.setLayoutParams(eraserParams);
                                canvasContainer.addView(eraserView);
                                // Starts in magic-erase mode with circle space 20; both are
                                // replaced below, by mode 0 and by the circle-space slider's
                                // progress.
                                eraserView.setMode(EraserView.MODE_MAGIC_ERASE);
                                eraserView.setCircleSpace(20);

                                // Any exception from the tab and slider setup is printed and skips
                                // the rest of this block; the threshold reset and zoom listener
                                // after the catch still run.
                                try {
                                    tabLayout.setSelectedTabIndicatorColor(R.drawable.tab_selected);
                                    TabLayout.Tab selectTab = tabLayout.newTab();
                                    selectTab.setText(getResources().getString(R.string.main_options));
                                    selectTab.setIcon(R.drawable.ic_select);
                                    // The order of addTab fixes the positions 0 to 3 that
                                    // onTabSelected switches on: main options, manual, refine,
                                    // zoom.
                                    tabLayout.addTab(selectTab);
                                    TabLayout.Tab eraseTab = tabLayout.newTab();
                                    eraseTab.setText(getString(R.string.manual));
                                    eraseTab.setIcon(R.drawable.ic_erase);
                                    tabLayout.addTab(eraseTab);
                                    // The manual tab is selected before the listener is attached,
                                    // so this selection doesn't toggle any panel and visibility
                                    // stays as the layout defines it.
                                    eraseTab.select();
                                    TabLayout.Tab repairTab = tabLayout.newTab();
                                    repairTab.setText(getString(R.string.refine));
                                    repairTab.setIcon(R.drawable.ic_repair);
                                    tabLayout.addTab(repairTab);
                                    TabLayout.Tab zoomTab = tabLayout.newTab();
                                    zoomTab.setText(getString(R.string.zoom));
                                    zoomTab.setIcon(R.drawable.ic_zoom);
                                    tabLayout.addTab(zoomTab);

                                    // Mode 0 is the mode that tab 1 sets, matching the tab just
                                    // selected.
                                    eraserView.setMode(0);

                                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            // Each case sets which panels show. Case 0 leaves
                                            // eraserView's mode unchanged, sliderPanel is hidden
                                            // in every case, and no case hides zoomPanel.
                                            int currentPosition = tab.getPosition();
                                            switch (currentPosition) {

                                                case 0:
                                                    mainOptionsLayout.setVisibility(View.VISIBLE);
                                                    brushPanel.setVisibility(View.GONE);
                                                    sliderPanel.setVisibility(View.GONE);
                                                    smoothPanel.setVisibility(View.GONE);

                                                    break;

                                                case 1:
                                                    eraserView.setMode(0);
                                                    mainOptionsLayout.setVisibility(View.GONE);
                                                    brushPanel.setVisibility(View.VISIBLE);
                                                    sliderPanel.setVisibility(View.GONE);
                                                    smoothPanel.setVisibility(View.VISIBLE);
                                                    break;

                                                case 2:
                                                    eraserView.setMode(EraserView.MODE_REPAIR);
                                                    brushPanel.setVisibility(View.VISIBLE);
                                                    mainOptionsLayout.setVisibility(View.GONE);
                                                    sliderPanel.setVisibility(View.GONE);
                                                    smoothPanel.setVisibility(View.VISIBLE);
                                                    break;

                                                case 3:
                                                    eraserView.setMode(EraserView.MODE_ZOOM);
                                                    brushPanel.setVisibility(View.GONE);
                                                    sliderPanel.setVisibility(View.GONE);
                                                    smoothPanel.setVisibility(View.GONE);
                                                    mainOptionsLayout.setVisibility(View.GONE);
                                                    zoomPanel.setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {
                                        }

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {
                                        }
                                    });

                                    circleSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                            // The label shows a quarter of the progress in two
                                            // digits, e.g. progress 37 gives "09"; the raw value
                                            // reaches eraserView only in mode 0 or repair mode.
                                            circleSpaceLabel.setText(String.format("%02d", i / 4));
                                            if (eraserView.getMode() == 0 || EraserView.MODE_REPAIR == eraserView.getMode()) {
                                                eraserView.setCircleSpace(i);
                                                Log.e("OFFSET", String.valueOf(i));
                                            }
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                        }
                                    });

                                    offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                            // The label shows half the progress, e.g. 50 gives
                                            // "25", while setEraseOffset gets the raw value; the
                                            // smoothing slider below does the same with
                                            // setEraseSmooth.
                                            offsetLabel.setText(String.format("%02d", i / 2));
                                            eraserView.setEraseOffset(i);
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                        }
                                    });

                                    smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                            smoothLabel.setText(String.format("%02d", i / 2));
                                            eraserView.setEraseSmooth(i);
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                        }
                                    });

                                    magicThresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                            // Every change stores the threshold in eraserView and,
                                            // in the two magic modes, recomputes the whole working
                                            // bitmap from the last touch point.
                                            magicThresholdLabel.setText(String.format("%02d", seekBar.getProgress()));
                                            eraserView.setMagicThreshold(seekBar.getProgress());

                                            if (eraserView.getMode() == EraserView.MODE_MAGIC_ERASE) {

                                                // A snapshot of the working bitmap is edited as a
                                                // pixel array and written back in one setPixels
                                                // call. sourcePixels and maskPixels are indexed with
                                                // the working bitmap's width, so all three must have
                                                // the same size.
                                                EraserView v = eraserView;
                                                int bitmapWidth = v.workingBitmap.getWidth(),
                                                        bitmapHeight = v.workingBitmap.getHeight();

                                                // Without a touch point there is no reference
                                                // colour, so nothing changes; a point outside the
                                                // bitmap is skipped the same way.
                                                if (v.touchPoint != null) {
                                                    int targetPixels[] = new int[v.workingBitmap.getWidth() * v.workingBitmap.getHeight()];
                                                    v.workingBitmap.getPixels(targetPixels, 0, v.workingBitmap.getWidth(), 0, 0, v.workingBitmap.getWidth(), v.workingBitmap.getHeight());
                                                    int touchX = (int) v.touchPoint.x;
                                                    int touchY = (int) v.touchPoint.y;

                                                    if (touchX < bitmapWidth && touchX >= 0 && (touchY < bitmapHeight) && touchY >= 0) {
                                                        int dist = v.magicThreshold;

                                                        // Reference colour: the source pixel under the touch
                                                        // point, split into 8-bit channels.
                                                        int R1 = (v.sourcePixels[touchY * bitmapWidth + touchX] >> 16) & 0xff;
                                                        int G1 = (v.sourcePixels[touchY * bitmapWidth + touchX] >> 8) & 0xff;
                                                        int B1 = (v.sourcePixels[touchY * bitmapWidth + touchX] >> 0) & 0xff;

                                                        // Erase visible pixels close to the touched colour, bring back masked ones that differ from it
                                                        for (int i0 = 0; i0 < bitmapHeight; i0++) {
                                                            for (int j0 = 0; j0 < bitmapWidth; j0++) {
                                                                // A2 is the current alpha, A3 the source alpha,
                                                                // R2/G2/B2 the source colour and A1 the mask alpha,
                                                                // all at the same index.
                                                                int A2 = (targetPixels[i0 * bitmapWidth + j0] >> 24) & 0xff;
                                                                int A3 = (v.sourcePixels[i0 * bitmapWidth + j0] >> 24) & 0xff;
                                                                int R2 = (v.sourcePixels[i0 * bitmapWidth + j0] >> 16) & 0xff;
                                                                int G2 = (v.sourcePixels[i0 * bitmapWidth + j0] >> 8) & 0xff;
                                                                int B2 = (v.sourcePixels[i0 * bitmapWidth + j0] >> 0) & 0xff;
                                                                int A1 = (v.maskPixels[i0 * bitmapWidth + j0] >> 24) & 0xff;

                                                                // Worked case with dist 30 and reference
                                                                // (200,100,50): a visible pixel (215,90,70) differs
                                                                // by 15, 10 and 20, all below 30, so it is cleared.
                                                                // An erased, masked pixel (240,100,50) differs by 40
                                                                // in red, so it gets its source colour and alpha
                                                                // back. With dist 0 no pixel passes the strict test,
                                                                // so nothing is erased and every masked, erased
                                                                // pixel is restored.
                                                                if ((A2 > 0) && (dist > Math.abs(R2 - R1) && (dist > Math.abs(G2 - G1)) && (dist > Math.abs(B2 - B1)))) {

                                                                    targetPixels[i0 * bitmapWidth + j0] = 0x00000000;

                                                                } else if ((A1 > 0) && (A2 == 0) && ((dist <= Math.abs(R2 - R1)) || (dist <= Math.abs(G2 - G1)) || (dist <= Math.abs(B2 - B1)))) {
                                                                    // Restored pixels take alpha and colour from
                                                                    // sourcePixels, not from the snapshot.
                                                                    targetPixels[i0 * bitmapWidth + j0] = (A3 << 24) | (R2 << 16) | (G2 << 8) | (B2 << 0);
                                                                }
                                                            }
                                                        }

                                                        v.workingBitmap.setPixels(targetPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                                                    }
                                                }

                                            } else if (eraserView.getMode() == EraserView.MODE_MAGIC_RESTORE) {
                                                // Restore mode reverses the roles. Erased pixels
                                                // close to the reference come back, and visible
                                                // pixels whose mask alpha is 0 and that differ by at
                                                // least dist in any channel are erased. With dist 0
                                                // nothing is restored and every visible unmasked
                                                // pixel is cleared.
                                                EraserView v = eraserView;
                                                int bitmapWidth = v.workingBitmap.getWidth(),
                                                        bitmapHeight = v.workingBitmap.getHeight();

                                                if (v.touchPoint != null) {
                                                    int targetPixels[] = new int[v.workingBitmap.getWidth() * v.workingBitmap.getHeight()];
                                                    v.workingBitmap.getPixels(targetPixels, 0, v.workingBitmap.getWidth(), 0, 0, v.workingBitmap.getWidth(), v.workingBitmap.getHeight());
                                                    int touchX = (int) v.touchPoint.x;
                                                    int touchY = (int) v.touchPoint.y;

                                                    if (touchX < bitmapWidth && touchX >= 0 && (touchY < bitmapHeight) && touchY >= 0) {
                                                        int dist = v.magicThreshold;

                                                        int loc = (touchY * bitmapWidth) + touchX;
                                                        int R1 = (v.sourcePixels[loc] >> 16) & 0xff;
                                                        int G1 = (v.sourcePixels[loc] >> 8) & 0xff;
                                                        int B1 = (v.sourcePixels[loc] >> 0) & 0xff;

                                                        for (int y = 0; y < bitmapHeight; y++) {
                                                            for (int x = 0; x < bitmapWidth; x++) {
                                                                loc = (y * bitmapWidth) + x;
                                                                int A2 = (targetPixels[loc] >> 24) & 0xff;
                                                                int A3 = (v.sourcePixels[loc] >> 24) & 0xff;
                                                                int R2 = (v.sourcePixels[loc] >> 16) & 0xff;
                                                                int G2 = (v.sourcePixels[loc] >> 8) & 0xff;
                                                                int B2 = (v.sourcePixels[loc] >> 0) & 0xff;
                                                                int A1 = (v.maskPixels[loc] >> 24) & 0xff;


                                                                if (A2 == 0) {
                                                                    // Restore erased pixels close to the touched colour
                                                                    if ((dist > Math.abs(R2 - R1)) && (dist > Math.abs(G2 - G1)) && (dist > Math.abs(B2 - B1))) {
                                                                        targetPixels[loc] = (A3 << 24) | (R2 << 16) | (G2 << 8) | (B2 << 0);
                                                                    }

                                                                } else if ((A2 > 0) && (A1 == 0)) {
                                                                    // Erase visible pixels that differ from it
                                                                    if ((dist <= Math.abs(R2 - R1)) || (dist <= Math.abs(G2 - G1)) || (dist <= Math.abs(B2 - B1))) {
                                                                        targetPixels[loc] = 0x00000000;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        v.workingBitmap.setPixels(targetPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                                                    }
                                                }
                                            }

                                            // Redraws in whichever mode is active, including when
                                            // no pixels changed.
                                            eraserView.invalidate();
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                        }
                                    });

                                    // When the value changes, setProgress fires the listeners
                                    // attached above, which set the labels in two-digit form and
                                    // pass the values to eraserView. The lines below repeat those
                                    // calls and rewrite the labels without zero padding.
                                    offsetSeekBar.setProgress(50);
                                    smoothSeekBar.setProgress(5);

                                    eraserView.setEraseOffset(offsetSeekBar.getProgress());
                                    eraserView.setEraseSmooth(smoothSeekBar.getProgress());

                                    // Initial labels show half the progress: offset 50 reads "25",
                                    // and smoothing 5 reads "2" after integer division. Circle
                                    // spacing shows a quarter, as its slider's listener does.
                                    offsetLabel.setText("" + offsetSeekBar.getProgress() / 2);
                                    Log.e("TAG", "sb_offset:==>" + circleSpaceSeekBar.getProgress() / 2);
                                    // The circle-space slider keeps the progress it has in the
                                    // layout, and that value replaces the 20 set when eraserView
                                    // was created.
                                    eraserView.setCircleSpace(circleSpaceSeekBar.getProgress());

                                    circleSpaceLabel.setText("" + circleSpaceSeekBar.getProgress() / 4);
                                    smoothLabel.setText("" + smoothSeekBar.getProgress() / 2);

                                    // Applies the accent colour to the progress layer of all five
                                    // sliders.
                                    tintSeekBar(smoothSeekBar, getResources().getColor(R.color.colorAccent));
                                    tintSeekBar(circleSpaceSeekBar, getResources().getColor(R.color.colorAccent));
                                    tintSeekBar(offsetSeekBar, getResources().getColor(R.color.colorAccent));
                                    tintSeekBar(magicThresholdSeekBar, getResources().getColor(R.color.colorAccent));
                                    tintSeekBar(zoomSeekBar,getResources().getColor(R.color.colorAccent));

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Placed after the catch, so it runs even if setup failed: the
                                // threshold starts at 0, and the zoom panel is shown along with
                                // its listener.
                                magicThresholdSeekBar.setProgress(0);
                                eraserView.setMagicThreshold(0);
                                zoomPanel.setVisibility(View.VISIBLE);
                                zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                        // Scale is 1 plus progress/100, e.g. progress 50 gives 1.5
                                        // and 0 gives 1.0. It scales the view around its pivot,
                                        // not the bitmap.
                                        float s =  (i/100.0f)+1.0f;
                                        eraserView.setScaleX(s);
                                        eraserView.setScaleY(s);
                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        // Steps one entry back in EraserView's history. finishStroke runs first so that a stroke
        // in progress is settled before the index moves.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickUndo");
                EraserView v = eraserView;
                Log.d(v.tag, "Undo: " + v.sourcePixels);
                v.finishStroke();
                if (v.history != null) {
                    if (v.history.size() > 0) {
                        if (v.historyIndex > 0) {
                            v.historyIndex--;
                            int w = v.bitmapWidth, h = v.bitmapHeight;

                            // flipHistory at index + 1 marks whether the step being undone was a
                            // flip. If so, the source bitmap is mirrored horizontally again, which
                            // reverses the earlier mirror. Example: with 3 entries and index 2,
                            // the index becomes 1 and flipHistory[2] is checked.
                            boolean flipped = v.flipHistory.get(v.historyIndex + 1);
                            if (flipped) {
                                Matrix mirrorMatrix = new Matrix();
                                // preScale(-1, 1) mirrors left to right. createBitmap with filter
                                // true builds a new bitmap, and getPixels refreshes the existing
                                // sourcePixels array, which must hold width times height entries.
                                mirrorMatrix.preScale(-1.0f, 1.0f);
                                v.sourceBitmap = Bitmap.createBitmap(v.sourceBitmap, 0, 0, v.sourceBitmap.getWidth(), v.sourceBitmap.getHeight(), mirrorMatrix, true);
                                v.sourceBitmap.getPixels(v.sourcePixels, 0, v.sourceBitmap.getWidth(), 0, 0, v.sourceBitmap.getWidth(), v.sourceBitmap.getHeight());

                            }


                            // The working bitmap takes the stored pixels of the new entry; w and h
                            // are the view's bitmap size, and each stored array must match it.
                            v.workingBitmap.setPixels(v.history.get(v.historyIndex), 0, w, 0, 0, w, h);
                            v.invalidate();
                        }
                    }
                }
                // Sets the undo button directly from canUndo; updateUndoButton right after applies
                // the same check.
                if(eraserView.canUndo()){
                    Log.e("TAG","if");
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1.0f);
                }
                else {
                    Log.e("TAG","else");
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.3f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });

        // Steps one entry forward while the index is below the last entry. flipHistory is read at
        // the new index, which is the step being redone: with 3 entries and index 0, the index
        // becomes 1 and flipHistory[1] decides whether to mirror the source again.
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                EraserView v = eraserView;
                Log.d(v.tag, "Redo: " + v.sourcePixels);
                v.finishStroke();
                if (v.history != null) {
                    if (v.history.size() > 0) {
                        if (v.historyIndex < v.history.size() - 1) {
                            v.historyIndex++;
                            int w = v.bitmapWidth, h = v.bitmapHeight;

                            boolean flipped = v.flipHistory.get(v.historyIndex);
                            if (flipped) {
                                Matrix mirrorMatrix = new Matrix();
                                mirrorMatrix.preScale(-1.0f, 1.0f);
                                v.sourceBitmap = Bitmap.createBitmap(v.sourceBitmap, 0, 0, v.sourceBitmap.getWidth(), v.sourceBitmap.getHeight(), mirrorMatrix, true);
                                v.sourceBitmap.getPixels(v.sourcePixels, 0, v.sourceBitmap.getWidth(), 0, 0, v.sourceBitmap.getWidth(), v.sourceBitmap.getHeight());
                            }

                            v.workingBitmap.setPixels(v.history.get(v.historyIndex), 0, w, 0, 0, w, h);
                            v.invalidate();
                        }
                    }
                }

                updateUndoButton();
                updateRedoButton();
            }
        });

        // Returns to the first history entry: historyIndex becomes 0, workingBitmap is pointed at
        // initialBitmap, and entry 0's pixels are written into it. history must be non-null with
        // at least one entry, since the log line and get(0) read it. Later entries remain in the
        // list, so redo is enabled afterwards when more than one exists.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                EraserView v = eraserView;
                Log.d(v.tag, "reset: " + v.history.get(v.historyIndex));
                Log.d(v.tag, "reset: " + v.history.size());
                v.finishStroke();
                        v.historyIndex = 0;
                            int w = v.bitmapWidth, h = v.bitmapHeight;

                            // From here workingBitmap and initialBitmap are the same object, so
                            // later edits to the working bitmap also show in initialBitmap.
                            v.workingBitmap = v.initialBitmap;

                            v.workingBitmap.setPixels(v.history.get(0), 0, w, 0, 0, w, h);
                            v.invalidate();

                updateUndoButton();
                updateRedoButton();
            }
        });
        // onCreate finishes before the layout callback, so these record the screen-fitted bitmap,
        // not the canvas-fitted one.
        currentWidth = currentBitmap.getWidth();
        currentHeight = currentBitmap.getHeight();

    }

    /**
     * Enabled at full opacity when EraserView.canUndo is true, otherwise disabled at 30% opacity;
     * requires eraserView to exist.
     */
    public final void updateUndoButton() {
        if(eraserView.canUndo()) {
            Log.e("TAG","updateUndoButton if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        }
        else {
            Log.e("TAG","updateUndoButton else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }
    /**
     * Redo is possible only when entries follow the current index: with 4 entries, index 1 enables
     * it and index 3 disables it. A null or empty history also disables it.
     */
    public final void updateRedoButton() {
        EraserView v = eraserView;
        boolean enabled = false;
        if (v.history != null) {
            if (v.history.size() > 0) {
                if (v.historyIndex < v.history.size() - 1)
                    enabled = true;
            }
        }

        if(enabled) {
            Log.e("TAG","updateRedoButton if");
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        }
        else {
            Log.e("TAG","updateRedoButton else");
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    /**
     * Asks for confirmation before leaving. The negative button, labelled with the ok string,
     * opens Im_StartActivity, shows AdHelper's interstitial if it is loaded and finishes this
     * activity. The positive button, labelled cancel, uses
     * AddBackgroundActivity.CancelDialogClickListener.
     */
    @Override
    public void onBackPressed() {

        Resources res = getResources();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(res.getString(R.string.exit))
                .setMessage(res.getString(R.string.message_exit))
                .setNegativeButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        Intent goToHomeScreen = new Intent(EraserActivity.this,Im_StartActivity.class);
                        startActivity(goToHomeScreen);
                        if (AdHelper.interstitial.isAdLoaded()) {
                            AdHelper.interstitial.show();
                        }
                        finish();
                    }
                })
                .setPositiveButton(res.getString(R.string.cancel), new AddBackgroundActivity.CancelDialogClickListener())
                .create();
        // The dialog's window exists once create has run, so the animation style can be set before
        // show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        dialog.show();
    }


    /**
     * Dispatches on the clicked view's id: the back button goes through the same confirmation as
     * the system back key, the done button passes the result on, and other ids do nothing.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            case R.id.done_button:
                // Loads a fresh interstitial and shows it from onAdLoaded once its delegate
                // reports it is loaded.
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdLoadListener() {
                    @Override
                    public final void onAdLoaded() {
                        if (interstitialAd.delegate.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
                // Each of the two fields receives its own getResultBitmap call. The feather and
                // effect flags are cleared before FeatherActivity starts, and this activity is not
                // finished, so it stays on the back stack.
                currentBitmap = eraserView.getResultBitmap();
                AppSettings.cutoutBitmap = eraserView.getResultBitmap();
                AppSettings.featherApplied = false;
                AppSettings.effectApplied = false;
                Intent featherIntent = new Intent(getApplicationContext(), FeatherActivity.class);
                startActivity(featherIntent);
                // AdHelper's shared interstitial is shown as well, when it is already loaded.
                if (AdHelper.interstitial.isAdLoaded()) {
                    AdHelper.interstitial.show();
                }
                break;
            default:
                break;
        }
    }


}
