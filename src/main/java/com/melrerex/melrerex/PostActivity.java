/*
 * Shows one post in detail, chosen by an index passed in the launching Intent, next to a list of
 * the other posts in its category. onCreate reads that index into the shared SplashActivity.posts
 * list and copies every post of the same category into postList in their original order. It then
 * wires a PostAdapter whose clicks come back through onItemClick into showPost, which takes an
 * index into postList rather than into the shared list. The detail area shows the title and body
 * when they are non-empty, then either an embedded YouTube player fragment or an image, never
 * both. Back starts MainActivity and finishes this screen.
 */
package com.melrerex.melrerex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.melrerex.melrerex.adapter.PostAdapter;
import com.melrerex.melrerex.model.Post;
import com.melrerex.melrerex.util.ImageLoader;
import com.melrerex.melrerex.layout_manager.PostsGridLayoutManager;

import java.util.ArrayList;

/**
 * Implements the adapter's click callback so that the list drives the detail views; currentPost is
 * shared with the YouTube listeners, which read it when initialisation finishes.
 */
public class PostActivity extends AppCompatActivity implements PostAdapter.OnItemClickListener {
    static {
        // Running this in a static block applies the vector-drawable setting before any instance
        // of this activity inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Stays null when onCreate finds no valid post index, which is why showPost checks it before
     * notifying.
     */
    private PostAdapter adapter;
    private TextView titleView;
    /**
     * Read lazily by the YouTube success callback, so the callback cues whichever post is current
     * when initialisation completes, not necessarily the one that started it.
     */
    private Post currentPost;
    private TextView contentView;
    private ImageView imageView;
    private FrameLayout youtubeFrame;
    /**
     * Holds the posts of the selected post's category, in the order they appear in
     * SplashActivity.posts; adapter positions index this list, so they differ from indexes into
     * the shared list.
     */
    private ArrayList < Post > postList = new ArrayList <> ( );

    /**
     * -1 means no selection and does nothing; any other out-of-range index throws from
     * ArrayList.get. The method sets the post's selected flag, redraws the detail views, and
     * finally asks the adapter to rebind just that one row.
     */
    private void showPost ( int post_index ) {
        if ( post_index != -1 ) {
            currentPost = postList.get ( post_index );

            if ( currentPost != null ) {

                // Sets the selected flag before the row is rebound at the end of this method.
                postList.get ( post_index ).setSelected ( true );

                // A null or empty title hides the view with GONE, so it takes no space in the
                // layout.
                if ( currentPost.getTitle () != null && ! currentPost.getTitle ().equalsIgnoreCase ( "" ) ) {
                    titleView.setText ( currentPost.getTitle () );
                    titleView.setVisibility ( TextView.VISIBLE );
                } else {
                    titleView.setVisibility ( TextView.GONE );
                }


                if ( currentPost != null && currentPost.getContent () != null && ! currentPost.getContent ().equals ( "" ) ) {
                    contentView.setText ( currentPost.getContent () );
                    contentView.setVisibility ( TextView.VISIBLE );
                } else {
                    contentView.setVisibility ( TextView.GONE );
                }


                // A non-empty youtube value takes priority over the image: the image view is
                // hidden and a new player fragment is created for every selection that has a
                // video.
                if ( currentPost.getYoutube () != null && ! currentPost.getYoutube ().equals ( "" ) ) {
                    imageView.setVisibility ( ImageView.GONE );
                    youtubeFrame.setVisibility ( FrameLayout.VISIBLE );

                    final YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance ();
                    FragmentTransaction transaction = getSupportFragmentManager ( ).beginTransaction ( );
                    // replace() removes any player fragment that an earlier selection put in the
                    // same frame; commit() is asynchronous, so the fragment is attached later on
                    // the main thread.
                    transaction.replace ( youtubeFrame.getId ( ) , youTubePlayerFragment ).commit ( );

                    // Initialisation reports back through this listener: a failure is shown in a
                    // toast and logged, and a success configures the player and starts the current
                    // post's video.
                    youTubePlayerFragment.initialize ( "" , new YouTubePlayer.OnInitializedListener ( ) {
                        @Override
                        public void onInitializationFailure (YouTubePlayer.Provider provider , YouTubeInitializationResult errorReason) {

                            String errorMessage = errorReason.toString ( );
                            Toast.makeText ( PostActivity.this , errorMessage , Toast.LENGTH_LONG ).show ( );
                            Log.d ( "errorMessage:" , errorMessage );

                        }

                        @Override
                        public void onInitializationSuccess (YouTubePlayer.Provider provider , YouTubePlayer player , boolean wasRestored) {
                            // When the player came back with restored state, it keeps that state
                            // rather than being configured and cued again.
                            if ( ! wasRestored ) {
                                player.setPlayerStyle ( YouTubePlayer.PlayerStyle.DEFAULT );
                                player.setShowFullscreenButton ( false );
                                // cueVideo only loads the video without starting it, so play() is
                                // needed to begin playback.
                                player.cueVideo ( currentPost.getYoutube () );
                                player.play ( );
                            }
                        }
                    } );

                } else {

                    // Without a video the frame is hidden, and the image is shown instead if the
                    // post has one.
                    youtubeFrame.setVisibility ( FrameLayout.GONE );

                    if ( currentPost.getImage () != null && ! currentPost.getImage ().equals ( "" ) ) {
                        imageView.setVisibility ( ImageView.VISIBLE );

                        // Loads asynchronously, showing grey while loading and the no_image
                        // drawable on failure; DiskCacheStrategy.ALL keeps both the source and the
                        // transformed image on disk, so reopening a post avoids a new download.
                        ImageLoader.with ( PostActivity.this ).load ( currentPost.getImage () )
                                .placeholder ( new ColorDrawable ( Color.GRAY ) )
                                .error ( R.drawable.no_image )
                                .diskCacheStrategy ( DiskCacheStrategy.ALL )
                                .into ( imageView );
                    } else {
                        imageView.setVisibility ( ImageView.GONE );
                    }
                }

                // Rebinds only the selected row; because change animations are disabled in
                // onCreate, the row updates in place without a cross-fade.
                if ( adapter != null ) {
                    adapter.notifyItemChanged ( post_index );
                }
            }
        }
    }

    /**
     * The adapter reports a position in postList, which is exactly the index showPost expects.
     */
    @Override
    public void onItemClick (int position , View v) {
        showPost ( position );
    }

    /**
     * Starts MainActivity explicitly instead of returning to whatever activity lies beneath this
     * one on the back stack.
     */
    @Override
    public void onBackPressed () {
        startActivity ( new Intent( PostActivity.this , MainActivity.class ) );
        finish ( );
    }

    /**
     * Without a TAG_POST extra the index defaults to -1, and the activity keeps its bare layout
     * with no adapter attached.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_post );

        titleView = findViewById ( R.id.tvTitle );
        contentView = findViewById ( R.id.tvContent );
        imageView = findViewById ( R.id.ivPost );
        youtubeFrame = findViewById ( R.id.frameYoutube );
        RecyclerView rv = findViewById ( R.id.rvPosts );

        // This index refers to SplashActivity.posts, the shared list filled by the splash screen,
        // and not to postList.
        int post_index = getIntent ( ).getIntExtra ( "TAG_POST" , - 1 );

        if ( post_index != - 1 ) {

            currentPost = SplashActivity.posts.get ( post_index );
            if ( currentPost != null ) {
                // Collects every post whose category equals the selected post's category exactly,
                // case included, and keeps the selected post among them. Example: shared posts A
                // (cat x), B (cat y) and C (cat x) with index 2 give postList [A, C], with C
                // flagged as selected.
                for ( int i = 0; i < SplashActivity.posts.size ( ); i++ ) {
                    if ( SplashActivity.posts.get ( i ).getCategory ().equals ( currentPost.getCategory () ) ) {

                        if ( i == post_index ) {
                            SplashActivity.posts.get ( i ).setSelected ( true );
                        }
                        postList.add ( SplashActivity.posts.get ( i ) );
                    }
                }

                // Tells RecyclerView that item changes never alter its own size, so it can skip a
                // full relayout when showPost notifies the adapter.
                rv.setHasFixedSize ( true );

                adapter = new PostAdapter ( postList , this , true );

                ( (SimpleItemAnimator) rv.getItemAnimator ( ) ).setSupportsChangeAnimations ( false );
                // The line above disables change animations so that notifyItemChanged redraws rows
                // in place; its cast relies on the default item animator being a
                // SimpleItemAnimator.
                rv.setAdapter ( adapter );
                adapter.setOnItemClickListener ( this );

                PostsGridLayoutManager layoutManager = new PostsGridLayoutManager( this , 1 , postList );

                rv.setLayoutManager ( layoutManager );


                // Draws the initial post with the same rules as showPost but without notifying the
                // adapter, because its selected flag was set during the category scan, before the
                // adapter existed.
                if ( currentPost.getTitle () != null && ! currentPost.getTitle ().equalsIgnoreCase ( "" ) ) {
                    titleView.setText ( currentPost.getTitle () );
                    titleView.setVisibility ( TextView.VISIBLE );
                } else {
                    titleView.setVisibility ( TextView.GONE );
                }


                if ( currentPost != null && currentPost.getContent () != null && ! currentPost.getContent ().equals ( "" ) ) {
                    contentView.setText ( currentPost.getContent () );
                    contentView.setVisibility ( TextView.VISIBLE );
                } else {
                    contentView.setVisibility ( TextView.GONE );
                }


                if ( currentPost.getYoutube () != null && ! currentPost.getYoutube ().equals ( "" ) ) {
                    imageView.setVisibility ( ImageView.GONE );
                    youtubeFrame.setVisibility ( FrameLayout.VISIBLE );

                    // Same player setup as in showPost, here for the post opened from the Intent.
                    final YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance ();
                    FragmentTransaction transaction = getSupportFragmentManager ( ).beginTransaction ( );
                    transaction.replace ( youtubeFrame.getId ( ) , youTubePlayerFragment ).commit ( );

                    youTubePlayerFragment.initialize ( "" , new YouTubePlayer.OnInitializedListener ( ) {
                        @Override
                        public void onInitializationFailure (YouTubePlayer.Provider provider , YouTubeInitializationResult errorReason) {

                            String errorMessage = errorReason.toString ( );
                            Toast.makeText ( PostActivity.this , errorMessage , Toast.LENGTH_LONG ).show ( );
                            Log.d ( "errorMessage:" , errorMessage );

                        }

                        @Override
                        public void onInitializationSuccess (YouTubePlayer.Provider provider , YouTubePlayer player , boolean wasRestored) {
                            if ( ! wasRestored ) {
                                player.setPlayerStyle ( YouTubePlayer.PlayerStyle.DEFAULT );
                                player.setShowFullscreenButton ( false );
                                player.cueVideo ( currentPost.getYoutube () );
                                player.play ( );
                            }
                        }
                    } );

                } else {

                    // Image fallback for the initial post, with the same placeholder, error image
                    // and disk caching as in showPost.
                    youtubeFrame.setVisibility ( FrameLayout.GONE );

                    if ( currentPost.getImage () != null && ! currentPost.getImage ().equals ( "" ) ) {
                        imageView.setVisibility ( ImageView.VISIBLE );

                        ImageLoader.with ( PostActivity.this ).load ( currentPost.getImage () )
                                .placeholder ( new ColorDrawable ( Color.GRAY ) )
                                .error ( R.drawable.no_image )
                                .diskCacheStrategy ( DiskCacheStrategy.ALL )
                                .into ( imageView );
                    } else {
                        imageView.setVisibility ( ImageView.GONE );
                    }
                }
            }
        }
    }

}
