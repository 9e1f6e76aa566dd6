/*
 * Callback base whose Success and Error hooks do nothing until a subclass overrides them.
 */
package com.dorvivia.caijing.info;

public class OnPostListener {
    public void Success(RequestDataBean requestDataBean) {
    }

    public void Error(String msg) {

    }
}
