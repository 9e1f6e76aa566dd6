/*
 * Read-only title, content and addtime strings of one message, filled by reflection because no
 * setters exist.
 */
package com.dorvivia.caijing.info;

public class MyMessageBean {

    private String title;
    private String content;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
