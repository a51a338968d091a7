/*
 * Sets up a grid of posts in which each item takes a single column and items are always placed
 * right-to-left.
 */
package com.melrerex.melrerex.layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.melrerex.melrerex.model.Post;

import java.util.List;

public class PostsGridLayoutManager extends GridLayoutManager
{
    private List<Post> posts;
    private int spanCount;
    public SpanSizeLookup spanSizeLookup = new SpanSizeLookup()
    {
        @Override
        public int getSpanSize(int position)
        {
            // Every position takes one span, so a row holds spanCount items; with spanCount 3,
            // posts fill three per row.
            return 1;
        }
    };

    public PostsGridLayoutManager(Context context, int spanCount, List<Post> posts)
    {
        super(context, spanCount);
        this.spanCount = spanCount;
        this.posts = posts;
        // Runs after super, which builds the grid, so the lookup replaces the one the grid was
        // created with.
        setSpanSizeLookup(spanSizeLookup);
    }

    // Always lays out items right-to-left
    @Override
    protected boolean isLayoutRTL()
    {
        return true;
    }
}
