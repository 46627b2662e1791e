/*
 * Keeps one Matrix that maps the bitmap onto the view and changes it only with postTranslate,
 * postScale and postRotate, so drawing and every hit test come from mapping the bitmap's points
 * through it. The first onSizeChanged centres the bitmap, so setImageBitmap must be called before
 * the view is sized. A down on the delete handle calls onDeleteClick. A down on the other handle
 * starts ROTATE. A down elsewhere on the bitmap starts DRAG, raises the view and tells the
 * listener. Moves then change the matrix until up or cancel. The listener is called without a null
 * check, so it must be set before any touch.
 */
package com.lorvanix.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn through a matrix over its whole parent: first centred, then moved by a drag on
 * it, and scaled and turned about its centre by a drag on its handle. In edit it shows a border,
 * the delete handle at its top left corner and the scale-and-rotate handle at its bottom right.
 */
public class PFPE_StickerView extends View {
    /**
     * Touch modes, which choose what ACTION_MOVE does to the matrix.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE = 2;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(PFPE_StickerView stickerView);

        void onTop(PFPE_StickerView stickerView);
    }

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * Set once, so a later size change does not undo the user's moves.
     */
    private boolean centred;
    private OperationListener operationListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;

    public PFPE_StickerView(Context context) {
        super(context);
        // 14 dp in pixels, used both as the drawn radius of each handle and as its hit radius.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred) {
            centred = true;
            // For example, a 200x100 bitmap in a 1080x1920 view starts at (440, 910).
            matrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    // the bitmap's corners, top left, top right, bottom right, bottom left, and its centre, on the view
    private float[] points() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        // The values are x, y pairs; the last pair, the centre, is the pivot for ROTATE.
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, matrix, paint);
        if (!isInEdit) {
            return;
        }
        float[] p = points();
        paint.setColor(Color.WHITE);
        // Joins each corner to the next, wrapping from bottom left back to top left, so the border
        // follows a turned or scaled outline.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        // Delete handle, at the mapped top left corner.
        canvas.drawCircle(p[0], p[1], handleRadius, paint);
        paint.setColor(Color.BLUE);
        // Scale-and-rotate handle, at the mapped bottom right corner.
        canvas.drawCircle(p[4], p[5], handleRadius, paint);
    }

    private boolean onHandle(float[] p, int i, float x, float y) {
        return Math.hypot(x - p[i], y - p[i + 1]) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap coordinates, so a turned or scaled sticker is hit on its
        // own outline rather than on its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] q = {x, y};
        inverse.mapPoints(q);
        return q[0] >= 0 && q[1] >= 0 && q[0] <= mBitmap.getWidth() && q[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles count only in edit, so a down on the delete corner of a sticker not in
                // edit falls through to the bitmap test and selects it.
                if (isInEdit && onHandle(p, 0, x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && onHandle(p, 4, x, y)) {
                    mode = ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (!isInEdit) {
                        // onEdit runs only when the sticker is not yet in edit, while bringToFront
                        // and onTop run on every down on the bitmap.
                        operationListener.onEdit(this);
                    }
                    bringToFront();
                    operationListener.onTop(this);
                } else {
                    // Returning false declines the gesture, so a touch off the bitmap goes on to
                    // the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    // the handle's distance from the centre gives the scale, its angle the turn
                    float cx = p[8], cy = p[9];
                    // The ratio of the finger's distance from the centre now to its distance at
                    // the previous event; for example, moving from 50 px to 100 px away doubles
                    // the size.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    // The angle change in degrees; with y pointing down, a finger moving from
                    // straight right of the centre to straight below it gives +90, a clockwise
                    // quarter turn on screen.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    // Both steps pivot on the centre, which neither moves, and a uniform scale and
                    // a turn about the same point give the same result in either order.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Saved after every event, down included, so the first move is measured from the down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
