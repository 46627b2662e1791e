/*
 * Opens the system content picker for any image and decodes the returned content Uri into a
 * Bitmap. The intent to the editor carries no picture, so the Bitmap is placed in the static
 * PFPE_Utills.CroppedBit before PFPE_EditorActivity is started.
 */
package com.lorvanix.rainbowcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The start: asks for a photo and hands it to the editor.
 */
public class PFPE_MainActivity extends Activity {
    public static final int PICK_IMAGE = 1;
    Button btnPick;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pfpe_activity_main);

        btnPick = (Button) findViewById(R.id.btnPick);
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request, or a result with no data ends here with
        // nothing shown.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data it cannot read as an image, and an exception while
            // opening or reading is only printed, so both leave bitmap null.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both failure paths meet here, so the editor is started only with a decoded picture.
        if (bitmap == null) {
            Toast.makeText(this, "Could not open this photo", Toast.LENGTH_LONG).show();
            return;
        }
        // Set before startActivity, so the picture is already in place when the editor opens.
        PFPE_Utills.CroppedBit = bitmap;
        startActivity(new Intent(PFPE_MainActivity.this, PFPE_EditorActivity.class));
    }
}
