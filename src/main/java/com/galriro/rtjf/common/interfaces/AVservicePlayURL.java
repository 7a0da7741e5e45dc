/*
 * Queries the cloud PlayURL class, through AVQuery, for the rows that match a room's tvUrl.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.galriro.rtjf.common.model.PlayURL;

import java.util.Collections;
import java.util.List;

/**
 * 直播播放参数: the PlayURL row of a room's tvUrl.
 */
public class AVservicePlayURL {
    public static void AVInit(Context context){
        // Registers PlayURL for its class name so query results come back as PlayURL objects.
        AVObject.registerSubclass(PlayURL.class);
    }

    public static List<PlayURL> findTodos(String tvUrl){
        AVQuery<PlayURL> q = AVQuery.getQuery(PlayURL.class);
        q.whereEqualTo("PlayURL", tvUrl);
        List<PlayURL> todoList = Collections.emptyList();
        try {
            // find() blocks on the network; any failure is logged and the empty list returned, so
            // an error looks the same as no match.
            todoList = q.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }
        return todoList;
    }
}
