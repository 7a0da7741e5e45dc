// Stand-in for the ShareSDK sign-in service: the account data of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName, userId, userName, userIcon, userGender;

    PlatformDb(String platformName, String userId, String userName, String userIcon, String userGender) {
        this.platformName = platformName;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
