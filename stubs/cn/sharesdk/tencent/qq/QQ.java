// Stand-in for the ShareSDK sign-in service: the name of a platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
