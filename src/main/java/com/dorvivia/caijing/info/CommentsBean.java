/*
 * One comment's text, time, commenter name and avatar, which CommentsListAdapter reads to fill a
 * comment row; it has getters only.
 */
package com.dorvivia.caijing.info;

public class CommentsBean {

    private String content;
    private String addtime;
    private String realname;
    private String avatar;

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
