package com.dallenor.core.entity;

/**
 * A photo wall tag. Its id is the category of the wall tab; the home tag shows every category.
 */
public class PhotoTagEntity {

    private Integer tagId;
    private String name;
    private boolean home;

    public PhotoTagEntity(int tagId) {
        this.tagId = tagId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }
}
