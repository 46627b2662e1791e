/*
 * Builds a composite picture on top of a cropped bitmap taken from PFPE_Utills.CroppedBit, adding
 * an overlay effect, one frame, movable stickers and text art inside the rlMain container. The
 * toolbar buttons toggle which panel is visible, and the isFrame and isSticker flags choose which
 * of three asset lists the StickerAdapter shows and the item click reads. A single seek bar sets
 * the opacity of either the main image or the overlay, depending on isImage. Next captures rlMain
 * into PFPE_Utills.imagebitmap and opens PFPE_SetImageEditorActivity, after an interstitial ad if
 * one has loaded. mCurrentView tracks the sticker being edited, and quoteselectview tracks the
 * text art that showTextDialog changes.
 */
package com.lorvanix.rainbowcameraeffect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvanix.sticker.PFPE_StickerView;
import com.lorvanix.textsticker.PFPE_ClipArt;
import com.lorvanix.textsticker.PFPE_TextArt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PFPE_EditorActivity extends Activity {
    String applicationName;
    /**
     * Incremented once per added text art and used as its view id, so the text views get ids 1, 2,
     * 3 and so on.
     */
    private int counter;

    /**
     * Position of the last tapped item in horiListView; it is written only by the item click
     * handler.
     */
    int pos = 0;

    boolean check;

    private PFPE_StickerView mCurrentView;
    String[] StickerNames;
    String[] TextStickerNames;
    RelativeLayout LaySeek;
    ArrayList<PFPE_StickerModel> listStickers = new ArrayList<>();
    ArrayList<PFPE_StickerModel> listTextStickers = new ArrayList<>();
    ArrayList<String> fontitems = null;
    boolean isSticker;
    String[] FrameNames;
    ArrayList<PFPE_StickerModel> listFrames = new ArrayList<>();
    /**
     * Overlay drawables indexed by PFPE_Utills.overLayPos in setOverLay, so that index must stay
     * within 0..20 for these 21 entries.
     */
    public int[] imgOverLays = {
            R.drawable.effct_1,
            R.drawable.effct_2,
            R.drawable.effct_3,
            R.drawable.effct_4,
            R.drawable.effct_5,
            R.drawable.effct_6,
            R.drawable.effct_7,
            R.drawable.effct_8,
            R.drawable.effct_9,
            R.drawable.effct_10,
            R.drawable.effct_11,
            R.drawable.effct_12,
            R.drawable.effct_13,
            R.drawable.effct_14,
            R.drawable.effct_15,
            R.drawable.effct_16,
            R.drawable.effct_17,
            R.drawable.effct_19,
            R.drawable.effct_20,
            R.drawable.effct_21,
            R.drawable.effct_22
    };
    PFPE_OverLayAdapter overLayAdp;
    RecyclerView rv_overlay;
    ImageView btnSticker, btnTextSticker, btnFrame, btnAddText, btnNext, btnAdjust, btnSeekOverlay, btnSeekImg;
    ImageView btnBack;
    ImageView btnBlur;
    ImageView btnEffects;
    ImageView imgFrame;
    SeekBar seekOverLay;
    TextView tex;
    /**
     * Opacity in the 0..255 range that ImageView.setAlpha(int) accepts; it mirrors the seek bar's
     * progress.
     */
    int alpha = 120;
    /**
     * Selects the seek bar's target: true changes imgMain and false changes imgOverlay. Its
     * default of false means the bar starts on the overlay.
     */
    boolean isImage;

    /**
     * Sticker views added by addStickerItem; the list is static and is recreated in each onCreate.
     */
    public static ArrayList<View> mViews;
    public static RelativeLayout rlMain;
    ImageView imgMain, imgOverlay;

    int height;
    int width;

    InterstitialAd interstitialAd;

    /**
     * Text art that showTextDialog edits; it stays null until AddTextArtView runs for the first
     * time.
     */
    PFPE_TextArt quoteselectview = null;

    public PFPE_TextArt quotetext;

    PFPE_BgColorListAdapter coloradapter_bg;
    /**
     * Id of the most recently added or tapped text art.
     */
    private int selectedView;
    LinearLayout btnLay;

    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The title must be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.pfpe_activity_editor);

        // Screen size in pixels. The width sizes the toolbar icons below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        // Loading starts here so the ad has time to be ready before Next is tapped.
        loadInterstitial();
        // Configures the ImageLoader singleton; this must happen before getInstance is used for
        // displayImage in StickerAdapter.
        initImageLoader();
        imageLoader = ImageLoader.getInstance();

        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        horiListView = (PFPE_HorizontalListView) findViewById(R.id.horiListView);
        imgMain = (ImageView) findViewById(R.id.imgMain);
        imgOverlay = (ImageView) findViewById(R.id.imgOverlay);
        imgFrame = (ImageView) findViewById(R.id.imgFrame);
        imgMain.setImageBitmap(PFPE_Utills.CroppedBit);
        // Recreated on every creation so stickers from an earlier instance are not carried over.
        mViews = new ArrayList<View>();
        btnLay = (LinearLayout) findViewById(R.id.btnLay);
        LaySeek = (RelativeLayout) findViewById(R.id.LaySeek);

        listFrames.clear();
        FrameNames = getNames("frames");

        for (String FrameName : FrameNames) {
            listFrames.add(new PFPE_StickerModel("assets://" + FrameName, true));
        }

        listStickers.clear();
        StickerNames = getNames("stickers");

        for (String StickerName : StickerNames) {
            listStickers.add(new PFPE_StickerModel("assets://" + StickerName, true));
        }

        listTextStickers.clear();
        TextStickerNames = getNames("textsticker");

        for (String TextStickerName : TextStickerNames) {
            listTextStickers.add(new PFPE_StickerModel("assets://" + TextStickerName, true));
        }

        btnEffects = (ImageView) findViewById(R.id.btnEffect);
        btnAdjust = (ImageView) findViewById(R.id.btnAdjust);
        btnFrame = (ImageView) findViewById(R.id.btnFrame);
        btnSticker = (ImageView) findViewById(R.id.btnSticker);
        btnTextSticker = (ImageView) findViewById(R.id.btnTextSticker);
        btnAddText = (ImageView) findViewById(R.id.btnAddText);
        btnNext = (ImageView) findViewById(R.id.btnNext);
        seekOverLay = (SeekBar) findViewById(R.id.SeekOverLay);
        btnSeekOverlay = (ImageView) findViewById(R.id.btnSeekOverlay);
        btnSeekImg = (ImageView) findViewById(R.id.btnSeekImg);
        rv_overlay = (RecyclerView) findViewById(R.id.rv_overlay);
        rv_overlay.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(PFPE_EditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_overlay.setLayoutManager(llm);
        overLayAdp = new PFPE_OverLayAdapter(PFPE_EditorActivity.this, imgOverLays);
        rv_overlay.setAdapter(overLayAdp);

        // The six toolbar icons share one params object, each a fifth of the screen wide; on a
        // 1080 px screen each is 216 px.
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnEffects.setLayoutParams(paramsIcon);
        btnAdjust.setLayoutParams(paramsIcon);
        btnFrame.setLayoutParams(paramsIcon);
        btnSticker.setLayoutParams(paramsIcon);
        btnTextSticker.setLayoutParams(paramsIcon);
        btnAddText.setLayoutParams(paramsIcon);

        // Switches the bar to the main image. setProgress(120) fires the listener only if the
        // progress changes, which raises max to 255. The later setProgress(70) then fires it
        // again, so imgMain ends at alpha 70 with the bar at 70 of 255.
        btnSeekImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isImage = true;

                alpha = 120;
                seekOverLay.setProgress(alpha);
                imgMain.setAlpha(alpha);

                seekOverLay.setMax(195);
                seekOverLay.setProgress(70);
            }
        });

        // Same sequence as btnSeekImg, but with isImage false, so the final alpha 70 lands on
        // imgOverlay.
        btnSeekOverlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isImage = false;

                alpha = 120;
                seekOverLay.setProgress(alpha);
                imgOverlay.setAlpha(alpha);

                seekOverLay.setMax(195);
                seekOverLay.setProgress(70);
            }
        });

        btnEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLay.setVisibility(View.GONE);
                LaySeek.setVisibility(View.GONE);
                rv_overlay.setVisibility(View.VISIBLE);
                horiListView.setVisibility(View.GONE);
            }
        });

        // The flags are set before the new adapter is attached because the adapter reads them on
        // every getCount and getView call. Building a fresh adapter makes the list reload.
        btnFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLay.setVisibility(View.GONE);
                LaySeek.setVisibility(View.GONE);
                rv_overlay.setVisibility(View.GONE);
                horiListView.setVisibility(View.VISIBLE);
                isFrame = true;
                isSticker = false;
                adapter = new StickerAdapter(PFPE_EditorActivity.this);
                horiListView.setAdapter(adapter);
            }
        });

        btnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLay.setVisibility(View.GONE);
                LaySeek.setVisibility(View.GONE);
                rv_overlay.setVisibility(View.GONE);
                horiListView.setVisibility(View.VISIBLE);
                isFrame = false;
                isSticker = true;
                adapter = new StickerAdapter(PFPE_EditorActivity.this);
                horiListView.setAdapter(adapter);
            }
        });

        // With both flags false, the adapter and the item click fall through to the text sticker
        // list.
        btnTextSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLay.setVisibility(View.GONE);
                LaySeek.setVisibility(View.GONE);
                rv_overlay.setVisibility(View.GONE);
                horiListView.setVisibility(View.VISIBLE);
                isFrame = false;
                isSticker = false;
                adapter = new StickerAdapter(PFPE_EditorActivity.this);
                horiListView.setAdapter(adapter);
            }
        });

        horiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isFrame) {
                    pos = position;
                    PFPE_StickerModel Obj = listFrames.get(position);
                    File file = new File(Obj.FramePath);
                    String filename = file.getName();
                    try {
                        bmp = getBitmapFromAsset("frames", filename);
                    } catch (Exception e) {

                    }
                    // A frame replaces imgFrame's picture instead of adding a view, so only one
                    // frame shows at a time.
                    imgFrame.setImageBitmap(bmp);

                } else if (isSticker) {
                    pos = position;
                    PFPE_StickerModel Obj = listStickers.get(position);
                    File file = new File(Obj.FramePath);
                    String filename = file.getName();
                    try {
                        bmp = getBitmapFromAsset("stickers", filename);
                    } catch (Exception e) {

                    }
                    // Each sticker tap adds a new view, so several stickers can be stacked.
                    addStickerItem(bmp);
                } else {
                    pos = position;
                    PFPE_StickerModel Obj = listTextStickers.get(position);
                    File file = new File(Obj.FramePath);
                    String filename = file.getName();
                    try {
                        bmp = getBitmapFromAsset("textsticker", filename);
                    } catch (Exception e) {

                    }
                    addStickerItem(bmp);
                }
            }
        });

        btnAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLay.setVisibility(View.GONE);
                LaySeek.setVisibility(View.GONE);
                AddTextArtView();
            }
        });

        btnAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LaySeek.setVisibility(View.VISIBLE);
                seekOverLay.setVisibility(View.VISIBLE);
                rv_overlay.setVisibility(View.GONE);
                horiListView.setVisibility(View.GONE);
                btnLay.setVisibility(View.VISIBLE);
            }
        });

        // The listener is not attached yet, so these calls do not reach it. imgOverlay therefore
        // gets alpha 120 directly, while the bar shows 70 of 195 until the user moves it.
        seekOverLay.setProgress(alpha);
        imgOverlay.setAlpha(alpha);

        seekOverLay.setMax(195);
        seekOverLay.setProgress(70);

        seekOverLay.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Raising max on each change opens the full 0..255 alpha range. The progress read
                // back becomes the new alpha.
                seekOverLay.setMax(255);
                alpha = seekOverLay.getProgress();

                if (isImage) {
                    imgMain.setAlpha(alpha);
                } else {
                    imgOverlay.setAlpha(alpha);
                }
            }
        });

        btnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Edit state is cleared on the sticker and the text art, and the seek controls are
                // hidden, before rlMain is rendered into the capture.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                DisableAll();

                LaySeek.setVisibility(View.GONE);
                seekOverLay.setVisibility(View.GONE);
                rlMain.setDrawingCacheEnabled(true);
                // The cached bitmap is copied before the cache is disabled, because disabling it
                // frees the cached bitmap.
                PFPE_Utills.imagebitmap = Bitmap.createBitmap(rlMain.getDrawingCache());
                rlMain.setDrawingCacheEnabled(false);

                // When an ad is ready, navigation is delayed until it closes; otherwise it happens
                // at once. Either way this activity finishes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {


                            Intent in = new Intent(PFPE_EditorActivity.this, PFPE_SetImageEditorActivity.class);
                            startActivity(in);
                            finish();
                        }
                    });

                    interstitialAd.show();
                } else {

                    Intent in = new Intent(PFPE_EditorActivity.this, PFPE_SetImageEditorActivity.class);
                    startActivity(in);
                    finish();
                }
            }
        });

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the container background takes every sticker and text art out of edit state.
        rlMain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                DisableAll();
            }
        });

        // Must run after btnBack is looked up above, since setLayout sizes it.
        setLayout();
    }

    /**
     * Decodes the full drawable on each call and reveals imgOverlay, which may start hidden.
     */
    public void setOverLay() {
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), imgOverLays[PFPE_Utills.overLayPos]);
        imgOverlay.setVisibility(View.VISIBLE);
        imgOverlay.setImageBitmap(mBitmap);
    }

    /**
     * AssetManager.list returns bare entry names, so the folder is prepended: "stickers" with
     * "s1.png" gives "stickers/s1.png".
     */
    private String[] getNames(String folderName) {
        String[] arrayNames = null;
        try {
            arrayNames = getAssets().list(folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < arrayNames.length; i++) {
            arrayNames[i] = folderName + "/" + arrayNames[i];
        }
        return arrayNames;
    }

    /**
     * AssetManager.open throws IOException for a missing entry, and BitmapFactory.decodeStream
     * returns null for data it cannot decode. Callers receive either outcome.
     */
    private Bitmap getBitmapFromAsset(String folderName, String strName)
            throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(folderName + "/" + strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    DisplayImageOptions optsFull, optsThumb;

    /**
     * optsFull loads without scaling and optsThumb scales exactly to the view. Both use ARGB_4444,
     * which takes 2 bytes per pixel instead of 4. The weak memory cache lets the garbage collector
     * reclaim cached bitmaps.
     */
    private void initImageLoader() {

        optsFull = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE).showImageOnLoading(0).bitmapConfig(Bitmap.Config.ARGB_4444).build();
        optsThumb = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_4444).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                PFPE_EditorActivity.this).defaultDisplayImageOptions(optsThumb).memoryCache(new WeakMemoryCache()).build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Each sticker fills rlMain and is tracked in mViews. Delete removes it from both the list and
     * the container. onEdit can only fire after setCurrentEdit below has set mCurrentView, so
     * mCurrentView is not null there.
     */
    private void addStickerItem(Bitmap sticker) {
        final PFPE_StickerView stickerView = new PFPE_StickerView(this);
        stickerView.setImageBitmap(sticker);
        stickerView.setOperationListener(new PFPE_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                rlMain.removeView(stickerView);
            }

            @Override
            public void onEdit(PFPE_StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(PFPE_StickerView stickerView) {
            }
        });
        rlMain.addView(stickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit state on the previous sticker first, so at most one sticker is in edit state at
     * a time.
     */
    private void setCurrentEdit(PFPE_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * DisableAll runs first so existing art is deselected. setLocation is called after addView so
     * the view already has a parent. The new text art becomes quoteselectview, so the dialog edits
     * it until another text art is tapped.
     */
    private void AddTextArtView() {
        DisableAll();
        counter++;
        quotetext = new PFPE_TextArt(PFPE_EditorActivity.this);
        quotetext.setId(counter);
        quotetext.setText("Double Tap to Edit");
        rlMain.addView(quotetext);
        quotetext.setLocation();
        selectedView = counter;
        // the click listener keeps the text view it was created for
        final PFPE_TextArt textArt = quotetext;
        quoteselectview = textArt;

        textArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Draws the tapped text above its siblings, then deselects all art and marks this
                // one as the dialog's target.
                textArt.bringToFront();
                check = true;

                DisableAll();

                selectedView = textArt.getId();
                quoteselectview = textArt;
            }
        });

        quotetext.setOnCloseListener(new PFPE_TextArt.OnCloseListener() {

            @Override
            public void close() {

            }
        });
    }

    /**
     * Walks the direct children of rlMain and finds each one again by id. For text art, those ids
     * come from counter. The keyboard is hidden once for each text art found.
     */
    public void DisableAll() {
        for (int i = 0; i < rlMain.getChildCount(); i++) {
            if (rlMain.getChildAt(i) instanceof PFPE_ClipArt) {
                PFPE_ClipArt ClipImage = (PFPE_ClipArt) findViewById(rlMain.getChildAt(i)
                        .getId());
                ClipImage.disableAll();

            } else if (rlMain.getChildAt(i) instanceof PFPE_TextArt) {
                PFPE_TextArt TextImage = (PFPE_TextArt) findViewById(rlMain.getChildAt(i).getId());
                TextImage.disableAll();
                hideKeyboard(this);
            }
        }

    }

    /**
     * If no view has focus, getCurrentFocus returns null and the exception is swallowed, so the
     * call has no effect.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Ten labels passed to PFPE_FontStyleAdapter. A tapped position indexes
     * PFPE_Utills.fontFromAsset, so that array needs at least ten entries. The list is rebuilt
     * each time the dialog opens.
     */
    private void addFontItems() {
        fontitems = new ArrayList<String>();
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
        fontitems.add("Abc");
    }

    /**
     * Opaque ARGB colours, 36 in all. The same array feeds the colour adapter and the click
     * lookup, so grid positions map straight to entries here.
     */
    final int[] dialogColors = { 0xFF226CE0, 0xFFEF5350, 0xFFEC407A,
            0xFFAB47BC, 0xFF3F51B5, 0xFF2196F3, 0xFF673AB7, 0xFF263238,
            0xFF795548, 0xFF0288D1, 0xFF00897B, 0xFF004D40, 0xFF37474F,
            0xFF607D8B, 0xFF00BCD4, 0xFF424242, 0xFF6200EA, 0xFF4A148C,
            0xFF9E9E9E, 0xFF795548, 0xFFD32F2F, 0xFF3D5AFE, 0xFF455A64,
            0xFF1B5E20, 0xFFFF6F00, 0xFF673AB7, 0xFF7B1FA2, 0xFF00C853,
            0xFF039BE5, 0xFFF50057, 0xFFF44336, 0xFF00897B, 0xFFD50000,
            0xFF006064, 0xFF212121, 0xFF00BFA5, };
    PFPE_HorizontalListView horiListView;
    StickerAdapter adapter;
    boolean isFrame;
    /**
     * Last bitmap decoded from assets, shared by the three item click branches.
     */
    public static Bitmap bmp;



    /**
     * Edits the text view selected by tapping (quoteselectview), not just the newest one.
     * Empty input only shows a toast, and the dialog closes either way.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(PFPE_EditorActivity.this);
        // The dim behind the dialog is removed, and the title feature is requested before
        // setContentView, because requesting it after content is added throws.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.pfpe_new_popup_text);
        addFontItems();
        final EditText edt = (EditText) dialog.findViewById(R.id.edit1);
        final ImageView btn_done = (ImageView) dialog.findViewById(R.id.btn_done);
        final ImageView btnColor = (ImageView) dialog
                .findViewById(R.id.btnColor);
        final ImageView btnFontStyle = (ImageView) dialog
                .findViewById(R.id.btnFontStyle);
        final GridView gvColor = (GridView) dialog.findViewById(R.id.gvColor);
        final GridView gvFont = (GridView) dialog.findViewById(R.id.gvFont);

        dialog.show();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edt.getText().toString();
                if (str.equalsIgnoreCase("")) {
                    Toast.makeText(PFPE_EditorActivity.this, "Please Wtite Text!",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Text is applied only on Done, while colour and font below take effect as
                    // soon as they are tapped.
                    quoteselectview.setText(str);
                }
                dialog.dismiss();
            }
        });

        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coloradapter_bg = new PFPE_BgColorListAdapter(
                        getApplicationContext(), dialogColors, 1);
                gvColor.setAdapter(coloradapter_bg);
                gvColor.setVisibility(View.VISIBLE);
            }
        });

        btnFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_FontStyleAdapter list = new PFPE_FontStyleAdapter(
                        getApplicationContext(), fontitems);
                gvFont.setAdapter(list);
                gvColor.setVisibility(View.GONE);
                gvFont.setVisibility(View.VISIBLE);
            }
        });

        gvColor.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The colour is applied to both the input field and the text art right away, and
                // the colour grid is then hidden.
                int color = dialogColors[position];
                edt.setHintTextColor(color);
                edt.setTextColor(color);
                quoteselectview.setColorText(color);
                gvColor.setVisibility(View.GONE);
            }
        });

        gvFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Loads the font file from assets on every tap, using the same position as the
                // tapped font cell.
                Typeface font = Typeface.createFromAsset(getAssets(),
                        PFPE_Utills.fontFromAsset[position]);
                edt.setTypeface(font);
                quoteselectview.setTypeface(font);
                gvFont.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Content depends on the outer isFrame and isSticker flags, read on every call rather than
     * captured at construction. width is a fifth of the screen and height is 13 px more, so 1080
     * px gives 216 by 229.
     */
    private class StickerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        public Activity activity;
        int width, height;

        public StickerAdapter(Activity a) {
            activity = a;
            inflater = activity.getLayoutInflater();
            width = activity.getResources().getDisplayMetrics().widthPixels / 5;
            height = width + 13;
        }

        public int getCount() {
            if (isFrame) {
                return listFrames.size();
            } else if (isSticker) {
                return listStickers.size();
            } else {
                return listTextStickers.size();
            }

        }

        @Override
        public Object getItem(int position) {
            if (isFrame) {
                return listFrames.get(position);
            } else if (isSticker) {
                return listStickers.get(position);
            } else {
                return listTextStickers.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;

            // Rows are inflated only when no recycled view is supplied; recycled rows reuse the
            // ImageView stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.pfpe_gallery, null);
                holder.iv = (ImageView) vi.findViewById(R.id.item_sticker);
                holder.iv.setScaleType(ScaleType.CENTER_INSIDE);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (isFrame) {
                PFPE_StickerModel Obj = listFrames.get(position);
                // Every model built in onCreate passes true as its second argument, so listing
                // items here use optsFull.
                if (Obj.IsAvailable) {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsFull);
                } else {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsThumb);
                }
            } else if (isSticker) {
                PFPE_StickerModel Obj = listStickers.get(position);
                if (Obj.IsAvailable) {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsFull);
                } else {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsThumb);
                }
            } else {
                PFPE_StickerModel Obj = listTextStickers.get(position);
                if (Obj.IsAvailable) {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsFull);
                } else {
                    imageLoader.displayImage(Obj.FramePath, holder.iv, optsThumb);
                }
            }
            return vi;
        }


        public class ViewHolder {
            ImageView iv;
        }
    }

    /**
     * Scales sizes designed for a 1080 by 1920 reference screen. On a 720 by 1280 screen, Back and
     * Next become 43 by 43 px and the seek buttons 209 by 65 px. Multiplying before dividing keeps
     * integer precision.
     */
    void setLayout() {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                65 * getResources().getDisplayMetrics().widthPixels / 1080,
                65 * getResources().getDisplayMetrics().heightPixels / 1920);
        lp.gravity = Gravity.CENTER;
        btnBack.setLayoutParams(lp);
        btnNext.setLayoutParams(lp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                314 * getResources().getDisplayMetrics().widthPixels / 1080,
                98 * getResources().getDisplayMetrics().heightPixels / 1920);
        params.gravity = Gravity.CENTER;
        btnSeekOverlay.setLayoutParams(params);
        btnSeekImg.setLayoutParams(params);
    }

    /**
     * The ad unit comes from a string resource and the request from ConsentSDK.getAdRequest.
     * Loading is asynchronous, so Next checks isLoaded instead of assuming the ad is ready.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
