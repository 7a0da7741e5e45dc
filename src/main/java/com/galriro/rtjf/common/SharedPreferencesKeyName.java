/*
 * Holds shared string constants, mostly the key names for version, push-setting and user-profile
 * values. It also holds two full request addresses and two pieces of mutable static state that
 * every caller in the process shares. Only those last two fields change at run time.
 */
package com.galriro.rtjf.common;

import java.util.HashMap;
import java.util.Map;

public  class SharedPreferencesKeyName {

    //版本更新
    public static final String MAIN_TAB="main_tab";
    public static final String MAIN_TAB_ID="main_tab_id";
    public static final String NEW_SPLASH="new_splash";
    public static final String NEW_SPLASH_PATH="new_splash_path";
    /**
     * Unlike the surrounding key names, this value is a complete request address with query
     * parameters.
     */
    public static final String NEW_VERSION="https://api.app.example/index.php?access_token=YOUR_ACCESS_TOKEN&encrypt=base64";
    public static final String PATH="path";


    //推送设置
    public static final String LIVE_PUSH="live_push";
    public static final String NEWS_PUSH="news_push";
    public static final String PRICE_UP_PUSH="price_up_push";
    public static final String PRICE_DOWN_PUSH="price_down_push";

    /**
     * A process-wide flag that starts true; nothing in this class ever changes it back.
     */
    public static boolean canClick = true;
    /**
     * The reference is final but the map contents are mutable. It is a plain HashMap, so any
     * access from several threads needs outside locking.
     */
    public static final Map<String,Boolean> shownDialogs = new HashMap<String,Boolean>();

    /**
     * Both are String constants, so their values are the texts "false" and "0", not a boolean or a
     * number.
     */
    public final static String ISFIRSTLOGIN = "false";// 是否是第一次登陆
    public final static String LOGINSTATE = "0";// 登录的状态
    /**
     * 用户名
     */
    public static final String USERNAME = "userName";

    /**
     * 用户性别
     */
    public static final String USERSEX = "sex";

    /**
     * 用户邮箱
     */
    public static final String USEREMAIL = "uEmail";

    /**
     * 用户电话
     */
    public static final String USERPHONE = "mobilePhoneNumber";

    /**
     * 用户头像
     */
    public static final String USERPHOTO = "photo";

    /**
     * 用户生日
     */
    public static final String USERBIRTHDAY = "birthday";

    /**
     * 用户id
     */
    public static final String USERID = "useId";


    public final static String LAST_TIME = "last_time"; // 上次登陆的时间戳

    public static final String CID = "getui_cid";
    public static final String CODE = "Code";
    public static final String GROUP_ID = "GroupID";
    public static final String NICKNAME = "Nickname";
    public static final String NUMBER = "Number";
    /**
     * Another full request address rather than a key name.
     */
    public static final String OPENURL = "http://account.app.example:8011/account/step1.aspx?mid=799&aid=240076";
    public static final String OUTLOGIN = "OutLogin";
    public static final String PLAYURL = "PlayUrl";
    public static final String SLTOKEN = "SLToken";
    public static final String TB = "tb";
    public static final String USERHEADER = "UserHeader";
    /**
     * This key, "UserID", is distinct from USERID ("useId"). A reader must use the same constant
     * the writer used, or the lookup misses.
     */
    public static final String USER_ID = "UserID";
    public static final String USER_SID = "user_sid";

}
