/*
 * Wraps a TextView and a close ImageView in a FrameLayout. select shows or hides the text's border
 * and the close handle together, and a new box starts selected. Moves use raw screen coordinates,
 * because the box itself moves under the finger. On each down, performClick runs before
 * select(true), so the box ends up selected whatever its click listener does. Two downs within the
 * double-tap timeout open the text dialog through the context, which must be a
 * PFPE_EditorActivity.
 */
package com.lorvanix.textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvanix.rainbowcameraeffect.PFPE_EditorActivity;

/**
 * A movable text box: a touch selects it (its click listener runs, then its border and close
 * handle show), a drag moves it, a double tap opens the editor's text dialog, and its close handle
 * removes it.
 */
public class PFPE_TextArt extends FrameLayout {

    public interface OnCloseListener {
        void close();
    }

    private TextView tvText;
    private ImageView imgClose;
    private GradientDrawable border = new GradientDrawable();
    private OnCloseListener onCloseListener;
    private float lastX, lastY;
    /**
     * -1 means there has been no down yet, so the first touch can never count as a double tap.
     */
    private long lastDownTime = -1;

    public PFPE_TextArt(Context context) {
        super(context);
        // 16 dp in pixels: the padding around the text, and half the side of the close handle.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(24);
        tvText.setPadding(pad, pad, pad, pad);
        border.setStroke(2, Color.WHITE);
        addView(tvText);

        imgClose = new ImageView(context);
        imgClose.setImageResource(android.R.drawable.ic_delete);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(PFPE_TextArt.this);
                // The box is removed from its parent before the listener runs, and the listener
                // may be absent.
                if (onCloseListener != null) {
                    onCloseListener.close();
                }
            }
        });
        // The handle sits over the padded text at the top end corner.
        addView(imgClose, new LayoutParams(pad * 2, pad * 2, Gravity.TOP | Gravity.END));
        select(true);
    }

    private void select(boolean selected) {
        tvText.setBackground(selected ? border : null);
        imgClose.setVisibility(selected ? VISIBLE : GONE);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setColorText(int color) {
        tvText.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        tvText.setTypeface(typeface);
    }

    /**
     * Puts the text in the middle of its parent.
     */
    public void setLocation() {
        // The cast needs RelativeLayout params, so the box must already be in a RelativeLayout
        // when this is called.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void disableAll() {
        select(false);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                select(true);
                // With the usual 300 ms timeout, downs at 1000 and 1250 ms open the dialog; a
                // third down at 1400 opens it again, because every down resets lastDownTime.
                if (lastDownTime >= 0 && event.getEventTime() - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    ((PFPE_EditorActivity) getContext()).showTextDialog();
                }
                lastDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                // The event's own getX is relative to this box, which moves with the finger, so
                // raw positions are used; a raw move from 100 to 120 shifts the box by 20.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returns true for every action, so the moves of a gesture keep coming here after the
        // down.
        return true;
    }
}
