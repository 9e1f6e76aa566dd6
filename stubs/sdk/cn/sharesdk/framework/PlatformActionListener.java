package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK service's result listener, not the real SDK.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
