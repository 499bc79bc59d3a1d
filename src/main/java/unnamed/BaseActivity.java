package unnamed;

import android.app.Activity;

/**
 * The superclass of EraserActivity: a plain Activity. Its layout's android:onClick="onClick"
 * reaches the subclass's public onClick(View).
 */
public class BaseActivity extends Activity {
}
