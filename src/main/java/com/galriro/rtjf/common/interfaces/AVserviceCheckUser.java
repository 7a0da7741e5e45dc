/*
 * Static helpers for the CheckUser cloud class: register the subclass, fetch one record by id, and
 * list the records that match a group id, a user id and a zbdtid together.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.CheckUser;

import java.util.Collections;
import java.util.List;

/**
* 查询组用户权限
*
*/
public class AVserviceCheckUser{

    public static void AVInit(Context ctx) {
    	AVObject.registerSubclass(CheckUser.class);
    }
    
    public static void fetchTodoById(String objectId, GetCallback<AVObject> getCallback) {
        CheckUser todo = new CheckUser();
        //设置 objectId
        todo.setObjectId(objectId);

        todo.fetchInBackground(getCallback);
    }
    
    
    /**
     * The three whereEqualTo conditions must all match, and at most 1000 records are returned.
     * find blocks, so call this method off the main thread.
     */
    public static List<CheckUser> findTodos(String mGroupId,String mUserID,String mzbdtid) {
    	//条件查询(多条)
        AVQuery<CheckUser> query = AVQuery.getQuery(CheckUser.class);
        query.whereEqualTo("GroupId", mGroupId);
        query.whereEqualTo("UserID", mUserID);
        query.whereEqualTo("zbdtid", mzbdtid);
        query.limit(1000);

        // On failure, the immutable empty list is returned, the same as when nothing matches.
        List<CheckUser> todos = Collections.emptyList();
        try {
            todos = query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }

        return todos;
    }

    public static void searchQuery(String inputSearch) {
		AVSearchQuery<CheckUser> searchQuery = new AVSearchQuery <CheckUser> (inputSearch);
        searchQuery.search();

    }
}
