/*
 * Gives read-only access to records of the "ArticleList" class in the AVOS cloud store. Each
 * getter fetches one string field by its key constant, and there are no setters, so values come
 * only from objects loaded through the library.
 */
package com.galriro.rtjf.common.model;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * Description:文章等Article列表实体类
 */

@AVClassName(ArticleList.ArticleList_CLASS)
public class ArticleList extends AVObject {

    static final String ArticleList_CLASS = "ArticleList";
    
    /**
     * Stored key names differ from the Java names: getPointTimes_Key reads the field "hits", and
     * getUrl_KEY reads "url".
     */
    private static final String PointTimes_Key = "hits";
    private static final String ArticleGet_Key = "miniTitle";
    private static final String Url_KEY = "url";
    private static final String ArticlePicUrl_KEY = "ArticlePicUrl";
    private static final String LastHitTime_KEY = "LastHitTime";
    private static final String IsOnTop_KEY = "IsOnTop";
    private static final String ArticleTitle_KEY = "ArticleTitle";
    private static final String ClassID_KEY = "ClassID";
    private static final String ArticleID_KEY = "ArticleID";
    
    
    public ArticleList(){
        super();
    }

    /**
     * Returns the key constant "miniTitle" itself rather than a stored value, unlike every other
     * getter here.
     */
    public String getArticleGet_Key() {
        return ArticleGet_Key;
    }

    public String getPointTimes_Key() {
        return getString(PointTimes_Key);
    }

    public String getUrl_KEY() {
        return getString(Url_KEY);
    }

    public String getArticlePicUrl_KEY() {
        return getString(ArticlePicUrl_KEY);
    }

    public String getLastHitTime_KEY() {
        return getString(LastHitTime_KEY);
    }

    public String getIsOnTop_KEY() {
        return getString(IsOnTop_KEY);
    }

    public String getArticleTitle_KEY() {
        return getString(ArticleTitle_KEY);
    }

    public String getClassID_KEY() {
        return getString(ClassID_KEY);
    }

    public String getArticleID_KEY() {
        return getString(ArticleID_KEY);
    }
}
