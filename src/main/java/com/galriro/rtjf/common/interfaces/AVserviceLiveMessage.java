/*
 * Registers the LiveMessage cloud class and pages through messages that match a tb value and exact
 * startTime and endTime strings, ten per call, with a blocking query.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.LiveMessage;

import java.util.Collections;
import java.util.List;

/**
* 上传消息缓存数据
*
*/
public class AVserviceLiveMessage{

    public static void AVInit(Context ctx) {
    	AVObject.registerSubclass(LiveMessage.class);
    }
    

    public static List<LiveMessage> findTodos(int skip,String tb,String startTime,String endTime) {
    	//条件查询(多条)
        AVQuery<LiveMessage> query = AVQuery.getQuery(LiveMessage.class);
        // Logs the four arguments joined with no separators.
        Log.e("回调时间：",skip+tb+startTime+endTime);
        query.skip(skip);//跳过前skip个元素
        query.whereEqualTo("tb", tb);
        // Both times are compared for exact string equality, not as a range.
        query.whereEqualTo("startTime", startTime);
        query.whereEqualTo("endTime", endTime);
        query.limit(10);

        // On failure, the immutable empty list is returned, the same as for an empty page.
        List<LiveMessage> todos = Collections.emptyList();
        try {
            todos = query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }

        return todos;
    }

    public static void searchQuery(String inputSearch) {
		AVSearchQuery<LiveMessage> searchQuery = new AVSearchQuery <LiveMessage> (inputSearch);
        searchQuery.search();

    }
}
