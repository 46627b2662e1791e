package com.lorvanix.rainbowcameraeffect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds the pictures handed from one screen to the next and small size helpers.
 */
public class PFPE_Utills {
    // the picked photo, handed from the launcher to the editor
    public static Bitmap CroppedBit;
    // the editor's result, handed to the set-image screen
    public static Bitmap imagebitmap;
    // the picture handed to the blur screen, and the blurred picture it hands back
    public static Bitmap toBlurBitmap, newBitmap;
    // the effect chosen in the effect row
    public static int overLayPos = 0;
    // one font of assets/fonts for each cell of the font grid
    public static String[] fontFromAsset = {
            "fonts/DejaVuSans.ttf",
            "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSans-Oblique.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSansCondensed.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-Bold.ttf",
            "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSerif-Italic.ttf"
    };

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes
        // 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on, so scaling smooths instead of picking the nearest pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
