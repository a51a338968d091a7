/*
 * Plain holder for a category's name and an integer count, filled through its setters.
 */
package com.melrerex.melrerex.model;

public class Category {

    private String name;
    private int count;

    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    public int getCount () {
        return count;
    }

    public void setCount (int count) {
        this.count = count;
    }
}
