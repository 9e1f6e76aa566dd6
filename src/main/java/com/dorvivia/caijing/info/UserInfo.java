/*
 * Profile returned inside RequestDataBean by login and getUserInfo and handed to
 * Application.saveUser. id is a string while uid and hasMobile are ints, so a number missing from
 * the source reads as 0 rather than null.
 */
package com.dorvivia.caijing.info;

public class UserInfo {

    private String id;
    private int uid;
    private String realname;
    private String phone;
    private String flashstatus;
    private String avatar;
    private String introductions;
    private String username;
    private int hasMobile;

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getFlashstatus() {
        return flashstatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroductions() {
        return introductions;
    }

    public String getUsername() {
        return username;
    }

    public int getHasMobile() {
        return hasMobile;
    }
}
