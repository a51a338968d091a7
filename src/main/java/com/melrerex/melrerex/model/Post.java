/*
 * Plain holder for one post read from the downloaded list: id, category, title, text content,
 * favourite flag, image, keyword and YouTube video id. The selected flag marks posts the post
 * screen has opened, and PostAdapter greys those cells when it is told to mark them.
 */
package com.melrerex.melrerex.model;

public class Post {

    private int id;
    private String category;
    private String title;
    private String content;
    private boolean favorite;
    private String image;
    private String keyword;
    private String youtube;
    /**
     * Starts false. PostActivityTest shows it set for the opened post and then for the post tapped
     * in that screen's list.
     */
    private boolean selected;

    public int getId () {
        return id;
    }

    public void setId (int id) {
        this.id = id;
    }

    public String getCategory () {
        return category;
    }

    public void setCategory (String category) {
        this.category = category;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public String getContent () {
        return content;
    }

    public void setContent (String content) {
        this.content = content;
    }

    public boolean isFavorite () {
        return favorite;
    }

    public void setFavorite (boolean favorite) {
        this.favorite = favorite;
    }

    public String getImage () {
        return image;
    }

    public void setImage (String image) {
        this.image = image;
    }

    public void setKeyword (String keyword) {
        this.keyword = keyword;
    }

    public String getYoutube () {
        return youtube;
    }

    public void setYoutube (String youtube) {
        this.youtube = youtube;
    }

    public boolean isSelected () {
        return selected;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }
}
