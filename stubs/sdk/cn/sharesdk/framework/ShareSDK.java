package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK service's entry point, not the real SDK.
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
