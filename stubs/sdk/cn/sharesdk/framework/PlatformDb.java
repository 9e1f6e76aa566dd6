package cn.sharesdk.framework;

import com.google.gson.Gson;

/**
 * Stand-in for the ShareSDK service's store of the signed-in platform account, not the real SDK.
 * The account comes from the settings sharesdk.userid, sharesdk.unionid, sharesdk.nickname and
 * sharesdk.icon (system properties), with a default account whose icon the API server serves.
 */
public class PlatformDb {
    private String userID;
    private String unionid;
    private String nickname;
    private String icon;

    void signIn() {
        userID = System.getProperty("sharesdk.userid", "wx_demo_openid");
        unionid = System.getProperty("sharesdk.unionid", "wx_demo_unionid");
        nickname = System.getProperty("sharesdk.nickname", "微信用户");
        icon = System.getProperty("sharesdk.icon",
                System.getProperty("caijing.api", "http://127.0.0.1:18080/") + "images/u1.png");
    }

    void clear() {
        userID = unionid = nickname = icon = null;
    }

    public String exportData() {
        return new Gson().toJson(this);
    }

    public String getUserId() {
        return userID;
    }

    public String getUserIcon() {
        return icon;
    }

    public String getUserName() {
        return nickname;
    }
}
