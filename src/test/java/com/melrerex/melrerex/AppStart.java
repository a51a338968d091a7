package com.melrerex.melrerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// The app's start (see README): opens the manifest's launcher activity as the launcher does, under
// Robolectric, and prints what the screen shows. Not a test: Surefire's patterns don't match its name.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("screen: " + launcher.getSimpleName());
        System.out.println("message: " + ((TextView) activity.findViewById(R.id.tvMessage)).getText());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("start clickable: " + activity.findViewById(R.id.ibStart).hasOnClickListeners());
    }
}
