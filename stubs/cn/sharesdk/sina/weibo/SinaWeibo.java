// Stand-in for the ShareSDK sign-in service: the name of a platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
