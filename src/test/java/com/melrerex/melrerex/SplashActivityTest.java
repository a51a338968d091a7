package com.melrerex.melrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startEndsAtTheFakeVersionNotice() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        String message = ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
        assertTrue(message, message.endsWith("version 1.0 ( fake version )"));
        assertEquals("fake version", ShadowToast.getTextOfLatestToast());
        assertFalse(SplashActivity.originalVersion);
        assertFalse(activity.findViewById(R.id.ibStart).hasOnClickListeners());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
