/*
 * Holds the time, title and content of one item as strings; with no setters, only reflection, such
 * as a JSON mapper, can fill them.
 */
package com.dorvivia.caijing.info;

public class KuaixunBean {

    private String time;
    private String title;
    private String content;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
