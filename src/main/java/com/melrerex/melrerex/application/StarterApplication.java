/*
 * Keeps a static handle to the running Application and lazily builds one Volley request queue that
 * every caller of addToRequestQueue shares. The queue uses a disk cache under "volley" in the
 * app's cache directory and a HurlStack network, and it is started on first use.
 */
package com.melrerex.melrerex.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class StarterApplication extends Application {

    private static StarterApplication instance;
    private RequestQueue requestQueue;

    public static StarterApplication getInstance () {
        return instance;
    }

    @Override
    public void onCreate () {
        super.onCreate ( );
        // getInstance returns null until this runs, so it must not be called before the
        // Application is created.
        instance = this;
    }

    public RequestQueue getRequestQueue () {
        if ( requestQueue == null ) {
            requestQueue = new RequestQueue ( new DiskBasedCache ( new File ( getCacheDir ( ) , "volley" ) ) , new BasicNetwork ( new HurlStack ( ) ) );
            requestQueue.start ( );
        }
        return requestQueue;
    }

    public < T > void addToRequestQueue (Request < T > request) {
        getRequestQueue ( ).add ( request );
    }
}
