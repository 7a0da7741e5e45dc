/*
 * Static helpers for the ArticleList cloud class. They register the subclass with the SDK, fetch
 * one record by id, create or update a record's content field, page through records ten at a time
 * and start a full-text search. Subclass registration in AVInit is the SDK step that maps stored
 * objects to ArticleList.
 */
package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.ArticleList;

import java.util.Collections;
import java.util.List;

/**
* 上传资讯文章列表缓存数据
*
*/
public class AVserviceArticleList{

    public static void AVInit(Context ctx) {
    	AVObject.registerSubclass(ArticleList.class);
    }
    
    /**
     * Builds an empty object that carries only the id. fetchInBackground then fills it and hands
     * the result to the callback later, so this method returns at once.
     */
    public static void fetchTodoById(String objectId, GetCallback<AVObject> getCallback) {
        ArticleList todo = new ArticleList();
        //设置 objectId
        todo.setObjectId(objectId);

        todo.fetchInBackground(getCallback);
    }

    public static void createOrUpdateTodo(String objectId, String content, SaveCallback saveCallback) {
        ArticleList todo = new ArticleList();

        // A null or empty id leaves the object without one, so saving creates a new record;
        // otherwise the existing record's content is overwritten.
        if (!TextUtils.isEmpty(objectId)) {
            todo.setObjectId(objectId);
        }
        todo.put("content", content);

        todo.saveInBackground(saveCallback);
    }
    
    
    /**
     * skip is the offset; for example, skip 20 returns records 21 to 30. find is a blocking
     * network call, so it must not run on the main thread.
     */
    public static List<ArticleList> findTodos(int skip) {
    	//条件查询(多条)
        AVQuery<ArticleList> query = AVQuery.getQuery(ArticleList.class);
        query.skip(skip);//跳过前skip个元素
        query.limit(10);

        // If the query fails, the immutable empty list comes back, so callers cannot tell an error
        // from no results.
        List<ArticleList> todos = Collections.emptyList();
        try {
            todos = query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }

        return todos;
    }

    public static void searchQuery(String inputSearch) {
    	AVSearchQuery<ArticleList> searchQuery = new AVSearchQuery <ArticleList> (inputSearch);
        searchQuery.search();

    }
}
