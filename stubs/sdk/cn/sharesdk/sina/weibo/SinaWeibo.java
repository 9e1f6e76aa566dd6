package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the ShareSDK service's Sina Weibo platform, not the real SDK: only its name.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
