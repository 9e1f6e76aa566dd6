package com.dorvivia.caijing.utils;

public class SearchBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
