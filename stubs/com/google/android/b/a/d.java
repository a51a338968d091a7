// Stand-in for the YouTube player fragment: it plays nothing. Its initialization succeeds with a player
// that keeps the video id it is given, and the fragment shows that id as text.
package com.google.android.b.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class d extends Fragment implements c.c_2 {

    private String videoId = "";

    public static d a() {
        return new d();
    }

    public void a(String developerKey, c.a listener) {
        listener.a(this, new c() {
            public void a(c.b style) {
            }

            public void a(boolean showFullscreenButton) {
            }

            public void a(String id) {
                videoId = id;
            }

            public void a() {
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText(videoId);
        return view;
    }
}
