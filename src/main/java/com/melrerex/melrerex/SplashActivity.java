/*
 * Loads the post database, fills the static post, favourite and category lists that other screens
 * read, and holds entry to MainActivity behind a start button. onCreate clears those lists and
 * increments a launch counter; when the package-name check matches, it downloads a JSON array with
 * Volley. A parse error or a network error falls back to LocalDbLoader, which parses the copy
 * stored in Volley's cache on a background thread. Either path enables the start button only when
 * at least one post was kept, and otherwise shows a reload button that repeats the download. The
 * parity of the launch count picks which ad network serves the banner and which serves the
 * interstitial shown on leaving.
 */
package com.melrerex.melrerex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melrerex.melrerex.application.StarterApplication;
import com.melrerex.melrerex.config.AppConfig;
import com.melrerex.melrerex.model.Category;
import com.melrerex.melrerex.model.Post;
import com.melrerex.melrerex.util.LaunchCounter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shared with other activities; PostActivity indexes into it. Each kept post's id equals its
     * index here, because setId reads the list size just before add.
     */
    public static ArrayList < Post > posts = new ArrayList <> ( );
    /**
     * Holds the favourite posts that also have an image or a video; these are the same Post
     * objects that are in posts.
     */
    public static ArrayList < Post > favoritePosts = new ArrayList <> ( );
    /**
     * Holds distinct category names in the order they are first seen, optionally followed by one
     * entry that counts the uncategorised posts.
     */
    public static ArrayList < Category > categories = new ArrayList <> ( );
    public static boolean originalVersion = false;
    private static boolean initialized = false;

    private Button reloadButton;
    private TextView messageView;
    private ImageButton startButton;
    /**
     * Persists a launch count that onCreate increments once per creation; its parity selects the
     * ad network.
     */
    private LaunchCounter launchCounter;
    private RelativeLayout adContainer;

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    private com.facebook.ads.AdView facebookBannerAd;
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    private boolean isNetworkAvailable () {
        ConnectivityManager cm = (ConnectivityManager) getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo ();
        return activeNetwork != null && activeNetwork.isConnected ();
    }

    /**
     * Hides the reload button while the request is pending. The response is parsed and appended
     * into the static lists; a JSON error or a network error falls back to the cached copy.
     */
    private void downloadDatabase () {

        reloadButton.setVisibility ( Button.GONE );
        messageView.setText ( R.string.please_wait_to_download_db );

        JsonArrayRequest request = new JsonArrayRequest ( AppConfig.DATABASE_URL ,
                new Response.Listener < JSONArray > ( ) {
            @Override
            public void onResponse (JSONArray response) {

                // Volley delivers both callbacks on the main thread, so views can be updated
                // directly here.
                try {
                    // Counts kept posts whose category is null or empty; these posts get no
                    // Category entry of their own.
                    int category_unclassified_moves = 0;

                    JSONObject jsonObject;

                    for ( int i = 0; i < response.length ( ); i++ ) {
                        // getString and getBoolean throw JSONException when a key is missing or
                        // has the wrong type, which abandons the whole array and falls back to the
                        // cache.
                        jsonObject = (JSONObject) response.get ( i );

                        Post post = new Post ();

                        post.setCategory ( jsonObject.getString ( "category" ) );
                        post.setTitle ( jsonObject.getString ( "title" ) );
                        post.setContent ( jsonObject.getString ( "content" ) );
                        post.setFavorite ( jsonObject.getBoolean ( "favorite" ) );
                        post.setImage ( jsonObject.getString ( "image" ) );
                        post.setKeyword ( jsonObject.getString ( "keyword" ) );
                        post.setYoutube ( jsonObject.getString ( "youtube" ) );

                        // Keeps a post only if it has a non-empty title and at least one non-empty
                        // image, video or content. Example: title A with content x and no image or
                        // video is kept; if its content were empty as well, it would be dropped
                        // and given no id.
                        if ( ! post.getTitle ( ).equals ( "" ) && ( ! post.getImage ( ).equals ( "" ) || ! post.getYoutube ( ).equals ( "" ) || ! post.getContent ( ).equals ( "" ) ) ) {
                            boolean categoryExists = false;
                            if ( post.getCategory () != null && ! post.getCategory ().equals ( "" ) ) {

                                // A linear search by exact name keeps categories unique; a new
                                // name is appended in the order it is first seen.
                                for ( int find = 0; find < categories.size ( ); find++ ) {
                                    if ( categories.get ( find ).getName ().equals ( post.getCategory () ) ) {
                                        categoryExists = true;
                                        break;
                                    }
                                }

                                if ( ! categoryExists ) {
                                    Category c = new Category ();
                                    c.setName ( post.getCategory () );

                                    categories.add ( c );
                                }
                            } else {
                                category_unclassified_moves++;
                            }

                            // Ids go only to kept posts, so they are dense: the third kept post
                            // gets id 2, whatever its position in the JSON.
                            post.setId ( posts.size ( ) );
                            posts.add ( post );
                            // A favourite needs an image or a video; a favourite with only text
                            // stays in posts but is not added to favoritePosts.
                            if ( post.isFavorite () && ( ! post.getImage ().equals ( "" ) || ! post.getYoutube ().equals ( "" ) ) ) {
                                favoritePosts.add ( post );
                            }
                        }
                    }

                    // The unclassified entry is added only when at least one named category
                    // exists, and it carries the number of uncategorised posts as its count. If
                    // there are no named categories, no entry is added.
                    if ( categories.size ( ) > 0 && category_unclassified_moves > 0 ) {
                        Category unclassifiedCategory = new Category ();
                        unclassifiedCategory.setName ( getString ( R.string.unclassified ) );
                        unclassifiedCategory.setCount ( category_unclassified_moves );
                        categories.add ( unclassifiedCategory );
                    }

                    // An empty result after a successful parse counts as a failure: it offers
                    // reload instead of falling back to the cache.
                    if ( posts.size ( ) > 0 ) {

                        if ( originalVersion ) {
                            messageView.setText ( String.format ( getString ( R.string.copyright ) , getString ( R.string.app_name ) + " " + getString ( R.string.version ) + " 1.0" ) + " ( " + getString ( R.string.original_version ) + " )" );
                        } else {
                            messageView.setText ( String.format ( getString ( R.string.copyright ) , getString ( R.string.app_name ) + " " + getString ( R.string.version ) + " 1.0" ) + " ( " + getString ( R.string.fake_version ) + " )" );
                        }

                        Toast.makeText ( SplashActivity.this , getString ( R.string.list_is_correct ) , Toast.LENGTH_SHORT ).show ( );

                        startButton.setImageResource ( R.drawable.start );
                        // Until this line, or its counterpart in LocalDbLoader, runs, the start
                        // button has no click listener, so taps on it do nothing.
                        startButton.setOnClickListener ( SplashActivity.this );
                    } else {
                        messageView.setText ( R.string.error_after_download_db );
                        reloadButton.setVisibility ( Button.VISIBLE );
                    }

                } catch (JSONException e) {
                    // Discards the partial results of the failed parse, because the cache fallback
                    // appends into these same lists.
                    posts.clear ( );
                    favoritePosts.clear ( );
                    categories.clear ( );
                    loadLocalDatabase ( );
                }
            }
        } , new Response.ErrorListener ( ) {
            @Override
            public void onErrorResponse (VolleyError error) {
                // Any network or HTTP error falls back to the cached copy of the same URL.
                loadLocalDatabase ( );
            }
        } );

        StarterApplication.getInstance ().addToRequestQueue ( request );
    }

    private void loadLocalDatabase () {
        // Parses on a background thread; onPostExecute later updates the views on the main thread.
        new LocalDbLoader().execute( new String[]{""} );
    }

    /**
     * Finishing the splash screen keeps Back in MainActivity from returning here.
     */
    private void openMainActivity () {
        startActivity ( new Intent ( SplashActivity.this , MainActivity.class ) );
        finish ( );
    }

    /**
     * Adds the banner to the container straight away, but the container is made visible only when
     * an ad loads; the error callback leaves it unchanged.
     */
    private void loadFacebookBanner () {
        facebookBannerAd = new com.facebook.ads.AdView ( this , "" , com.facebook.ads.AdSize.c );
        adContainer.addView ( facebookBannerAd );
        facebookBannerAd.setAdListener ( new com.facebook.ads.AdListener ( ) {


            @Override
            public void onAdLoaded (Ad ad) {
                adContainer.setVisibility ( RelativeLayout.VISIBLE );
            }

            @Override
            public void onError (Ad ad , AdError adError) {
            }

            @Override
            public void b (Ad ad) {

            }

            @Override
            public void c (Ad ad) {

            }
        } );

        facebookBannerAd.loadAd ();
    }

    /**
     * Adds the banner to the container and requests an ad; the listener is attached after loadAd
     * is called.
     */
    private void loadGoogleBanner () {
        bannerAdView = new AdView ( SplashActivity.this );
        bannerAdView.setAdUnitId ( "" );
        bannerAdView.setAdSize (AdSize.a);

        adContainer.addView ( bannerAdView );

        final AdRequest adRequest = new AdRequest.Builder ( )
                .build ();

        bannerAdView.loadAd ( adRequest );

        // Container visibility follows the ad: shown when an ad loads and hidden when loading
        // fails.
        bannerAdView.setAdListener ( new AdListener () {
            public void onAdLoaded () {
                super.onAdLoaded ();
                adContainer.setVisibility ( RelativeLayout.VISIBLE );
            }

            @Override
            public void onAdFailedToLoad (int errorCode) {
                super.onAdFailedToLoad ( errorCode );
                adContainer.setVisibility ( RelativeLayout.GONE );
            }

            public void b () {
                super.b ();
                adContainer.setVisibility ( RelativeLayout.VISIBLE );
            }

            public void onAdClosed () {
                super.onAdClosed ();
            }

            public void d () {
                super.d ();
            }
        } );
    }

    @Override
    public void onClick (View v) {
        // The reload and start buttons share this handler and are told apart by reference.
        if ( v == reloadButton ) {
            downloadDatabase ();
        } else if ( v == startButton ) {

            // Outside the original build, the start button only shows a toast and never opens
            // MainActivity.
            if ( originalVersion ) {

                if ( isNetworkAvailable () ) {

                    // MainActivity is started before any interstitial is shown; each network's ad
                    // is shown only if it was created and has already loaded, otherwise the user
                    // simply moves on.
                    openMainActivity ();

                    // Even counts use the Facebook interstitial and odd counts use Google's, the
                    // opposite pairing to the banner choice in onCreate.
                    if ( launchCounter.getLaunchCount () % 2 == 0 ) {
                        if ( facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded () ) {
                            facebookInterstitialAd.show ();
                        }
                    } else {
                        if ( interstitialAd != null && interstitialAd.isLoaded () ) {
                            interstitialAd.show ();
                        }
                    }
                } else {
                    openMainActivity ();
                }
            } else {
                Toast.makeText ( this , getString ( R.string.fake_version ) , Toast.LENGTH_SHORT ).show ( );
            }
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );

        // Window features must be requested before setContentView adds content, or the call fails.
        requestWindowFeature ( Window.FEATURE_NO_TITLE );
        getWindow ().setFlags ( WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView ( R.layout.activity_splash );

        if ( ! "".equals ( "" ) && ( ! "".equals ( "" ) || ! "".equals ( "" ) ) ) {
            MobileAds.initialize ( getApplicationContext () , "" );
        }

        adContainer = findViewById ( R.id.containerAds );
        startButton = findViewById ( R.id.ibStart );
        // Starts with the inactive image; one of the load paths swaps in the active image once
        // posts exist.
        startButton.setImageResource ( R.drawable.start_inactif );
        launchCounter = new LaunchCounter ( SplashActivity.this );
        launchCounter.setLaunchCount ( launchCounter.getLaunchCount () + 1 );

        // The lists are static and outlive this activity, so data left from an earlier splash in
        // the same process is removed before reloading.
        posts.clear ( );
        favoritePosts.clear ( );
        categories.clear ( );

        messageView = findViewById ( R.id.tvMessage );
        reloadButton = findViewById ( R.id.btnReloadDB );
        // Stays hidden until a load path fails.
        reloadButton.setVisibility ( Button.GONE );
        reloadButton.setOnClickListener ( SplashActivity.this );

        String var_str = "";

        // The reversed check string must match the package name without dots
        String reverse_var_str = ( new StringBuilder ( var_str ) ).reverse ().toString ();

        // Dots are stripped from the package name and the comparison ignores case.
        if ( reverse_var_str.equalsIgnoreCase ( getApplicationContext().getPackageName ().replace ( "." , "" ) ) ) {
            originalVersion = true;
            downloadDatabase ();
        } else {
            // On a mismatch nothing is loaded and the start button stays inactive, with no click
            // listener.
            originalVersion = false;
            messageView.setText ( String.format ( getString ( R.string.copyright ) , getString ( R.string.app_name ) + " " + getString ( R.string.version ) + " 1.0" ) + " ( " + getString ( R.string.fake_version ) + " )" );
            Toast.makeText ( SplashActivity.this , getString ( R.string.fake_version ) , Toast.LENGTH_SHORT ).show ( );
        }

        // Ads are set up only in the original build.
        if ( originalVersion ) {
            if ( ! "".equals ( "" ) ) {
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd ( SplashActivity.this ,
                        "" );
                facebookInterstitialAd.setAdListener ( new InterstitialAdListener ( ) {
                    @Override
                    public void onAdLoaded (Ad ad) {
                    }

                    @Override
                    public void onError (Ad ad , AdError adError) {
                    }

                    @Override
                    public void b (Ad ad) {
                    }

                    @Override
                    public void c (Ad ad) {
                    }

                    @Override
                    public void d (Ad ad) {
                    }

                    @Override
                    public void e (Ad ad) {
                    }
                } );
                facebookInterstitialAd.loadAd ();
            }

            if ( ! "".equals ( "" ) ) {
                interstitialAd = new InterstitialAd (SplashActivity.this);
                interstitialAd.setAdUnitId ( "" );
                interstitialAd.loadAd ( new AdRequest.Builder ().build () );

                // Loads a fresh ad after each close, so a later show in onClick has one ready.
                interstitialAd.setAdListener ( new AdListener () {
                    @Override
                    public void onAdLoaded () {
                        super.onAdLoaded ();
                    }

                    @Override
                    public void onAdClosed () {
                        super.onAdClosed ();

                        interstitialAd.loadAd ( new AdRequest.Builder ().build () );
                    }
                } );
            }

            // load banner ad
            if ( launchCounter.getLaunchCount () % 2 == 0 ) {
                if ( ! "".equals ( "" ) ) {
                    loadGoogleBanner ();
                }
            } else {
                if ( ! "".equals ( "" ) ) {
                    loadFacebookBanner ();
                }
            }
        }
    }

    @Override
    public void onDestroy () {

        // Releases the ad views this activity created before the activity itself is torn down.
        if ( bannerAdView != null ) {
            bannerAdView.destroy ();
        }

        if ( facebookBannerAd != null ) {
            facebookBannerAd.destroy ();
        }

        if ( facebookInterstitialAd != null ) {
            facebookInterstitialAd.destroy ();
        }

        super.onDestroy ();
    }

    @Override
    protected void onPause ()
    {
        // Only the Google banner follows the activity's pause and resume.
        if ( bannerAdView != null ) {
            bannerAdView.pause ();
        }

        super.onPause ();
    }

    public void onResume ()
    {
        super.onResume ();

        if ( bannerAdView != null ) {
            bannerAdView.resume ();
        }
    }

    /**
     * A raw AsyncTask: doInBackground parses the cached response off the main thread, and
     * onPostExecute reports the outcome on it. The fields carry the outcome between these two
     * phases, because the result value is not used for it.
     */
    private class LocalDbLoader extends AsyncTask {

        /**
         * Set when the cached bytes cannot be decoded or parsed.
         */
        private boolean loadFailed = false;
        private Cache cache;
        private Cache.Entry cacheEntry ;

        protected String parseLocalDb (String... params) {

            // Looks up Volley's cache entry under the database URL; null means nothing was cached,
            // which showLocalResult reports as a download error.
            cache = StarterApplication.getInstance ().getRequestQueue ().getCache ();
            cacheEntry = cache.get ( AppConfig.DATABASE_URL );

            if ( cacheEntry != null ) {
                try {
                    JSONObject jsonObject;

                    // Naming the charset as a string makes this constructor throw the checked
                    // UnsupportedEncodingException, hence the multi-catch below.
                    String data = new String ( cacheEntry.data , "UTF-8" );

                    JSONArray jsonArray = new JSONArray ( data );

                    int category_unclassified_moves = 0;

                    // Applies the same filtering, category and id rules as the online parse, so
                    // the same JSON yields the same lists on either path.
                    for ( int i = 0; i < jsonArray.length ( ); i++ ) {
                        jsonObject = (JSONObject) jsonArray.get ( i );
                        Post post = new Post ();

                        post.setCategory ( jsonObject.getString ( "category" ) );
                        post.setTitle ( jsonObject.getString ( "title" ) );
                        post.setContent ( jsonObject.getString ( "content" ) );
                        post.setFavorite ( jsonObject.getBoolean ( "favorite" ) );
                        post.setImage ( jsonObject.getString ( "image" ) );
                        post.setKeyword ( jsonObject.getString ( "keyword" ) );
                        post.setYoutube ( jsonObject.getString ( "youtube" ) );

                        if ( ! post.getTitle ( ).equals ( "" ) && ( ! post.getImage ( ).equals ( "" ) || ! post.getYoutube ( ).equals ( "" ) || ! post.getContent ( ).equals ( "" ) ) ) {
                            if ( post.getCategory ( ) != null && ! post.getCategory ( ).equals ( "" ) ) {
                                boolean categoryExists = false;

                                for ( int find = 0; find < categories.size ( ); find++ ) {
                                    if ( categories.get ( find ).getName ( ).equals ( post.getCategory ( ) ) ) {
                                        categoryExists = true;
                                        break;
                                    }
                                }

                                if ( ! categoryExists ) {
                                    Category c = new Category ( );
                                    c.setName ( post.getCategory ( ) );

                                    categories.add ( c );
                                }
                            } else {
                                category_unclassified_moves++;
                            }

                            post.setId ( posts.size ( ) );
                            posts.add ( post );
                            if ( post.isFavorite ( ) && ( ! post.getImage ( ).equals ( "" ) || ! post.getYoutube ( ).equals ( "" ) ) ) {
                                favoritePosts.add ( post );
                            }
                        }
                    }


                    if ( categories.size ( ) > 0 && category_unclassified_moves > 0 ) {
                        Category unclassifiedCategory = new Category ( );
                        // getString here is the enclosing activity's method, called from the
                        // background thread.
                        unclassifiedCategory.setName ( getString ( R.string.unclassified ) );
                        unclassifiedCategory.setCount ( category_unclassified_moves );
                        categories.add ( unclassifiedCategory );
                    }

                } catch (UnsupportedEncodingException | JSONException e) {
                    // Clears partial results so that no screen sees a half-built list.
                    loadFailed = true;
                    posts.clear ( );
                    favoritePosts.clear ( );
                    categories.clear ( );
                }
            }
            // Always returns null; the outcome is carried by loadFailed and cacheEntry instead.
            return null;
        }

        protected void onProgress (Integer... progress) {

        }

        /**
         * A parse failure, a missing cache entry, or an entry that yields no posts each show a
         * message and then the reload button. Only a non-empty result enables the start button,
         * and it returns early so reload stays hidden.
         */
        protected void showLocalResult (String result) {

            if ( loadFailed ) {
                messageView.setText ( R.string.error_in_use_old_db );
            } else {
                if ( cacheEntry != null ) {
                    if ( posts.size ( ) > 0 ) {

                        if ( originalVersion ) {
                            messageView.setText ( String.format ( getString ( R.string.copyright ) , getString ( R.string.app_name ) + " " + getString ( R.string.version ) + " 1.0" ) + " ( " + getString ( R.string.original_version ) + " )" );
                        } else {
                            messageView.setText ( String.format ( getString ( R.string.copyright ) , getString ( R.string.app_name ) + " " + getString ( R.string.version ) + " 1.0" ) + " ( " + getString ( R.string.fake_version ) + " )" );
                        }

                        Toast.makeText ( SplashActivity.this , getString ( R.string.message_use_old_db ) , Toast.LENGTH_SHORT ).show ( );

                        startButton.setImageResource ( R.drawable.start );
                        startButton.setOnClickListener ( SplashActivity.this );
                        return;
                    } else {
                        messageView.setText ( R.string.error_after_get_old_db );
                    }
                } else {
                    messageView.setText ( R.string.error_internet_in_download_db );
                }
            }
            reloadButton.setVisibility ( Button.VISIBLE );
        }

        @Override
        protected Object doInBackground (Object[] objects) {
            // The cast works because execute was given a String[], which becomes the varargs array
            // itself.
            return parseLocalDb ( (String[]) objects );
        }

        @Override
        protected void onPostExecute (Object o) {
            // The result is always null; see parseLocalDb.
            showLocalResult ( (String) o );
        }

        @Override
        protected void onPreExecute () {
            // Runs on the main thread before the background parse starts.
            reloadButton.setVisibility ( Button.GONE );
            messageView.setText ( R.string.please_wait_to_download_local_db );
        }

        @Override
        protected void onProgressUpdate (Object[] values) {
            // Forwards to onProgress, which does nothing.
            onProgress ( (Integer[]) values );
        }
    }
}
