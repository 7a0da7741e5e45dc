/*
 * Wraps a LeanCloud "LiveMessage" record with an author name, title, image URL, publish time,
 * voice URL and voice length, plus a separate id key. Every field is read with getString except
 * VoiceTime, which is read with getInt and has no setter. equals and hashCode look only at the
 * five display strings, so two records with different ids but identical content count as the same
 * message in hash-based collections.
 */
package com.galriro.rtjf.common.model;

import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("LiveMessage")
public class LiveMessage extends AVObject {
    static final String _CLASS = "LiveMessage";
    private static final String PUBLISH_TIME_KEY = "rsDatetime";//发布时间
    private static final String AUTHOR_KEY = "FxsName";//发布讲师
    private static final String TITLE_KEY = "Title";//课程标题
    private static final String IMG_URL_KEY = "ImgUrl";//图片资源
    /**
     * Reached through getonLyIdKey and setonLyIdKey; toString prints it first.
     */
    private static final String ID_KEY =  "rsMainkeyID";
    private static final String VOICEURL_KEY = "VoiceUrl";
    private static final String VoiceTime_KEY = "VoiceTime";

    /**
     * Read as an int, unlike the string fields, and this class gives it no typed setter.
     */
    public int getVoiceTime_KEY() {
        return getInt(VoiceTime_KEY);
    }

    public String getonLyIdKey(){return getString(ID_KEY);}
    public void setonLyIdKey(String value){put(ID_KEY,value);}

    public String getPulishKey() {
        return getString(PUBLISH_TIME_KEY);
    }
    public void setPulishKey(String value){put(PUBLISH_TIME_KEY,value);}

    public String getImageUrl() {
        return getString(IMG_URL_KEY);
    }
    public void setImageUrl(String value){put(IMG_URL_KEY,value);}

    public String getTitleKey() {
        return getString(TITLE_KEY);
    }
    public void setTitleKey(String value){put(TITLE_KEY,value);}

    public String getVoiceUrlKey() {
        return getString(VOICEURL_KEY);
    }
    public void setVoiceUrlKey(String value){put(VOICEURL_KEY,value);}

    public String getAUTHOR_KEY() {
        return getString(AUTHOR_KEY);
    }
    public void setAUTHOR_KEY(String value){put(AUTHOR_KEY,value);}


    /**
     * Casts without an instanceof check, so a null or non-LiveMessage argument throws; a missing
     * field equals only a missing field. The id and VoiceTime take part neither here nor in
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        LiveMessage message= (LiveMessage) o;

        return TextUtils.equals(getAUTHOR_KEY(), message.getAUTHOR_KEY())&& TextUtils.equals(getImageUrl(), message.getImageUrl())&&
                TextUtils.equals(getPulishKey(), message.getPulishKey())&&TextUtils.equals(getTitleKey(), message.getTitleKey())&&  TextUtils.equals(getVoiceUrlKey(), message.getVoiceUrlKey());

    }

    @Override
    public int hashCode() {
        // Concatenating the same five strings keeps the hash consistent with equals: fields that
        // match under TextUtils.equals give the same joined text, and a null field turns into the
        // text "null" instead of throwing. For example, author "A", title "T" and three null
        // fields hash the string "AnullnullTnull". Different splits such as ("ab","c") and
        // ("a","bc") give the same hash, which only costs a collision.
        return (getAUTHOR_KEY() + getImageUrl() + getPulishKey() + getTitleKey() + getVoiceUrlKey()).hashCode();
    }

    @Override
    public String toString() {
        // Debug text: fixed labels, each followed by a getter's result, with null fields printed
        // as "null".
        return  "getonLyIdKey:"+getonLyIdKey()+"  "+
                "getAUTHOR_KEY:"+getAUTHOR_KEY()+"    "+
                "getImageUrl:"+getImageUrl()+"    "+
                "getPulishKey："+getPulishKey()+"    "+
                "getTitleKey:"+getTitleKey()+"    "+
                "getVoiceUrlKey:"+getVoiceUrlKey()+"    "+
                "getoVoiceTime_KEY:"+getAUTHOR_KEY();
    }
}
