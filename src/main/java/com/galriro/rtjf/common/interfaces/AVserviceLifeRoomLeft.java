/*
 * Static helpers for the HomePageZhiboList cloud class: register the subclass, fetch one record by
 * id, list the records whose tb field equals a given value, and start a full-text search.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.HomePageZhiboList;

import java.util.Collections;
import java.util.List;

/**
* 市场行情交易专区列表
*
*/
public class AVserviceLifeRoomLeft{

    public static void AVInit(Context ctx) {
    	AVObject.registerSubclass(HomePageZhiboList.class);
    }
    
    public static void fetchTodoById(String objectId, GetCallback<AVObject> getCallback) {
        HomePageZhiboList todo = new HomePageZhiboList();
        //设置 objectId
        todo.setObjectId(objectId);

        todo.fetchInBackground(getCallback);
    }

    
    
    /**
     * No limit or skip is set, so the service's default limit caps how many records come back.
     * find blocks, so call this method off the main thread.
     */
    public static List<HomePageZhiboList> findTodos(String tb) {
    	//条件查询(多条)
        AVQuery<HomePageZhiboList> query = AVQuery.getQuery(HomePageZhiboList.class);
        query.whereEqualTo("tb", tb);

        // A failed query yields the immutable empty list, so an error looks the same as no
        // matches.
        List<HomePageZhiboList> todos = Collections.emptyList();
        try {
            todos = query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }

        return todos;
    }

    public static void searchQuery(String inputSearch) {
		AVSearchQuery<HomePageZhiboList> searchQuery = new AVSearchQuery <HomePageZhiboList> (inputSearch);
        searchQuery.search();

    }
}
