/*
 * Runs PostActivity on posts fetched through the splash screen before each test, and opens one
 * post per test with an intent carrying its id under TAG_POST. The image test checks the title,
 * content, hidden video frame, loaded picture and a three-item list, and that tapping in the list
 * changes the shown post and the selected flags. The video test checks that only the player frame
 * shows and that it holds the video id, and that back starts MainActivity.
 */
package com.melrerex.melrerex;

import static com.melrerex.melrerex.PostsServer.downloadFromSplash;
import static com.melrerex.melrerex.PostsServer.startClickable;
import static com.melrerex.melrerex.PostsServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    private PostsServer server;

    @Before
    public void download() throws Exception {
        server = new PostsServer();
        SplashActivity splash = downloadFromSplash();
        // Start becoming clickable is the sign that the download finished and SplashActivity.posts
        // is filled.
        waitUntil(() -> startClickable(splash));
    }

    @After
    public void stop() {
        // Each test gets its own PostsServer, created in download and stopped here.
        server.stop();
    }

    private static PostActivity open(int post) {
        // Only TAG_POST is set, using the same key and int id that MainActivity sends.
        Intent intent = new Intent().putExtra("TAG_POST", post);
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    private static String text(PostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean imageFromResource(ImageView image, int resource) {
        // Tells the no_image placeholder apart from a picture fetched from the server; both end up
        // as BitmapDrawable.
        return image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() == resource;
    }

    @Test
    public void imagePostShowsItsImageAndItsCategoryThenTheTappedOne() throws Exception {
        PostActivity activity = open(0);
        ImageView image = activity.findViewById(R.id.ivPost);
        assertEquals("Mountain lake", text(activity, R.id.tvTitle));
        assertEquals("A calm lake between the peaks.", text(activity, R.id.tvContent));
        assertEquals(View.GONE, activity.findViewById(R.id.frameYoutube).getVisibility());
        // Glide loads the picture off the main thread, so the looper is idled until a bitmap
        // appears before it is checked not to be the placeholder.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertFalse(imageFromResource(image, R.drawable.no_image));

        RecyclerView list = activity.findViewById(R.id.rvPosts);
        assertEquals(3, list.getAdapter().getItemCount());
        // Opening post 0 marks it selected; the post at index 2 is not yet selected.
        assertTrue(SplashActivity.posts.get(0).isSelected());
        assertFalse(SplashActivity.posts.get(2).isSelected());

        // List position 1 holds posts.get(2), "Missing picture", so this list does not follow the
        // grid order. Tapping it moves the selection and swaps the image to no_image.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Missing picture", text(activity, R.id.tvTitle));
        assertTrue(SplashActivity.posts.get(2).isSelected());
        waitUntil(() -> imageFromResource(image, R.drawable.no_image));
        assertTrue(imageFromResource(image, R.drawable.no_image));
    }

    @Test
    public void videoPostShowsThePlayerWithItsIdAndBackOpensTheList() {
        PostActivity activity = open(1);

        // For a video post the image and the text content are both gone and only the player frame
        // shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ivPost).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvContent).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameYoutube).getVisibility());
        View player = activity.getSupportFragmentManager().findFragmentById(R.id.frameYoutube).getView();
        // The player fragment's view is a TextView showing the id passed to cueVideo, so this
        // reads the video id that was cued.
        assertEquals("a1b2c3d4e5f", ((TextView) player).getText().toString());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
