package com.lorvanix.textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

/**
 * A clip-art box on the editor's picture that shows a border while it is selected, as a
 * PFPE_TextArt does.
 */
public class PFPE_ClipArt extends FrameLayout {

    public PFPE_ClipArt(Context context) {
        super(context);
        GradientDrawable border = new GradientDrawable();
        // A 2 px white stroke, the same as PFPE_TextArt draws.
        border.setStroke(2, Color.WHITE);
        setBackground(border);
    }

    /**
     * Nothing here puts the border back once it is removed.
     */
    public void disableAll() {
        setBackground(null);
    }
}
