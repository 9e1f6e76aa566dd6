/*
 * Category id and name as strings, exposed through getters only.
 */
package com.dorvivia.caijing.info;

public class NewCateBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
