package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A photo on the stage. It keeps the original given to setOrgBit and the three slider values
 * that PhotoAdjustTask applies to it; each starts at its bar's middle (contrast 50, brightness
 * 25, saturation 50), where the photo is shown unchanged.
 */
public class PhotoAdjustView extends ImageView {

	public Context context;
	/** The photo as it was given; every adjustment starts again from it. */
	Bitmap orgBit;
	/** The last result of PhotoAdjustTask, written on its thread and shown by DismissListener. */
	volatile Bitmap adjustedBit;

	private int coSeekVal = 50, brSeekVal = 25, saSeekVal = 50;

	public PhotoAdjustView(Context context) {
		super(context);
		this.context = context;
	}

	/** Keeps bitmap as the original and shows it. */
	public void setOrgBit(Bitmap bitmap) {
		orgBit = bitmap;
		adjustedBit = null;
		setImageBitmap(bitmap);
	}

	public int getCoSeekVal() {
		return coSeekVal;
	}

	public void setCoSeekVal(int value) {
		coSeekVal = value;
	}

	public int getBrSeekVal() {
		return brSeekVal;
	}

	public void setBrSeekVal(int value) {
		brSeekVal = value;
	}

	public int getSaSeekVal() {
		return saSeekVal;
	}

	public void setSaSeekVal(int value) {
		saSeekVal = value;
	}

	/** Shows the adjusted photo once the task has dismissed its progress dialog. */
	public class DismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (adjustedBit != null)
				setImageBitmap(adjustedBit);
		}
	}
}
