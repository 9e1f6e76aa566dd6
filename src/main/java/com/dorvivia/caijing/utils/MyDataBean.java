/*
 * Holds three string values, fens, guanzhu and comments, which can only be read through getters.
 */
package com.dorvivia.caijing.utils;

public class MyDataBean {

    private String fens;
    private String guanzhu;
    private String comments;

    public String getFens() {
        return fens;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public String getComments() {
        return comments;
    }
}
