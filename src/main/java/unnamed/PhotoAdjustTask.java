package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Runs on a worker thread: draws the view's original photo through one colour matrix built from
 * its three slider values, keeps the result on the view and dismisses the dialog, whose dismiss
 * listener then shows it. The dialog is dismissed even when the photo cannot be made.
 *
 * Saturation s (0..100) scales colour by s / 50 (0 grey, 50 unchanged). Contrast c (0..100)
 * scales each channel around mid-grey by c / 50. Brightness b (0..50) adds (b - 25) * 128 / 25 to
 * each channel: 0 darkens by 128, 25 leaves it, 50 brightens by 128. Alpha is kept, so a cut-out
 * stays cut out.
 */
public class PhotoAdjustTask implements Runnable {

	private final PhotoAdjustView view;
	private final ProgressDialog dialog;

	public PhotoAdjustTask(PhotoAdjustView view, ProgressDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			Bitmap original = view.orgBit;
			if (original != null) {
				float contrast = view.getCoSeekVal() / 50f;
				float offset = 128 * (1 - contrast) + (view.getBrSeekVal() - 25) * 128f / 25;
				ColorMatrix matrix = new ColorMatrix();
				matrix.setSaturation(view.getSaSeekVal() / 50f);
				matrix.postConcat(new ColorMatrix(new float[] {
						contrast, 0, 0, 0, offset,
						0, contrast, 0, 0, offset,
						0, 0, contrast, 0, offset,
						0, 0, 0, 1, 0}));

				Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setColorFilter(new ColorMatrixColorFilter(matrix));
				new Canvas(result).drawBitmap(original, 0, 0, paint);
				view.adjustedBit = result;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			dialog.dismiss();
		}
	}
}
