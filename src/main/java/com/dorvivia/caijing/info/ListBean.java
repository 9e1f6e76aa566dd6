package com.dorvivia.caijing.info;

import java.util.List;

public class ListBean<T> {

    private Integer code;
    private String message;
    private List<T> value;
    private int totalpage;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getValue() {
        return value;
    }

    public int getTotalpage() {
        return totalpage;
    }
}
