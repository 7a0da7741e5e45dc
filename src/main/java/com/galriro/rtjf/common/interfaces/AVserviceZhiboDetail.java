/*
 * Fetches and queries ZhiboDetail records in LeanCloud after AVInit has registered that subclass;
 * fetchTodoById loads one record by object id asynchronously, while findTodos blocks on a query by
 * dtid.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.ZhiboDetail;

import java.util.Collections;
import java.util.List;

public class AVserviceZhiboDetail {
    public static void AVInit(Context context){
        AVObject.registerSubclass(ZhiboDetail.class);
    }

    public static void fetchTodoById(String todoId,GetCallback<AVObject> getCallback){
        ZhiboDetail todo = new ZhiboDetail();
        todo.setObjectId(todoId);
        todo.fetchInBackground(getCallback);
    }

  public static List<ZhiboDetail> findTodos(String dtid){
            AVQuery<ZhiboDetail> q = AVQuery.getQuery(ZhiboDetail.class);
            // Newest updates come first, and a single call returns at most 1000 matching rows.
            q.orderByDescending("updatedAt");
            q.whereEqualTo("dtid", dtid);
            q.limit(1000);
        // On failure the caller gets this immutable empty list, so a failure looks the same as no
        // rows and the result must not be added to.
        List<ZhiboDetail> todoList = Collections.emptyList();
            try {
                todoList = q.find();
            } catch (Exception e) {
                Log.e("tag", "Query todos failed.", e);
            }
            return todoList;
    }

    public static void searchQuery(String q){
        AVSearchQuery searchQuery = new AVSearchQuery(q);

        searchQuery.search();
    }
}
