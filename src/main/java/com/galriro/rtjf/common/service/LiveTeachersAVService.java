/*
 * Gives the same fetch, query and search helpers as the live-list service, but only for
 * FanFxsMessTeam records. AVInit registers that class alone, and it must run before the typed
 * query. fetchLiveStyleById fills the record asynchronously through its callback. findLiveLists
 * blocks on find() and returns an empty list on failure.
 */
package com.galriro.rtjf.common.service;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.FanFxsMessTeam;

import java.util.Collections;
import java.util.List;

public class LiveTeachersAVService {
    public static void AVInit(Context context){
        //注册avobject子类
        AVObject.registerSubclass(FanFxsMessTeam.class);
    }

    /**
     * 根据 objectId 获取老师信息
     * @param objectID 老师 id
     */
    public static void fetchLiveStyleById(String objectID,
                                          GetCallback<AVObject> callback) {
        // 构建无数据的 AVObject 对象
        FanFxsMessTeam mLiveStyle = new FanFxsMessTeam();
        // 设置 objectId
        mLiveStyle.setObjectId(objectID);
        // 后台拉取 objectId 对应的内容，并异步通知 callback
        mLiveStyle.fetchInBackground(callback);
    }

    /**
     * 查找特定 类型的老师
     */
    public static List<FanFxsMessTeam> findLiveLists(String liveid) {
        AVQuery<FanFxsMessTeam> query = AVQuery.getQuery(FanFxsMessTeam.class);
        // The match uses the same "dtid" field as findTeam in the live-list service, but with no
        // ordering and at most 10 results instead of 1000.
        query.whereEqualTo("dtid", liveid);
        query.limit(10);
        try {
            return query.find();
        } catch (Exception e) {
            Log.e("tag","Query LiveStyles failed.", e);
        }
        // Reached only when the query threw, so a failure looks like "no teachers".
        return Collections.emptyList();
    }

    /**
     * 搜索直播老师信息
     */

    public static void searchQuery(String inputSearch){
        AVSearchQuery searchQuery = new AVSearchQuery<FanFxsMessTeam>(inputSearch);
        searchQuery.search();
    }

}
