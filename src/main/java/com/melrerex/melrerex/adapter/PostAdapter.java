/*
 * Binds a list of posts to RecyclerView cells. Each cell is an item_post view used as a TextView
 * that shows the post title. Taps are reported with the cell's adapter position to at most one
 * listener, set after construction. The list is kept by reference, so the adapter always reads the
 * caller's current list.
 */
package com.melrerex.melrerex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerex.melrerex.R;
import com.melrerex.melrerex.model.Post;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter < PostAdapter.ViewHolder > {

    public interface OnItemClickListener {
        void onItemClick (int position , View v);
    }

    private final List < Post > posts;
    private final Context context;
    /**
     * When false, every cell gets a transparent background whatever the posts' selected flags say.
     */
    private final boolean markSelected;
    private OnItemClickListener onItemClickListener;

    public PostAdapter (List < Post > posts , Context context , boolean markSelected) {
        this.posts = posts;
        this.context = context;
        this.markSelected = markSelected;
    }

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent , int viewType) {
        return new ViewHolder ( LayoutInflater.from ( context ).inflate ( R.layout.item_post , parent , false ) );
    }

    @Override
    public void onBindViewHolder (ViewHolder holder , int position) {
        Post post = posts.get ( position );
        holder.titleView.setText ( post.getTitle ( ) );
        // Both branches set a colour because RecyclerView reuses holders. Always writing
        // transparent keeps a grey highlight from carrying over to an unselected post.
        holder.titleView.setBackgroundColor ( markSelected && post.isSelected ( ) ? Color.LTGRAY : Color.TRANSPARENT );
    }

    @Override
    public int getItemCount () {
        return posts.size ( );
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView titleView;

        ViewHolder (View itemView) {
            super ( itemView );
            // Assumes the root of item_post is itself a TextView; any other root throws
            // ClassCastException here.
            titleView = (TextView) itemView;
            itemView.setOnClickListener ( this );
        }

        @Override
        public void onClick (View v) {
            // A tap before setOnItemClickListener is called is ignored.
            if ( onItemClickListener != null ) {
                onItemClickListener.onItemClick ( getAdapterPosition ( ) , v );
            }
        }
    }
}
