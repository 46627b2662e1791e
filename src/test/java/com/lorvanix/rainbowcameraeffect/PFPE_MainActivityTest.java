/*
 * Drives the launcher screen through a photo pick under Robolectric and checks the hand-off to the
 * editor. The first test taps the pick button and answers the captured GET_CONTENT request with a
 * content URI whose stream is a small green PNG. It then expects the editor to start and to show
 * the exact bitmap left in the static PFPE_Utills.CroppedBit. The second test cancels the pick and
 * expects nothing more to start and that static to stay null.
 */
package com.lorvanix.rainbowcameraeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PFPE_MainActivityTest {

    @Test
    public void pickedPhotoOpensInTheEditor() {
        // The launch intent is resolved first to check that the package's launcher entry points at
        // the main activity, and the same intent then starts it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorvanix.rainbowcameraeffect");
        assertEquals(PFPE_MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(PFPE_MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btnPick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // PNG is lossless, so the pixel read back at (5, 5) can be compared with Color.GREEN
        // exactly.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        // The registered stream is what the content resolver returns when the screen opens the
        // picked URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PFPE_EditorActivity.class.getName(), editor.getComponent().getClassName());
        // The decoded picture is left in this static field; width 30 shows the photo's full width
        // was kept.
        assertEquals(30, PFPE_Utills.CroppedBit.getWidth());
        assertEquals(Color.GREEN, PFPE_Utills.CroppedBit.getPixel(5, 5));
        Activity edit = Robolectric.buildActivity(PFPE_EditorActivity.class, editor).setup().get();
        ImageView imgMain = (ImageView) edit.findViewById(R.id.imgMain);
        assertSame(PFPE_Utills.CroppedBit, ((BitmapDrawable) imgMain.getDrawable()).getBitmap());
    }

    @Test
    public void cancelledPickStaysOnTheLauncher() {
        // The static field can hold a value from an earlier test, so it is cleared first; the
        // final null check then shows that this run set nothing.
        PFPE_Utills.CroppedBit = null;
        Activity main = Robolectric.buildActivity(PFPE_MainActivity.class).setup().get();
        main.findViewById(R.id.btnPick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // only the pick itself was started
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(PFPE_Utills.CroppedBit);
    }
}
