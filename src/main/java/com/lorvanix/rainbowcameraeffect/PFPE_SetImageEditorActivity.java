/*
 * Edits one photo with GPU filters and saves the result as a JPEG. The starting bitmap comes from
 * PFPE_Utills.imagebitmap and is shown in a GPUImageView. The user picks one of seven adjustments
 * with the tool buttons, and the one seek bar sets that adjustment's level; releasing it rebuilds
 * the whole filter chain from all seven stored levels. Blur hands the filtered bitmap to
 * PFPE_BlurActivity through PFPE_Utills.toBlurBitmap and takes PFPE_Utills.newBitmap back. Save
 * may first show an interstitial ad, then LoadSaveTask renders, trims and writes the image and
 * opens PFPE_ShareImageActivity with its path.
 */
package com.lorvanix.rainbowcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvanix.blur.PFPE_BlurActivity;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class PFPE_SetImageEditorActivity extends Activity {
    Uri selectedImage;
    SeekBar sbslider;
    int width;
    int height;
   /**
    * Request code for the blur screen; onActivityResult only reloads the image when it sees this
    * code together with RESULT_OK.
    */
   public static final int RETURN_FROM_BLUR = 100;
    /**
     * type selects which level the seek bar writes: 1 exposure, 2 contrast, 3 sharpen, 4
     * highlight, 5 shadow, 6 temperature, 7 vignette. Exposure and temperature start at 6 and the
     * others at 0, and gpuEffect treats exactly these values as neutral.
     */
    private int type=0,exposure=6,contrast=0,shadow=0,sharpen=0,temperature=6,highlight=0,vignette=0;
    ImageView btnSetImage, btnBlur,btnSave;
    RelativeLayout rlSave;
    ImageView btnExposure, btnContrast, btnSharpen, btnTemperature, btnHighlight, btnShadow, btnVignette;
    private GPUImageView gpuview;
    /**
     * Set by saveImage to the trimmed bitmap that was written, and returned by LoadSaveTask as its
     * success result.
     */
    public static Bitmap selectedImg;
    private RelativeLayout rlslider;
    String applicationName;
    private int widthScreen;

    /**
     * file and path are replaced on every saveImage call and name the newest JPEG, which
     * onPostExecute then scans and passes on.
     */
    File file;

    String path;
    public static Uri mImageSavedUri;

    ImageView btnBack;
    ImageView imgMain;
    HorizontalScrollView hlbuttons;
    /**
     * Side of the square slider thumb in pixels, 30dp converted for this screen.
     */
    private int wthumb;
    boolean isBlur=false;
     InterstitialAd interstitialAd;
    Bitmap Blurbmp;
    /**
     * center is half the screen width; dis splits the width left after two thumbs into 12 parts,
     * so a 1080 px screen with a 90 px thumb gives (1080 - 180) / 12 = 75.
     */
    private int center;
    private int dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so the title removal and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.pfpe_activity_set_image_editor);
         // The ad starts loading here so it may be ready by the time Save is tapped; if it is not,
         // the save runs at once.
         loadInterstitial();
        // width and height are the raw display size; width / 5 below gives each tool icon a fifth
        // of the screen, e.g. 216 px on a 1080 px screen, and the rest are reached by scrolling
        // the button row.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        applicationName = getResources().getString(R.string.app_name);
        // Makes sure the save folder exists before any save writes into it.
        createFolders();

        widthScreen = PFPE_Utills.getDisplayWidthPixels(PFPE_SetImageEditorActivity.this);
        gpuview = findViewById(R.id.gpuview);
        // PFPE_Utills.imagebitmap must already be set by the screen that started this one.
        gpuview.setImage(PFPE_Utills.imagebitmap);
        rlSave=findViewById(R.id.rlSave);
        btnSetImage = findViewById(R.id.btnSetImage);
        btnBlur = findViewById(R.id.btnBlur);
        btnExposure = findViewById(R.id.btnExposure);
        btnContrast = findViewById(R.id.btnContrast);
        btnSharpen = findViewById(R.id.btnSharpen);
        btnTemperature = findViewById(R.id.btnTemperature);
        btnHighlight = findViewById(R.id.btnHighlight);
        btnShadow = findViewById(R.id.btnShadow);
        btnVignette = findViewById(R.id.btnVignette);
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnExposure.setLayoutParams(paramsIcon);
        btnContrast.setLayoutParams(paramsIcon);
        btnSharpen.setLayoutParams(paramsIcon);
        btnTemperature.setLayoutParams(paramsIcon);
        btnHighlight.setLayoutParams(paramsIcon);
        btnShadow.setLayoutParams(paramsIcon);
        btnVignette.setLayoutParams(paramsIcon);
        btnBack = findViewById(R.id.btnBack);
        hlbuttons = findViewById(R.id.hlButtons);
        rlslider = findViewById(R.id.rlslider);
        sbslider = findViewById(R.id.sbslider);
        // Needs sbslider and widthScreen, so it runs only after both are assigned.
        loadPointforSlider();
        // Exposure is the default target until another tool button is tapped.
        this.type = 1;

        imgMain = findViewById(R.id.imgMain);

        btnSetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tool row, its slider frame and the slider are shown or hidden as one unit.
                if (hlbuttons.getVisibility() == View.GONE) {
                    hlbuttons.setVisibility(View.VISIBLE);
                    rlslider.setVisibility(View.VISIBLE);
                    sbslider.setVisibility(View.VISIBLE);
                } else {
                    hlbuttons.setVisibility(View.GONE);
                    rlslider.setVisibility(View.GONE);
                    sbslider.setVisibility(View.GONE);
                }
            }
        });
        btnBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hlbuttons.setVisibility(View.GONE);
                rlslider.setVisibility(View.GONE);
                sbslider.setVisibility(View.GONE);
                // The blur screen starts from the bitmap with the current filters baked in, not
                // from the unfiltered original.
                PFPE_Utills.toBlurBitmap = gpuview.getGPUImage().getBitmapWithFilterApplied();
                Intent i = new Intent(PFPE_SetImageEditorActivity.this, PFPE_BlurActivity.class);
                startActivityForResult(i, RETURN_FROM_BLUR);
            }

        });
        // Tool buttons only change type; the slider is not moved, so the next release writes its
        // current position into the newly chosen adjustment.
        btnExposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 1;
            }
        });
        btnContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 2;
            }
        });
        btnSharpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 3;
            }
        });
        btnHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 4;
            }
        });
        btnShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 5;
            }
        });

        btnTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 6;
            }
        });
        btnVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_SetImageEditorActivity.this.type = 7;
            }
        });
        btnSave=findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ad is ready the save waits until the ad is closed; the listener is set
                // again on each tap.
                if(interstitialAd.isLoaded()){
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            new LoadSaveTask().execute();
                        }
                    });
                    interstitialAd.show();
                }
                else{
                    new LoadSaveTask().execute();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving.
                finish();
            }
        });
        // Sizes the back and save buttons for this screen.
        setLayout();
    }


    /**
     * Runs the file write off the UI thread. The media scan broadcast, the move to the share
     * screen and the toast run on the UI thread once the write succeeds; a failed write only
     * shows a toast that says so.
     */
    private class LoadSaveTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Bitmap doInBackground(Void... voids) {
            // A null result is how onPostExecute learns that saveImage failed.
            return saveImage() ? selectedImg : null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                Toast.makeText(PFPE_SetImageEditorActivity.this.getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }

            // From KitKat on, only the single new file is scanned; older versions are asked to
            // rescan the whole external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(PFPE_SetImageEditorActivity.this.file);
                intent.setData(contentUri);
                sendBroadcast(intent);
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            // path is set by saveImage, so after a successful save the share screen gets the
            // file's absolute path under ImagePath, and finish keeps Back from returning to this
            // editor.
            if (PFPE_SetImageEditorActivity.this.path != null) {
                Intent shareIntent = new Intent(PFPE_SetImageEditorActivity.this.getApplicationContext(), PFPE_ShareImageActivity.class);
                shareIntent.putExtra("ImagePath", PFPE_SetImageEditorActivity.this.file.getAbsolutePath());
                startActivity(shareIntent);
                PFPE_SetImageEditorActivity.this.finish();
            }
            Toast.makeText(PFPE_SetImageEditorActivity.this.getApplicationContext(), "Image Saved in " + applicationName + " Folder in sd card", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled blur leaves the current image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RETURN_FROM_BLUR:
                    // PFPE_BlurActivity is expected to leave its result in PFPE_Utills.newBitmap
                    // before returning RESULT_OK.
                    gpuview.setImage(PFPE_Utills.newBitmap);
                    break;
            }
        }
    }
    private void loadPointforSlider() {
        try {
            // The thumb drawable is rescaled to a wthumb-by-wthumb square so it has the same
            // physical size on every density.
            Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thambha);
            wthumb = PFPE_Utills.dip2px(PFPE_SetImageEditorActivity.this, 30.0f);
            Drawable drawable = new BitmapDrawable(getResources(), PFPE_Utills.resizeBitmap(thumbBitmap, this.wthumb, this.wthumb));
            sbslider.setThumb(drawable);
            center = widthScreen / 2;
            dis = (widthScreen - (2 * wthumb)) / (10 + 2);
            sbslider.bringToFront();
            // Only onStopTrackingTouch acts, so the filter chain is rebuilt once per drag rather
            // than at every progress step.
            sbslider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The raw progress is stored unscaled; gpuEffect converts it into each
                    // filter's own units.
                    if (PFPE_SetImageEditorActivity.this.type == 1) {
                        PFPE_SetImageEditorActivity.this.exposure = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 2) {
                        PFPE_SetImageEditorActivity.this.contrast = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 3) {
                        PFPE_SetImageEditorActivity.this.sharpen = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 4) {
                        PFPE_SetImageEditorActivity.this.highlight = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 5) {
                        PFPE_SetImageEditorActivity.this.shadow = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 6) {
                        PFPE_SetImageEditorActivity.this.temperature = seekBar.getProgress();
                    } else if (PFPE_SetImageEditorActivity.this.type == 7) {
                        PFPE_SetImageEditorActivity.this.vignette = seekBar.getProgress();
                    }
                    // All seven levels are applied again, so earlier adjustments stay in effect
                    // while another one changes.
                    PFPE_SetImageEditorActivity.this.gpuEffect();
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
        }
    }

    private void gpuEffect() { // GPU Image
        try {
            boolean effect = false;
            // A new group is built on every call, so only levels that are currently away from
            // neutral end up in the chain.
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            // Each adjustment adds a filter only when it is away from its neutral value, so
            // untouched sliders cost nothing on the GPU. Filters run in the order they are added:
            // gamma, contrast, sharpen, highlight/shadow, white balance, vignette.
            if (this.exposure != 6) {
                effect = true;
                // Gamma is 1 - (exposure - 6) * 0.1, so a higher slider gives a lower gamma: 8
                // gives 0.8 and 4 gives 1.2.
                float exposureVal = 2.0f - (((this.exposure - 6) * 0.1f) + 1.0f);
                GPUImageGammaFilter exposure = new GPUImageGammaFilter();
                exposure.setGamma(exposureVal);
                group.addFilter(exposure);
            }
            if (this.contrast != 0) {
                effect = true;
                // Contrast is 1 + contrast * 0.1, so a level of 3 sets 1.3.
                float contrastVal = this.contrast * 0.1f;
                GPUImageContrastFilter contrast = new GPUImageContrastFilter();
                contrast.setContrast(1.0f + contrastVal);
                group.addFilter(contrast);
            }
            if (this.sharpen != 0) {
                effect = true;
                // Sharpness is one tenth of the level, so 5 sets 0.5.
                float sharpenVal = this.sharpen * 0.1f;
                GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
                sharpen.setSharpness(sharpenVal);
                group.addFilter(sharpen);
            }
            // Highlight and shadow share one filter, so when either is non-zero both are set; 5
            // and 0 give highlights 0.6 and shadows 0.
            if (this.highlight != 0 || this.shadow != 0) {
                effect = true;
                float highlightValue = 1.0f - (this.highlight * 0.08f);
                float shadowValue = this.shadow * 0.08f;
                GPUImageHighlightShadowFilter highlightAndShadow = new GPUImageHighlightShadowFilter();
                highlightAndShadow.setHighlights(highlightValue);
                highlightAndShadow.setShadows(shadowValue);
                group.addFilter(highlightAndShadow);
            }
            if (this.temperature != 6) {
                effect = true;
                // Temperature 6 is the filter's neutral 5000 K; each step adds 200 K, warmer
                // above 6 and cooler below, so 8 gives 5400 K.
                GPUImageWhiteBalanceFilter whiteBalance = new GPUImageWhiteBalanceFilter();
                whiteBalance.setTemperature(5000.0f + ((this.temperature - 6) * 200.0f));
                group.addFilter(whiteBalance);
            }
            if (this.vignette != 0) {
                effect = true;
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                float[] vignetteColor = new float[]{0.0f, 0.0f, 0.0f};
                float vignetteStart = 0.3f;
                // The black vignette is centred and always starts at 0.3; its end is 1 - vignette
                // * 0.01, so a level of 20 ends it at 0.8.
                float vignetteEnd = 1.0f - (this.vignette * 0.01f);
                GPUImageVignetteFilter vignette = new GPUImageVignetteFilter(centerPoint, vignetteColor, vignetteStart, vignetteEnd);
                group.addFilter(vignette);
            }
            // When every level is neutral, PFPE_NoneFilter replaces the old chain, so moving all
            // sliders back removes earlier effects.
            if (effect) {
                gpuview.setFilter(group);
                gpuview.requestRender();
                return;
            }
            gpuview.setFilter(new PFPE_NoneFilter());
            gpuview.requestRender();
        } catch (Exception e) {
        }
    }

    private boolean saveImage() {
        // The current time in milliseconds names the file, inside the application-named folder
        // that createFolders prepares.
        path = Environment.getExternalStorageDirectory().toString() + "/" + applicationName + "/" + "Image_" + System.currentTimeMillis() + ".jpg";
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            // The drawing cache of rlSave is built and then destroyed around the render, but the
            // saved pixels come from getBitmapWithFilterApplied, not from that cache.
            rlSave.postInvalidate();
            rlSave.setDrawingCacheEnabled(true);
            rlSave.buildDrawingCache();
            Bitmap filtered = gpuview.getGPUImage().getBitmapWithFilterApplied();
            rlSave.setDrawingCacheEnabled(false);
            rlSave.destroyDrawingCache();
            selectedImg = filtered;
            mImageSavedUri = Uri.parse("file://" + this.file.getPath());
            // try-with-resources closes the stream even when trimming or compressing throws.
            try (FileOutputStream out = new FileOutputStream(this.file)) {
                // Trimming happens before compression, so the JPEG, at quality 80, keeps only the
                // area that is not transparent.
                selectedImg = TrimBitmap(selectedImg);
                selectedImg.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            }
            // MediaScannerConnection and the broadcast in refreshGallery both ask for the new file
            // to be indexed; onPostExecute sends another scan broadcast.
            MediaScannerConnection.scanFile(this,
                    new String[]{this.file.getAbsolutePath()},
                    new String[]{"image/jpg"}, null);
            refreshGallery(this.file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the media scanner to index one file through a broadcast carrying its file URI.
     */
    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // Crops away the fully transparent border around the bitmap.
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        // -1 means not found yet, as content may start at column or row 0
        int smallX = -1, largeX = -1, smallY = -1, largeY = -1;
        // Walks columns from the left and stops at the first one holding a pixel whose ARGB value
        // is not 0.
        for (int i = 0; i < imgWidth; i++) {
            if (smallX != -1) {
                break;
            }
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    smallX = i;
                    break;
                }
            }
        }
        // Walks columns from the right in the same way to find the last such column.
        for (int i = imgWidth - 1; i >= 0; i--) {
            if (largeX != -1) {
                break;
            }
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    largeX = i;
                    break;
                }
            }
        }
        // Walks rows from the top, checking each pixel across the full width.
        for (int i = 0; i < imgHeight; i++) {
            if (smallY != -1) {
                break;
            }
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    smallY = i;
                    break;
                }
            }
        }
        // Turns the height into the last valid row index, so the bottom-up scan starts inside the
        // bitmap.
        imgHeight = imgHeight - 1;
        for (int i = imgHeight; i >= 0; i--) {
            if (largeY != -1) {
                break;
            }
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    largeY = i;
                    break;
                }
            }
        }
        // The end indexes are inclusive, so the width and height are end minus start plus one.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Returns the application-named folder under external storage, creating it when needed, or the
     * storage root when there is no storage directory or the folder cannot be made.
     */
    private File createFolders() {
        File sdDir = Environment.getExternalStorageDirectory();
        if (sdDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        File folderDir = new File(sdDir, this.applicationName);
        if (folderDir.exists()) {
            return folderDir;
        }
        if (folderDir.mkdirs()) {
            return folderDir;
        }
        return Environment.getExternalStorageDirectory();
    }


    /**
     * Scales a 65 px size on a 1080 x 1920 layout to the actual screen, so a 720 x 1280 display
     * gives 43 x 43 px.
     */
    void setLayout() {
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 65
                / 1080, getResources().getDisplayMetrics().heightPixels * 65 / 1920);
        btnParams.gravity = Gravity.CENTER;
        btnBack.setLayoutParams(btnParams);
        btnSave.setLayoutParams(btnParams);
    }
    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from resources, and ConsentSDK builds the request.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
