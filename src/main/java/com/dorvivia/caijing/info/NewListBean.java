/*
 * Row summary of one news item: id, title, image, category name, author, time and views, all
 * strings with getters only.
 */
package com.dorvivia.caijing.info;

public class NewListBean {

    private String id;
    private String title;
    private String image;
    private String catename;
    private String realname;
    private String time;
    private String views;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCatename() {
        return catename;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * time and views are strings, so sorting or adding them needs parsing first.
     */
    public String getTime() {
        return time;
    }

    public String getViews() {
        return views;
    }
}
