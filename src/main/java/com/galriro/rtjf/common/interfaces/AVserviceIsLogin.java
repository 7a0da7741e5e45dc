/*
 * Registers the IsLogin cloud class and reads at most one of its records with a blocking query.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.IsLogin;

import java.util.Collections;
import java.util.List;

public class AVserviceIsLogin{

    public static void AVInit(Context ctx) {
    	AVObject.registerSubclass(IsLogin.class);
    }
    

    /**
     * No filter or ordering is set, so the server decides which record comes back. An empty list
     * means either no record or a failed query.
     */
    public static List<IsLogin> findTodos() {
    	//条件查询
        AVQuery<IsLogin> query = AVQuery.getQuery(IsLogin.class);
        query.limit(1);

        List<IsLogin> todos = Collections.emptyList();
        try {
            todos = query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }

        return todos;
    }

    public static void searchQuery(String inputSearch) {
    	AVSearchQuery<IsLogin> searchQuery = new AVSearchQuery <IsLogin> (inputSearch);
        searchQuery.search();

    }
}
