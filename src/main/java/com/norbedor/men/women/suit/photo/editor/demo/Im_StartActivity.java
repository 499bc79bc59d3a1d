package com.norbedor.men.women.suit.photo.editor.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norbedor.men.women.suit.photo.editor.autocutpaste.AddBackgroundActivity;
import com.norbedor.men.women.suit.photo.editor.autocutpaste.EraserActivity;
import com.norbedor.men.women.suit.photo.editor.autocutpaste.R;

import java.io.IOException;

import unnamed.AppSettings;
import unnamed.BitmapUtils;

/**
 * The launcher. One button picks a photo from the gallery and opens EraserActivity on it; the
 * other opens AddBackgroundActivity on its gallery of saved cut-outs. EraserActivity's exit dialog
 * comes back here.
 */
public class Im_StartActivity extends Activity implements View.OnClickListener {

    /** Request code of the gallery pick, matched in onActivityResult. */
    static final int PICK_PHOTO_REQUEST = 1;
    /** The picked photo is decoded with its longer side at most this many pixels. */
    static final int MAX_PHOTO_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.start_pick_button).setOnClickListener(this);
        findViewById(R.id.start_gallery_button).setOnClickListener(this);
    }

    /**
     * The pick button asks the gallery for an image; the gallery button opens AddBackgroundActivity
     * with "fromMain" set, which makes it open on its gallery tab instead of adding the newest save.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_pick_button) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, PICK_PHOTO_REQUEST);
        } else if (v.getId() == R.id.start_gallery_button) {
            Intent intent = new Intent(this, AddBackgroundActivity.class);
            intent.putExtra("fromMain", true);
            startActivity(intent);
        }
    }

    /**
     * A picked photo is decoded into AppSettings.sourceBitmap, and EraserActivity starts with the
     * Uri as its data (it keeps it as imageUri, from which FeatherActivity decodes the full photo
     * when it saves). A cancelled pick changes nothing; a Uri that holds no picture only shows a
     * message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;

        Uri uri = data.getData();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.loadScaled(uri, this, MAX_PHOTO_SIDE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.start_no_picture), Toast.LENGTH_SHORT).show();
            return;
        }

        AppSettings.sourceBitmap = bitmap;
        Intent intent = new Intent(this, EraserActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }
}
