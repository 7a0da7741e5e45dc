/*
 * Reads and writes PriceAlarm records in the LeanCloud backend, each keyed by a member id (CID)
 * and a store code and holding an up price and a down price, each with a Boolean status. AVInit
 * must run first; the other methods then build a PriceAlarm shell and save it, fetch it or query
 * for matches.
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
import com.galriro.rtjf.common.model.PriceAlarm;

import java.util.List;

public class AVservicePriceAlarm {
    public static void AVInit(Context context){
        // Registering the subclass lets AVQuery.getQuery(PriceAlarm.class) return PriceAlarm
        // instances rather than plain AVObject, so call this before any query.
        AVObject.registerSubclass(PriceAlarm.class);
    }

    public static void fetchTodoById(String todoId,GetCallback<AVObject> getCallback){
        PriceAlarm todo = new PriceAlarm();
        todo.setObjectId(todoId);
        todo.fetchInBackground(getCallback);
    }

    public static void createOrUpdateTodo(String todoId, String Cid, String Storecode,
                                          Double Upprice,Boolean Upstatus,Double Downprice,
                                          Boolean Downstatus,SaveCallback saveCallback){
        PriceAlarm todo = new PriceAlarm();

        /****** 更新记录 */
        if(!TextUtils.isEmpty(todoId)){
            todo.setObjectId(todoId);
        }


            todo.setCidKey(Cid); // 会员
            todo.setStorecodeKey(Storecode);//商品
            todo.setUppriceKey(Upprice);
            todo.setUpstatusKey(Upstatus);
            todo.setDownpriceKey(Downprice);
            todo.setDownstatusKey(Downstatus);
            // All six fields are written on every call, and the save runs asynchronously with its
            // outcome delivered to saveCallback.
            todo.saveInBackground(saveCallback);

    }

    /**
     * Blocks the calling thread on a network query. A failure is logged and returns null, so
     * callers can tell it from no alarm.
     */
    public static List<PriceAlarm> findTodos(String cid, String storeCode){
            AVQuery<PriceAlarm> q = AVQuery.getQuery(PriceAlarm.class);
            // The two equality conditions combine, so a record must match both cid and storeCode
            // to be returned.
            q.whereEqualTo("CID", cid);
            q.whereEqualTo("StoreCode", storeCode);
        List<PriceAlarm> todoList = null;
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
