/*
 * Detail record of one news item: text, two urls, category, author profile, view count, keywords
 * and the is_cang and is_guanzhu flags, all kept as strings. It has only getters, so its values
 * come from reflective filling such as JSON parsing, and fields left out of the source stay null.
 */
package com.dorvivia.caijing.info;

public class NewInfoBean {

    private String title;
    private String description;
    private String murl;
    private String wapv2url;
    private String class_id;
    private String uid;
    private String vip;
    private String avatar;
    private String realname;
    /**
     * A string, so it must be parsed before any counting or comparison by size.
     */
    private String views;
    private String keywords;
    private String introductions;
    private String is_cang;
    private String is_guanzhu;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMurl() {
        return murl;
    }

    public String getWapv2url() {
        return wapv2url;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getUid() {
        return uid;
    }

    public String getVip() {
        return vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getViews() {
        return views;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getIntroductions() {
        return introductions;
    }

    public String getIs_cang() {
        return is_cang;
    }

    public String getIs_guanzhu() {
        return is_guanzhu;
    }
}
