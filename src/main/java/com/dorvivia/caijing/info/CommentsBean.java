package com.dorvivia.caijing.info;

public class CommentsBean {

    private String id;
    private String uid;
    private String news_id;
    private String title;
    private String content;
    private String addtime;
    private String realname;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }
}
