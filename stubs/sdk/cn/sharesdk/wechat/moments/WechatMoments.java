package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the ShareSDK service's WeChat Moments platform, not the real SDK: only its name.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
