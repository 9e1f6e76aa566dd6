/*
 * Response envelope: a code, a message and a payload of type T; the screens here take code 0 as
 * success.
 */
package com.dorvivia.caijing.info;

public class RequestDataBean<T> {

    private Integer code;
    private String message;
    private T value;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
