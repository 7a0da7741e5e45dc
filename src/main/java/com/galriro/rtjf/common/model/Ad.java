/*
 * Maps the "Ad" class of the AVOS cloud store to an AVObject subclass, and each accessor reads or
 * writes one string field of the object's key-value data under the key constants below.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Description:广告实体类Ad
 */

@AVClassName(Ad._CLASS)
public class Ad extends AVObject {

    /**
     * Read by the annotation to bind this subclass to the stored class name.
     */
    static final String _CLASS = "Ad";

    /**
     * Each constant names the stored field that a getter and setter share, so changing a value
     * changes which field is read and written.
     */
    private static final String ADID_KEY = "AdID";
    private static final String LINKURL_KEY = "LinkUrl";
    private static final String IMGURL_KEY = "ImageUrl";
    private static final String TITLE_KEY = "AdTitle";

    public Ad(){
        super();
    }

    public String getAdidKey() {
        return  getString(ADID_KEY);
    }

    public void setAdidKey(String adid_key) {
        put(ADID_KEY,adid_key);
    }

    public String getLinkurlKey() {
        return getString(LINKURL_KEY);
    }

    public void setLinkurlKey(String linkurl_key) {
        put(LINKURL_KEY,linkurl_key);
    }

    public String getImgurlKey() {
        return getString(IMGURL_KEY);
    }

    public void setImgurlKey(String imgurl_key) {
        put(IMGURL_KEY,imgurl_key);
    }

    public String getTitleKey(){
        return getString(TITLE_KEY);
    }

    public void setTitleKey(String title_key) {
        put(TITLE_KEY,title_key);
    }

}
