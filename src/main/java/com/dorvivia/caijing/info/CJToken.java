/*
 * Read-only holder of a token string and an int expires value, both exposed through getters.
 */
package com.dorvivia.caijing.info;

public class CJToken {

    private String token;
    private int expires;

    public String getToken() {
        return token;
    }

    public int getExpires() {
        return expires;
    }
}
