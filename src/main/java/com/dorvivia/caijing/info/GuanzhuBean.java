/*
 * Plain data holder for two string fields, is_guanzhu and id, each read and written through its
 * own getter and setter.
 */
package com.dorvivia.caijing.info;

public class GuanzhuBean {

    private String is_guanzhu;
    private String id;

    public String getIs_guanzhu() {
        return is_guanzhu;
    }

    public void setIs_guanzhu(String is_guanzhu) {
        this.is_guanzhu = is_guanzhu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
