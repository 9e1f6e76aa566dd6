/*
 * Wraps an avatar object whose nested Avatar class holds a single path string.
 */
package com.dorvivia.caijing.info;

public class fileBean {

    private Avatar avatar;

    public Avatar getAvatar() {
        return avatar;
    }

    public static class Avatar {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
