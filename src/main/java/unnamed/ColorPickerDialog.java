/*
 * Builds a colour-choosing dialog in its constructor. The shared field color is set once from the
 * initial colour, rewritten by one change listener on every move of any of the three sliders, and
 * read when OK is clicked. The listener is called only from OK.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A plain colour picker: a swatch above three sliders for red, green and blue, starting from the
 * initial colour. OK hands the opaque colour shown in the swatch to the listener; Cancel closes
 * without a call. The caller shows the public field dialog.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public final AlertDialog dialog;
    private int color;

    public ColorPickerDialog(Context context, int initialColor, final OnColorPickedListener listener) {
        // Alpha is forced to full, so 0x80FF0000 starts as 0xFFFF0000. The sliders carry no alpha,
        // so even an untouched OK returns an opaque colour.
        color = initialColor | 0xFF000000;
        float density = context.getResources().getDisplayMetrics().density;
        // The 16 dp padding and the 48 dp swatch height are converted to pixels at the screen
        // density and truncated.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        final View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        final SeekBar[] bars = new SeekBar[3];
        // Each bar starts at its own channel of the opaque colour, a value from 0 to 255 that
        // matches setMax(255).
        int[] start = {Color.red(color), Color.green(color), Color.blue(color)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The colour is rebuilt from all three bars, not just the one that moved, and
                // Color.rgb keeps it opaque. For example, bars at 255, 128 and 0 give 0xFFFF8000.
                color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                swatch.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            bars[i].setProgressTintList(ColorStateList.valueOf(tints[i]));
            bars[i].setThumbTintList(ColorStateList.valueOf(tints[i]));
            layout.addView(bars[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Listeners go on once all three bars exist, since each change reads all of them.
        for (SeekBar bar : bars)
            bar.setOnSeekBarChangeListener(changeListener);

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // This hands over the last colour the sliders produced, or the initial
                        // colour with full alpha if no bar moved.
                        listener.onColorPicked(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
