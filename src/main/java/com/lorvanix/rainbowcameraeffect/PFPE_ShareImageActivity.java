/*
 * Reads a file path from the extra and decodes that file into the preview. On the share button it
 * builds a content Uri for the same file, under the authority made from the package name plus
 * ".provider", and sends it as image/jpeg with ACTION_SEND through a chooser.
 */
package com.lorvanix.rainbowcameraeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the picture just saved at the "ImagePath" extra and shares it.
 */
public class PFPE_ShareImageActivity extends Activity {
    String imagePath;
    ImageView imgShare;
    Button btnShare;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pfpe_activity_share);
        imagePath = getIntent().getStringExtra("ImagePath");

        imgShare = (ImageView) findViewById(R.id.imgShare);
        // decodeFile gives null for a missing or unreadable path, which leaves the preview empty.
        imgShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths the provider is set up for.
            @Override
            public void onClick(View v) {
                // the receiving app reads the file through the FileProvider of the manifest
                Uri uri = FileProvider.getUriForFile(PFPE_ShareImageActivity.this,
                        getPackageName() + ".provider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant the receiving app cannot open the content Uri.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
