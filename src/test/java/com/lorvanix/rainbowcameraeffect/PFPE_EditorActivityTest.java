/*
 * Runs PFPE_EditorActivity under Robolectric on a 60x40 grey photo and drives it as a user would:
 * toolbar clicks, taps on row cells, and drags and double taps through the TestTouches helpers. It
 * then checks views, the static PFPE_Utills fields and private view state. Each test gets a fresh
 * editor from openEditor, and idle drains the main looper so posted work and layout finish before
 * any check. Expected counts, such as 21 effects, 10 fonts and the sizes of the asset folders, tie
 * the tests to the app's resources.
 */
package com.lorvanix.rainbowcameraeffect;

import static com.lorvanix.rainbowcameraeffect.TestTouches.drag;
import static com.lorvanix.rainbowcameraeffect.TestTouches.field;
import static com.lorvanix.rainbowcameraeffect.TestTouches.send;
import static com.lorvanix.rainbowcameraeffect.TestTouches.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvanix.sticker.PFPE_StickerView;
import com.lorvanix.textsticker.PFPE_TextArt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PFPE_EditorActivityTest {
    PFPE_EditorActivity editor;

    @Before
    public void openEditor() {
        // Set before the editor is built so the editor opens on this picture; the grey fill is
        // what the capture check in the last test looks for.
        PFPE_Utills.CroppedBit = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        PFPE_Utills.CroppedBit.eraseColor(Color.GRAY);
        // setup takes the activity through create, start and resume, so its views exist and can be
        // found.
        editor = Robolectric.buildActivity(PFPE_EditorActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper, such as work posted by clicks and pending
        // layouts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    Bitmap shown(int id) {
        // Expects the ImageView to hold a BitmapDrawable, which setImageBitmap gives.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    Bitmap asset(String path) throws Exception {
        InputStream in = editor.getAssets().open(path);
        // Decodes the raw asset so it can be compared pixel for pixel with what the editor shows.
        return BitmapFactory.decodeStream(in);
    }

    // taps the cell of the frame, sticker or text-sticker row at that position
    void tapCell(int position) {
        View row = editor.findViewById(R.id.horiListView);
        View cell = ((PFPE_HorizontalListView) row).getChildAt(position);
        // Taps the middle of the cell in the row's own coordinates, which is where the row's hit
        // test compares a child's left and right edges.
        tap(row, (cell.getLeft() + cell.getRight()) / 2f, cell.getHeight() / 2f);
        idle();
    }

    List<View> children(Class<?> type) {
        List<View> found = new ArrayList<>();
        // Only direct children of rlMain are searched, which is where the stickers and text boxes
        // are expected to be.
        RelativeLayout rlMain = (RelativeLayout) editor.findViewById(R.id.rlMain);
        for (int i = 0; i < rlMain.getChildCount(); i++) {
            if (type.isInstance(rlMain.getChildAt(i))) {
                found.add(rlMain.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void effectCellShowsItsEffect() {
        click(R.id.btnEffect);
        RecyclerView rv = (RecyclerView) editor.findViewById(R.id.rv_overlay);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Position 2 is the third drawable, effct_3.
        assertEquals(21, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, PFPE_Utills.overLayPos);
        Bitmap effect = BitmapFactory.decodeResource(editor.getResources(), R.drawable.effct_3);
        // Only one pixel is compared, so the shown bitmap need not be the decoded object, only at
        // least 33 px on each side.
        assertEquals(effect.getPixel(32, 32), shown(R.id.imgOverlay).getPixel(32, 32));
    }

    @Test
    public void sliderSetsTheChosenLayersAlpha() {
        click(R.id.btnAdjust);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LaySeek).getVisibility());
        SeekBar seek = (SeekBar) editor.findViewById(R.id.SeekOverLay);
        ImageView imgMain = (ImageView) editor.findViewById(R.id.imgMain);
        ImageView imgOverlay = (ImageView) editor.findViewById(R.id.imgOverlay);

        // btnSeekImg and btnSeekOverlay choose which layer the one slider drives.
        click(R.id.btnSeekImg);
        seek.setProgress(200);
        assertEquals(200, imgMain.getImageAlpha());

        // Switching to the overlay and moving the slider leaves the photo's alpha at 200.
        click(R.id.btnSeekOverlay);
        seek.setProgress(50);
        assertEquals(50, imgOverlay.getImageAlpha());
        assertEquals(200, imgMain.getImageAlpha());
    }

    @Test
    public void frameCellShowsThatFrame() throws Exception {
        click(R.id.btnFrame);
        PFPE_HorizontalListView row = (PFPE_HorizontalListView) editor.findViewById(R.id.horiListView);
        String[] frames = editor.getAssets().list("frames");
        // One cell per file in assets/frames, all made at once by the row.
        assertEquals(frames.length, row.getChildCount());
        tapCell(1);
        // sameAs compares size, config and pixels, so the frame must be shown exactly as decoded.
        assertTrue(asset("frames/" + frames[1]).sameAs(shown(R.id.imgFrame)));
    }

    @Test
    public void rowDragIsNoTapAndStopsAtTheFirstCell() {
        click(R.id.btnSticker);
        PFPE_HorizontalListView row = (PFPE_HorizontalListView) editor.findViewById(R.id.horiListView);
        View first = row.getChildAt(0);
        int left = first.getLeft();
        // a drag scrolls, but never before the first cell, and adds no sticker
        drag(row, 100, 10, 60, 10);
        idle();
        // The first cell's left edge is unchanged, and no sticker was added, so the drag's up was
        // not taken as a tap.
        assertEquals(left, first.getLeft());
        assertEquals(0, children(PFPE_StickerView.class).size());
    }

    List<View> addTwoStickers() {
        click(R.id.btnSticker);
        tapCell(0);
        tapCell(1);
        return children(PFPE_StickerView.class);
    }

    @Test
    public void stickersAreAddedMovedTurnedAndDeleted() {
        List<View> stickers = addTwoStickers();
        assertEquals(2, stickers.size());
        assertEquals(2, PFPE_EditorActivity.mViews.size());
        PFPE_StickerView first = (PFPE_StickerView) stickers.get(0);
        PFPE_StickerView second = (PFPE_StickerView) stickers.get(1);
        // Adding the second sticker took the first out of edit, and the newest is in edit.
        assertFalse((Boolean) field(first, "isInEdit"));
        assertTrue((Boolean) field(second, "isInEdit"));

        // both start centred; a drag on the newest moves its matrix by the drag
        View rlMain = editor.findViewById(R.id.rlMain);
        // Both stickers start at rlMain's centre, and the assertions below show the drag moved the
        // second, the one in edit.
        float cx = rlMain.getWidth() / 2f, cy = rlMain.getHeight() / 2f;
        Matrix matrix = field(second, "matrix");
        drag(rlMain, cx, cy, cx + 100, cy + 40);
        float[] moved = {0, 0};
        matrix.mapPoints(moved);
        float[] movedFirst = {0, 0};
        ((Matrix) field(first, "matrix")).mapPoints(movedFirst);
        // The first sticker, never dragged, gives the starting origin to measure the drag from.
        assertEquals(movedFirst[0] + 100, moved[0], 0.01f);
        assertEquals(movedFirst[1] + 40, moved[1], 0.01f);

        // the handle at the bottom right corner, turned a quarter about the centre and dragged
        // twice as far from it, scales and turns the sticker so that its corner follows the finger
        Bitmap bitmap = field(second, "mBitmap");
        float[] corner = {bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(corner);
        float centreX = cx + 100, centreY = cy + 40;
        // Turning the corner's offset (dx, dy) from the centre a quarter gives (-dy, dx), doubled
        // here; for example, an offset of (30, 20) gives a target offset of (-40, 60).
        float toX = centreX - 2 * (corner[1] - centreY), toY = centreY + 2 * (corner[0] - centreX);
        drag(rlMain, corner[0], corner[1], toX, toY);
        float[] turned = {bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(turned);
        // StickerView scales by the distance ratio and turns by the angle change about the centre,
        // which keeps the mapped corner under the finger.
        assertEquals(toX, turned[0], 0.01f);
        assertEquals(toY, turned[1], 0.01f);

        // a touch on the first, now uncovered, moves the edit there; its delete handle removes it
        tap(rlMain, cx, cy);
        assertTrue((Boolean) field(first, "isInEdit"));
        assertFalse((Boolean) field(second, "isInEdit"));
        // The delete handle is where the matrix maps the bitmap's top left corner, (0, 0).
        float[] delete = {0, 0};
        ((Matrix) field(first, "matrix")).mapPoints(delete);
        tap(rlMain, delete[0], delete[1]);
        assertEquals(1, children(PFPE_StickerView.class).size());
        // The deleted sticker leaves both rlMain and the editor's mViews list.
        assertFalse(PFPE_EditorActivity.mViews.contains(first));
    }

    @Test
    public void stickerTouchRules() {
        List<View> stickers = addTwoStickers();
        PFPE_StickerView first = (PFPE_StickerView) stickers.get(0);
        // a touch off every bitmap is taken by no sticker
        assertFalse(send(first, MotionEvent.ACTION_DOWN, 1, 1));
        assertFalse(send(stickers.get(1), MotionEvent.ACTION_DOWN, 1, 1));
        // the delete corner of a sticker not in edit selects it and deletes nothing
        float[] corner = {0, 0};
        ((Matrix) field(first, "matrix")).mapPoints(corner);
        // One pixel inside the corner is within the handle radius, but the first sticker is not in
        // edit, so the handle is ignored and the down lands on the bitmap.
        send(first, MotionEvent.ACTION_DOWN, corner[0] + 1, corner[1] + 1);
        assertTrue((Boolean) field(first, "isInEdit"));
        // Both stickers remain, since no delete ran.
        assertEquals(2, children(PFPE_StickerView.class).size());
    }

    @Test
    public void textStickerCellAddsThatSticker() throws Exception {
        click(R.id.btnTextSticker);
        tapCell(0);
        PFPE_StickerView sticker = (PFPE_StickerView) children(PFPE_StickerView.class).get(0);
        String name = editor.getAssets().list("textsticker")[0];
        // The sticker must hold the first textsticker asset exactly as decoded, same size and
        // pixels.
        assertTrue(asset("textsticker/" + name).sameAs((Bitmap) field(sticker, "mBitmap")));
    }

    String text(View textArt) {
        // The TextView is child 0 of a PFPE_TextArt, added first in its constructor; the close
        // handle is child 1.
        return ((TextView) ((PFPE_TextArt) textArt).getChildAt(0)).getText().toString();
    }

    // a double tap on the text opens the text dialog
    Dialog openDialog(View textArt) {
        // The two downs count as a double tap only if their event times are within
        // ViewConfiguration's double-tap timeout.
        tap(textArt, textArt.getWidth() / 2f, textArt.getHeight() / 2f);
        tap(textArt, textArt.getWidth() / 2f, textArt.getHeight() / 2f);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void textDialogEditsTheTappedText() {
        click(R.id.btnAddText);
        click(R.id.btnAddText);
        List<View> texts = children(PFPE_TextArt.class);
        assertEquals(2, texts.size());
        // New text boxes start with this placeholder.
        assertEquals("Double Tap to Edit", text(texts.get(0)));

        Dialog dialog = openDialog(texts.get(0));
        ((EditText) dialog.findViewById(R.id.edit1)).setText("Hello");
        dialog.findViewById(R.id.btn_done).performClick();
        // Done writes only to the box that was double-tapped; the second keeps its placeholder.
        assertEquals("Hello", text(texts.get(0)));
        assertEquals("Double Tap to Edit", text(texts.get(1)));

        dialog = openDialog(texts.get(1));
        dialog.findViewById(R.id.btnColor).performClick();
        GridView gvColor = (GridView) dialog.findViewById(R.id.gvColor);
        assertEquals(View.VISIBLE, gvColor.getVisibility());
        // Position 3 should give the second box dialogColors[3] as its text colour.
        gvColor.performItemClick(null, 3, 3);
        TextView second = (TextView) ((PFPE_TextArt) texts.get(1)).getChildAt(0);
        assertEquals(editor.dialogColors[3], second.getCurrentTextColor());
        dialog.findViewById(R.id.btnFontStyle).performClick();
        GridView gvFont = (GridView) dialog.findViewById(R.id.gvFont);
        assertEquals(10, gvFont.getAdapter().getCount());
        gvFont.performItemClick(null, 2, 2);
        assertNotNull(second.getTypeface());
        // The chosen font is set on both the box and the dialog's field as the same Typeface
        // object.
        assertSame(second.getTypeface(), ((EditText) dialog.findViewById(R.id.edit1)).getTypeface());
        dialog.findViewById(R.id.btn_done).performClick();
        // Done with no text typed this time shows this toast and leaves the placeholder in place.
        assertEquals("Please Wtite Text!", ShadowToast.getTextOfLatestToast());
        assertEquals("Double Tap to Edit", text(texts.get(1)));
    }

    @Test
    public void textIsSelectedOnTouchAndClosedByItsHandle() {
        click(R.id.btnAddText);
        click(R.id.btnAddText);
        List<View> texts = children(PFPE_TextArt.class);
        PFPE_TextArt first = (PFPE_TextArt) texts.get(0);
        View firstClose = first.getChildAt(1), secondClose = ((PFPE_TextArt) texts.get(1)).getChildAt(1);
        // Adding the second box unselected the first, so only the newest shows its close handle.
        assertEquals(View.GONE, firstClose.getVisibility());
        assertEquals(View.VISIBLE, secondClose.getVisibility());

        // one tap selects the first and opens no dialog; a drag moves it
        Dialog before = ShadowDialog.getLatestDialog();
        float x = first.getX();
        // The drag's down is a single tap: the first box becomes selected, the second loses its
        // handle, and no dialog opens because the first box had no earlier down.
        drag(first, first.getWidth() / 2f, 20, first.getWidth() / 2f + 20, 20);
        assertEquals(View.VISIBLE, firstClose.getVisibility());
        assertEquals(View.GONE, secondClose.getVisibility());
        assertSame(before, ShadowDialog.getLatestDialog());
        // The box moves by the same 20 px the finger moved.
        assertEquals(x + 20, first.getX(), 0.01f);

        // The close handle removes the box from its parent.
        firstClose.performClick();
        assertEquals(1, children(PFPE_TextArt.class).size());
        assertFalse(children(PFPE_TextArt.class).contains(first));
    }

    @Test
    public void nextCapturesThePictureAndBackFinishes() {
        click(R.id.btnSticker);
        tapCell(0);
        click(R.id.btnAddText);
        View rlMain = editor.findViewById(R.id.rlMain);
        click(R.id.btnNext);
        // After Next, no sticker is in edit and no close handle shows, and the capture in
        // PFPE_Utills.imagebitmap is exactly rlMain's size.
        assertFalse((Boolean) field(children(PFPE_StickerView.class).get(0), "isInEdit"));
        assertEquals(View.GONE, ((PFPE_TextArt) children(PFPE_TextArt.class).get(0)).getChildAt(1).getVisibility());
        assertEquals(rlMain.getWidth(), PFPE_Utills.imagebitmap.getWidth());
        assertEquals(rlMain.getHeight(), PFPE_Utills.imagebitmap.getHeight());
        // the photo is grey; the capture holds its pixels
        assertEquals(Color.GRAY, PFPE_Utills.imagebitmap.getPixel(5, rlMain.getHeight() / 2));
        // Next starts PFPE_SetImageEditorActivity and finishes the editor.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PFPE_SetImageEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // A second, untouched editor shows that Back finishes it with no editing done.
        PFPE_EditorActivity other = Robolectric.buildActivity(PFPE_EditorActivity.class).setup().get();
        other.findViewById(R.id.btnBack).performClick();
        assertTrue(other.isFinishing());
    }
}
