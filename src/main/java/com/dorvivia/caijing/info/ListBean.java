/*
 * A generic page of results: a list of T plus the total page count.
 */
package com.dorvivia.caijing.info;

import java.util.List;

public class ListBean<T> {

    private List<T> value;
    private int totalpage;

    public List<T> getValue() {
        return value;
    }

    public int getTotalpage() {
        return totalpage;
    }
}
