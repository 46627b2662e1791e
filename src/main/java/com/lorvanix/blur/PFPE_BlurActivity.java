package com.lorvanix.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvanix.rainbowcameraeffect.PFPE_Utills;
import com.lorvanix.rainbowcameraeffect.R;

/**
 * Blurs PFPE_Utills.toBlurBitmap by the slider's amount; done hands the blurred picture back in
 * PFPE_Utills.newBitmap with RESULT_OK, back returns without a result.
 */
public class PFPE_BlurActivity extends Activity {
    ImageView imgBlur;
    SeekBar sbBlur;
    Button btnDone;
    Bitmap blurred;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pfpe_activity_blur);
        imgBlur = (ImageView) findViewById(R.id.imgBlur);
        sbBlur = (SeekBar) findViewById(R.id.sbBlur);
        btnDone = (Button) findViewById(R.id.btnDone);
        // Before the first release, blurred is the untouched picture, so done hands back the
        // original.
        blurred = PFPE_Utills.toBlurBitmap;
        imgBlur.setImageBitmap(blurred);

        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Always blurs the original, so blurs never stack, and runs only when the finger
                // lifts.
                blurred = blur(PFPE_Utills.toBlurBitmap, seekBar.getProgress());
                imgBlur.setImageBitmap(blurred);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PFPE_Utills.newBitmap = blurred;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * A box blur: each pixel becomes the mean of the pixels within radius of it, across and then
     * down, each channel alone.
     */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows first, then columns of the row-blurred pixels, which makes a square box of side 2 *
        // radius + 1.
        boxBlur(pixels, h, w, 1, w, radius);
        boxBlur(pixels, w, h, w, 1, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // blurs each of the lines pixels[start + i * step], i < length, whose starts are lineStride apart
    private static void boxBlur(int[] pixels, int lines, int length, int step, int lineStride, int radius) {
        // The pass writes its means back into pixels, so it reads from this copy.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStride;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            // running sums of the window [i - radius, i + radius], cut at the ends
            long[] sum = new long[4];
            // The window line[from..to] starts empty and from then on always holds i, so n is at
            // least 1; radius 0 copies the line.
            int from = 0, to = -1;
            for (int i = 0; i < length; i++) {
                while (to < Math.min(length - 1, i + radius)) {
                    add(sum, line[++to], 1);
                }
                while (from < i - radius) {
                    add(sum, line[from++], -1);
                }
                // The window is cut at the ends: with radius 1, channel values 0, 30, 60 become
                // 15, 30, 45.
                int n = to - from + 1;
                pixels[start + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16
                        | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
            }
        }
    }

    private static void add(long[] sum, int color, int sign) {
        // The unsigned shift keeps alpha in 0..255 even at 128 and above.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xFF);
        sum[2] += sign * ((color >> 8) & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }
}
