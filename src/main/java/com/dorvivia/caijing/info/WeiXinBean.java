/*
 * Holds one unionid string, reachable both as a public field and through its accessors.
 */
package com.dorvivia.caijing.info;

public class WeiXinBean {

    public String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
