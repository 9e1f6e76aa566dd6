/*
 * Holds one news row as seven string fields with getters and no setters or constructor, so
 * whatever fills it must set the fields directly.
 */
package com.dorvivia.caijing.userinfo;

public class NewsCangBean {

    private String news_id;
    private String title;
    private String image;
    private String catename;
    private String realname;
    /**
     * Kept as plain text: no date parsing or formatting happens here.
     */
    private String time;
    private String views;

    public String getNews_id() {
        return news_id;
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

    public String getTime() {
        return time;
    }

    public String getViews() {
        return views;
    }
}
