package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the ShareSDK service's WeChat friends platform, not the real SDK: only its name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
