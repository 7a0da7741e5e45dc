package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.galriro.rtjf.common.model.Ad;

import java.util.Collections;
import java.util.List;

/**
 * 广告: the slot of an Ad is its AdID ("1" banner, "2" home pop-up, "3" home static ad, a room's dtid
 * for that room's pop-up).
 */
public class AVserviceBanner {
    public static void AVInit(Context context){
        // Registers Ad as the class that query results are built as; run this before findAdTodos.
        AVObject.registerSubclass(Ad.class);
    }

    public static List<Ad> findTodos(){
        return findAdTodos("1");
    }

    public static List<Ad> findAdTodos(String slot){
        AVQuery<Ad> q = AVQuery.getQuery(Ad.class);
        q.whereEqualTo("AdID", slot);
        // A failed query is logged and yields the empty list, so callers cannot tell it from a
        // slot with no ads.
        List<Ad> todoList = Collections.emptyList();
        try {
            // find() runs the query synchronously, so this must be called off the main thread.
            todoList = q.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }
        return todoList;
    }
}
