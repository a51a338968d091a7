/*
 * Checks SplashActivity's start and its download flow against a new PostsServer in each test. A
 * plain start ends on the "fake version" message with start disabled. downloadFromSplash sets
 * originalVersion and presses reload, and each test then idles the looper until start is
 * clickable, the reload button shows, or a message appears. The cases cover a good list turned
 * into posts, categories and favourites, three unusable answers, falling back to the last good
 * list, recovering once the server is back, the originalVersion gate on start, and the launch
 * count.
 */
package com.melrerex.melrerex;

import static com.melrerex.melrerex.PostsServer.downloadFromSplash;
import static com.melrerex.melrerex.PostsServer.message;
import static com.melrerex.melrerex.PostsServer.startClickable;
import static com.melrerex.melrerex.PostsServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import com.melrerex.melrerex.model.Category;
import com.melrerex.melrerex.model.Post;
import com.melrerex.melrerex.util.LaunchCounter;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private PostsServer server;

    @Before
    public void serve() throws Exception {
        server = new PostsServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static int startImage(SplashActivity splash) {
        // Reads which drawable resource the start button was built from: start_inactif while it is
        // disabled, start once a list is usable.
        return shadowOf(((ImageButton) splash.findViewById(R.id.ibStart)).getDrawable()).getCreatedFromResId();
    }

    private static boolean reloadShown(SplashActivity splash) {
        return splash.findViewById(R.id.btnReloadDB).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startEndsAtTheFakeVersionNotice() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The message is also passed as the assertion text, so a failure shows what the screen
        // said.
        assertTrue(message(splash), message(splash).endsWith("version 1.0 ( fake version )"));
        assertEquals("fake version", ShadowToast.getTextOfLatestToast());
        assertFalse(SplashActivity.originalVersion);
        assertFalse(startClickable(splash));
        assertEquals(R.drawable.start_inactif, startImage(splash));
    }

    @Test
    public void downloadBuildsPostsCategoriesAndFavourites() throws Exception {
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> startClickable(splash));

        // Lists are compared through their toString output, so order matters: five posts, three
        // categories, and the two favourites in post order.
        assertEquals("[Mountain lake, Street concert, Missing picture, About this list, Forest walk]",
                SplashActivity.posts.stream().map(Post::getTitle).collect(Collectors.toList()).toString());
        assertEquals(4, SplashActivity.posts.get(4).getId());
        assertEquals("[Nature, Music, Unclassified]", SplashActivity.categories.stream()
                .map(Category::getName).collect(Collectors.toList()).toString());
        assertEquals(1, SplashActivity.categories.get(2).getCount());
        assertEquals("[Mountain lake, Street concert]", SplashActivity.favoritePosts.stream()
                .map(Post::getTitle).collect(Collectors.toList()).toString());
        assertTrue(message(splash), message(splash).endsWith("version 1.0 ( original version )"));
        assertEquals("The list is correct", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.start, startImage(splash));
    }

    @Test
    public void downloadsWithoutUsablePostsSayWhy() throws Exception {
        // First answer: valid JSON whose only entry has empty strings in every field except
        // content, and no id. The message names the downloaded list.
        server.database = "[{\"category\": \"\", \"title\": \"\", \"content\": \"x\", \"favorite\": false,"
                + " \"image\": \"\", \"keyword\": \"\", \"youtube\": \"\"}]";
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> message(splash).contains("downloaded list"));
        assertEquals("The downloaded list holds no valid post", message(splash));

        // A JSON object instead of a list ends with the reload button shown and the saved-list
        // message.
        server.database = "{}";
        SplashActivity again = downloadFromSplash();
        waitUntil(() -> reloadShown(again));
        assertEquals("The saved list holds no valid post", message(again));

        // An entry with only a title gives "could not be read" rather than "no valid post", and
        // start stays disabled.
        server.database = "[{\"title\": \"No other fields\"}]";
        SplashActivity third = downloadFromSplash();
        waitUntil(() -> reloadShown(third));
        assertEquals("The saved list could not be read", message(third));
        assertFalse(startClickable(third));
    }

    @Test
    public void failedDownloadFallsBackToTheLastGoodOne() throws Exception {
        SplashActivity first = downloadFromSplash();
        waitUntil(() -> startClickable(first));

        // A body that is not JSON still ends with start enabled, the fallback toast, and the five
        // posts and three categories from the first download.
        server.database = "<html>not a list</html>";
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> startClickable(splash));

        assertEquals("No connection: using the list saved last time", ShadowToast.getTextOfLatestToast());
        assertEquals(5, SplashActivity.posts.size());
        assertEquals(3, SplashActivity.categories.size());
    }

    @Test
    public void withoutServerOrSavedListReloadDownloadsOnceTheServerIsBack() throws Exception {
        // Stopped before any download, so this test's fresh app has no saved list. Calling start
        // again reuses the same port because start binds to the port field recorded the first
        // time, so DATABASE_URL stays valid.
        server.stop();
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> reloadShown(splash));
        assertEquals("No internet connection and no saved list", message(splash));
        assertFalse(startClickable(splash));

        server.start();
        // Reload retries on the same splash without rebuilding the activity.
        splash.findViewById(R.id.btnReloadDB).performClick();
        waitUntil(() -> startClickable(splash));
        assertEquals("The list is correct", ShadowToast.getTextOfLatestToast());
        assertEquals(5, SplashActivity.posts.size());
    }

    @Test
    public void startOpensTheAppOnlyInTheOriginalVersion() throws Exception {
        SplashActivity splash = downloadFromSplash();
        waitUntil(() -> startClickable(splash));

        // originalVersion is a static flag, set directly so that both branches of the start button
        // are tested on one splash.
        SplashActivity.originalVersion = false;
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals("fake version", ShadowToast.getTextOfLatestToast());
        // With the flag false the tap only shows the toast and starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity.originalVersion = true;
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchCountLastsFromOneStartToTheNext() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Two starts in one test read back 2 from a count that begins at 0 in a fresh test
        // application, so each splash start adds one.
        assertEquals(2, new LaunchCounter(RuntimeEnvironment.getApplication()).getLaunchCount());
    }
}
