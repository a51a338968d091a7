/*
 * Stores one launch count in a private shared-preferences file, so the count lasts from one app
 * start to the next. A count never written reads as 0, and apply() saves it asynchronously.
 */
package com.melrerex.melrerex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchCounter {

    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private final SharedPreferences preferences;

    public LaunchCounter (Context context) {
        preferences = context.getSharedPreferences ( "launch_counter" , Context.MODE_PRIVATE );
    }

    public int getLaunchCount () {
        return preferences.getInt ( KEY_LAUNCH_COUNT , 0 );
    }

    public void setLaunchCount (int count) {
        preferences.edit ( ).putInt ( KEY_LAUNCH_COUNT , count ).apply ( );
    }
}
