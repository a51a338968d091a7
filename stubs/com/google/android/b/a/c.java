// Stand-in for the YouTube player: a(style), a(show fullscreen button), a(video id) to cue it, a() to play.
package com.google.android.b.a;

public interface c {
    void a(b style);

    void a(boolean showFullscreenButton);

    void a(String videoId);

    void a();

    interface a {
        void a(c_2 provider, com.google.android.b.a.b errorReason);

        void a(c_2 provider, c player, boolean wasRestored);
    }

    enum b {
        DEFAULT
    }

    interface c_2 {
    }
}
