/*
 * Exercises the picture-adjust screen, its blur screen and the share screen under Robolectric.
 * Before each test a 40 x 30 bitmap is placed in the static PFPE_Utills.imagebitmap, and only then
 * is the screen built. Helpers choose an adjustment and lift the slider to read back the filter
 * the GPU view holds, run the save task to completion on a real thread, and fetch the bitmap the
 * view shows. Pictures pass between screens through PFPE_Utills statics, and results are handed
 * back by hand with receiveResult.
 */
package com.lorvanix.rainbowcameraeffect;

import static com.lorvanix.rainbowcameraeffect.TestTouches.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvanix.blur.PFPE_BlurActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class PFPE_SetImageEditorActivityTest {
    PFPE_SetImageEditorActivity screen;
    GPUImageView gpuview;

    @Before
    public void openScreen() {
        // a 40 x 30 picture, transparent but for a red box from (10, 5) to (29, 24)
        PFPE_Utills.imagebitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 10; x < 30; x++) {
            for (int y = 5; y < 25; y++) {
                PFPE_Utills.imagebitmap.setPixel(x, y, Color.RED);
            }
        }
        // The static picture must be in place before setup, because later checks expect the view
        // to show this very object.
        screen = Robolectric.buildActivity(PFPE_SetImageEditorActivity.class).setup().get();
        gpuview = (GPUImageView) screen.findViewById(R.id.gpuview);
    }

    static void idle() {
        // Runs the tasks queued on the main thread, such as work the save task posts back after
        // its background part.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap shown() {
        // GPUImageView keeps an ImageView drawable set from setImage, so this is the bitmap object
        // currently on screen.
        return ((BitmapDrawable) gpuview.getDrawable()).getBitmap();
    }

    /**
     * Selects one adjustment with its button and moves the shared slider, then returns the view's
     * current filter, read from the private "filter" field of its GPUImage.
     */
    GPUImageFilter slide(int button, int progress) {
        screen.findViewById(button).performClick();
        SeekBar sbslider = (SeekBar) screen.findViewById(R.id.sbslider);
        sbslider.setProgress(progress);
        // setProgress is not a user touch, so the stop-tracking callback is called by hand, as
        // lifting a finger would.
        shadowOf(sbslider).getOnSeekBarChangeListener().onStopTrackingTouch(sbslider);
        return field(gpuview.getGPUImage(), "filter");
    }

    @Test
    public void setImageButtonShowsAndHidesTheAdjustments() {
        View hlButtons = screen.findViewById(R.id.hlButtons);
        screen.findViewById(R.id.btnSetImage).performClick();
        assertEquals(View.VISIBLE, hlButtons.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sbslider).getVisibility());
        screen.findViewById(R.id.btnSetImage).performClick();
        assertEquals(View.GONE, hlButtons.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlslider).getVisibility());
    }

    @Test
    public void sliderRebuildsTheFilterGroup() {
        // Contrast progress 5 gives contrast 1.5, and it is the only filter in the group, since
        // every other adjustment is still neutral.
        List<GPUImageFilter> filters = field(slide(R.id.btnContrast, 5), "filters");
        assertEquals(1, filters.size());
        assertEquals(1.5f, (Float) field(filters.get(0), "contrast"), 0.001f);

        // every value back at neutral gives the pass-through filter
        assertTrue(slide(R.id.btnContrast, 0) instanceof PFPE_NoneFilter);
    }

    @Test
    public void filtersKeepTheirValuesAndOrder() {
        // The values moved earlier are kept when another adjustment is selected, so all five end
        // up in the group.
        slide(R.id.btnVignette, 10);
        slide(R.id.btnHighlight, 5);
        slide(R.id.btnSharpen, 3);
        slide(R.id.btnTemperature, 8);
        List<GPUImageFilter> filters = field(slide(R.id.btnExposure, 8), "filters");
        // The group follows a fixed order (exposure, sharpen, highlight, temperature, vignette),
        // not the order the sliders were moved. Exposure 8 gives gamma 0.8, sharpen 3 gives 0.3,
        // highlight 5 gives 0.6, temperature 8 gives 5400 and vignette 10 gives end 0.9.
        assertEquals(5, filters.size());
        assertEquals(0.8f, (Float) field(filters.get(0), "gamma"), 0.001f);
        assertEquals(0.3f, (Float) field(filters.get(1), "sharpness"), 0.001f);
        // highlight alone leaves the shared filter's shadows neutral
        assertEquals(0.6f, (Float) field(filters.get(2), "highlights"), 0.001f);
        assertEquals(0f, (Float) field(filters.get(2), "shadows"), 0.001f);
        assertEquals(5400f, (Float) field(filters.get(3), "temperature"), 0.001f);
        assertEquals(0.9f, (Float) field(filters.get(4), "end"), 0.001f);
    }

    @Test
    public void blurScreenBlursThePictureOnDoneOnly() {
        screen.findViewById(R.id.btnBlur).performClick();
        ShadowActivity.IntentForResult toBlur = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PFPE_BlurActivity.class.getName(), toBlur.intent.getComponent().getClassName());
        // sameAs compares pixels, so this shows that toBlurBitmap holds the current picture,
        // whether or not it is the same object.
        assertTrue(PFPE_Utills.imagebitmap.sameAs(PFPE_Utills.toBlurBitmap));

        // back: no result, the picture stays
        Activity blur = Robolectric.buildActivity(PFPE_BlurActivity.class, toBlur.intent).setup().get();
        // Pressing back must set no OK result, so the caller receives a cancel and keeps its
        // picture.
        blur.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blur).getResultCode());
        // Robolectric does not carry a finished activity's result back to its caller, so each
        // result is delivered here by hand.
        shadowOf(screen).receiveResult(toBlur.intent, Activity.RESULT_CANCELED, null);
        assertSame(PFPE_Utills.imagebitmap, shown());

        blur = Robolectric.buildActivity(PFPE_BlurActivity.class, toBlur.intent).setup().get();
        SeekBar sbBlur = (SeekBar) blur.findViewById(R.id.sbBlur);
        // Progress 2 is applied when the slider is released; Done then leaves the blurred picture
        // in PFPE_Utills.newBitmap.
        sbBlur.setProgress(2);
        shadowOf(sbBlur).getOnSeekBarChangeListener().onStopTrackingTouch(sbBlur);
        blur.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
        assertTrue(blur.isFinishing());
        // the red box's edge is softened: the pixel just outside it is no longer transparent
        assertNotEquals(0, Color.alpha(PFPE_Utills.newBitmap.getPixel(9, 15)));
        shadowOf(screen).receiveResult(toBlur.intent, Activity.RESULT_OK, null);
        // After an OK result the view shows newBitmap itself, not a copy.
        assertSame(PFPE_Utills.newBitmap, shown());
    }

    @Test
    public void boxBlurAveragesTheWindowCutAtTheEdges() {
        Bitmap row = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        row.setPixel(0, 0, Color.BLACK);
        row.setPixel(1, 0, Color.WHITE);
        row.setPixel(2, 0, Color.BLACK);
        row.setPixel(3, 0, Color.BLACK);
        // With radius 1 each pixel averages its neighbours that exist, with integer division.
        // Pixel 0 averages black and white, 255 / 2 = 127; pixels 1 and 2 each see one white among
        // three, 255 / 3 = 85; pixel 3 sees only black.
        Bitmap blurred = PFPE_BlurActivity.blur(row, 1);
        assertEquals(Color.rgb(127, 127, 127), blurred.getPixel(0, 0));
        assertEquals(Color.rgb(85, 85, 85), blurred.getPixel(1, 0));
        assertEquals(Color.rgb(85, 85, 85), blurred.getPixel(2, 0));
        assertEquals(Color.BLACK, blurred.getPixel(3, 0));
    }

    void save() throws Exception {
        // The save runs as an AsyncTask. Its background work is sent to a real single thread, and
        // shutdown with awaitTermination waits for it to finish; idle then runs the part posted
        // back to the main thread.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen.findViewById(R.id.btnSave).performClick();
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        idle();
    }

    @Test
    public void saveWritesTheTrimmedJpegAndOpensSharing() throws Exception {
        // Saving trims the transparent margin: the red box spans x 10 to 29 and y 5 to 24, so the
        // JPEG is 20 x 20. It goes into the app-name folder under external storage and is handed
        // to the share screen by path.
        save();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Saved in "));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(PFPE_ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().matches("Image_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(20, jpeg.getWidth());
        assertEquals(20, jpeg.getHeight());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedSaveOpensNoSharing() throws Exception {
        // without its folder the file can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).delete());
        save();
        // A failed write must not show the success toast, start sharing or close the screen.
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Image Saved in "));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void trimKeepsContentThatTouchesTheEdges() {
        Bitmap opaque = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.BLUE);
        // A fully opaque picture has no transparent border, so trimming keeps all 5 x 4 pixels.
        Bitmap trimmed = PFPE_SetImageEditorActivity.TrimBitmap(opaque);
        assertEquals(5, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());
    }

    @Test
    public void shareSendsTheSavedJpeg() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "shared.jpg");
        FileOutputStream out = new FileOutputStream(saved);
        // The JPEG is written straight from the 40 x 30 picture, so both the preview and the
        // shared stream should decode to width 40.
        PFPE_Utills.imagebitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        Intent open = new Intent().putExtra("ImagePath", saved.getPath());
        Activity shareScreen = Robolectric.buildActivity(PFPE_ShareImageActivity.class, open).setup().get();
        ImageView imgShare = (ImageView) shareScreen.findViewById(R.id.imgShare);
        assertEquals(40, ((BitmapDrawable) imgShare.getDrawable()).getBitmap().getWidth());

        shareScreen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        // The share button starts a chooser; the send intent is wrapped inside it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The read-grant flag lets the receiving app open the content URI carried in EXTRA_STREAM.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        InputStream in = shareScreen.getContentResolver().openInputStream(uri);
        assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        in.close();
    }
}
