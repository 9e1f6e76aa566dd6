/*
 * Three message-setting flags kept as strings; msgSettingActivity treats exactly "1" as on and any
 * other value as off.
 */
package com.dorvivia.caijing.info;

public class MsgSettingBean {

    private String is_notify;
    private String is_comment;
    private String is_fans;

    public String getIs_notify() {
        return is_notify;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getIs_fans() {
        return is_fans;
    }
}
