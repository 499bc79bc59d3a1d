/*
 * Resolves the launcher intent through the package manager, checks that the manifest names
 * Im_StartActivity, and then builds the class loaded from that resolved name through create, start
 * and resume, requiring that its window is shown.
 */
package com.norbedor.men.women.suit.photo.editor.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: the manifest's launcher activity is created, started and resumed,
 * as the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherActivityStartsAndResumes() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limiting the intent to the app's own package makes the resolved activity the one the
        // manifest marks as launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(Im_StartActivity.class.getName(), launcher.activityInfo.name);

        // Loading the class from the resolved name makes the test start whatever the manifest
        // names, not a hard-coded class.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        assertTrue(activity.getWindow().getDecorView().isShown());
    }
}
