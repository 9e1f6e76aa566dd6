/*
 * One user entry holding uid, gid, avatar, name, add time and introduction text, all strings
 * exposed through getters with no setters.
 */
package com.dorvivia.caijing.info;

public class FunsBean {

    private String uid;
    private String gid;
    private String avatar;
    private String realname;
    private String addtime;
    private String introductions;

    public String getUid() {
        return uid;
    }

    public String getGid() {
        return gid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getIntroductions() {
        return introductions;
    }
}
