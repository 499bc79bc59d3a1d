package com.norbedor.men.women.suit.photo.editor.autocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The text editor AddBackgroundActivity opens for a result (its textRequestCode) to add or edit a
 * text sticker. The extras describe the sticker: X, Y, wi, he (int), text, fontName (String),
 * tColor, tAlpha, shadowColor, shadowProg (int), bgDrawable, bgColor, bgAlpha (int) and rotation
 * (float). The confirm button hands all of them back with RESULT_OK, "text" replaced by the typed
 * text; the back key leaves with the default RESULT_CANCELED.
 */
public class TextActivity extends Activity {

    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        textInput = findViewById(R.id.text_input);
        textInput.setText(getIntent().getStringExtra("text"));
        textInput.setSelection(textInput.length());

        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * bgDrawable arrives as an int for a new text and as a String when editing; it goes back as
     * the String that AddBackgroundActivity reads.
     */
    private void confirm() {
        Bundle extras = getIntent().getExtras();
        Object bgDrawable = extras.get("bgDrawable");

        Intent result = new Intent();
        result.putExtras(extras);
        result.putExtra("text", textInput.getText().toString());
        result.putExtra("bgDrawable", bgDrawable == null ? "0" : String.valueOf(bgDrawable));
        setResult(RESULT_OK, result);
        finish();
    }
}
