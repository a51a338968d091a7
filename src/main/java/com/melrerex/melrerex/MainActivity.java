/*
 * Shows the posts held in SplashActivity.posts as a two-column grid; tapping a cell opens
 * PostActivity for that post and closes this screen. The adapter and the layout manager both read
 * that same shared list, so the list must be filled before this activity is created.
 */
package com.melrerex.melrerex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrerex.melrerex.adapter.PostAdapter;
import com.melrerex.melrerex.layout_manager.PostsGridLayoutManager;

public class MainActivity extends AppCompatActivity implements PostAdapter.OnItemClickListener {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_main );

        RecyclerView rv = findViewById ( R.id.rvPosts );
        PostAdapter adapter = new PostAdapter ( SplashActivity.posts , this , false );
        adapter.setOnItemClickListener ( this );
        rv.setAdapter ( adapter );
        rv.setLayoutManager ( new PostsGridLayoutManager ( this , 2 , SplashActivity.posts ) );
    }

    @Override
    public void onItemClick (int position , View v) {
        Intent intent = new Intent ( MainActivity.this , PostActivity.class );
        // The position from the adapter indexes the same list the adapter draws. The extra carries
        // the post's id, not the position: a tap on cell 1 sends posts.get(1).getId().
        intent.putExtra ( "TAG_POST" , SplashActivity.posts.get ( position ).getId ( ) );
        startActivity ( intent );
        finish ( );
    }
}
