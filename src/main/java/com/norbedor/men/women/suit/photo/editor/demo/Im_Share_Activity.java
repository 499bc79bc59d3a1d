package com.norbedor.men.women.suit.photo.editor.demo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.norbedor.men.women.suit.photo.editor.autocutpaste.R;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapUtils;

/**
 * Shows a saved picture, whose path arrives in the String extra "uri", and shares it. FeatherActivity
 * opens it after a save, AddBackgroundActivity after its own.
 */
public class Im_Share_Activity extends Activity {

    private File imageFile;

    /**
     * The picture is decoded with its longer side at most the screen's longer side, so a
     * full-resolution save does not fill the memory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imageFile = new File(getIntent().getStringExtra("uri"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        try {
            ImageView imageView = findViewById(R.id.share_image);
            imageView.setImageBitmap(BitmapUtils.loadScaled(Uri.fromFile(imageFile), this,
                    Math.max(metrics.widthPixels, metrics.heightPixels)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
    }

    /** Sends the file as an image/* stream through the system chooser. */
    private void shareImage() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_chooser_title)));
    }
}
