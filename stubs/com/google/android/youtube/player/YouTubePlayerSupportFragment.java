// Stand-in for the YouTube player fragment: it plays nothing. Its initialization succeeds with a player
// that keeps the video id it is given, and the fragment shows that id as text.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private String videoId = "";

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            public void setPlayerStyle(PlayerStyle style) {
            }

            public void setShowFullscreenButton(boolean show) {
            }

            public void cueVideo(String id) {
                videoId = id;
            }

            public void play() {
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
