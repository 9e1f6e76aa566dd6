/*
 * Holds one title string, read through a getter and never set here.
 */
package com.dorvivia.caijing.utils;

public class SearchBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
