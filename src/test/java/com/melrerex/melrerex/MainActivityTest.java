/*
 * Fills the shared post list by running the splash download against PostsServer, then builds
 * MainActivity on its own and checks the grid. It expects five cells, the first two titles, a
 * right-to-left order, and that tapping the second cell starts PostActivity with post id 1 and
 * finishes the grid.
 */
package com.melrerex.melrerex;

import static com.melrerex.melrerex.PostsServer.downloadFromSplash;
import static com.melrerex.melrerex.PostsServer.startClickable;
import static com.melrerex.melrerex.PostsServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridShowsThePostsAndOpensTheOneTapped() throws Exception {
        PostsServer server = new PostsServer();
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> startClickable(splash));
        // The server can stop here because the grid only reads posts already held in
        // SplashActivity.posts.
        server.stop();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvPosts);
        assertEquals(5, grid.getAdapter().getItemCount());
        TextView first = (TextView) grid.findViewHolderForAdapterPosition(0).itemView;
        TextView second = (TextView) grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mountain lake", first.getText().toString());
        assertEquals("Street concert", second.getText().toString());
        // Position 0 sits to the right of position 1, so the grid layout manager fills each row
        // from right to left.
        assertTrue("right to left", first.getLeft() > second.getLeft());

        second.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("TAG_POST", -1));
        // A tap finishes the grid as well as opening the post.
        assertTrue(main.isFinishing());
    }
}
