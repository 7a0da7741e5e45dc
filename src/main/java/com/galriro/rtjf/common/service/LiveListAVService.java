/*
 * Wraps the cloud SDK's queries for ZhiboList records and FanFxsMessTeam records. AVInit registers
 * both model classes with the SDK, and the typed queries below rely on that registration, so it
 * has to run first. fetchLiveListById is asynchronous and reports through its callback.
 * findLiveLists and findTeam call the blocking find() and return its list directly. On any failure
 * they log the error and return an empty list, so callers cannot tell an error apart from no
 * matches.
 */
package com.galriro.rtjf.common.service;

import android.content.Context;
import android.util.Log;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.search.AVSearchQuery;
import com.galriro.rtjf.common.model.FanFxsMessTeam;
import com.galriro.rtjf.common.model.ZhiboList;

import java.util.Collections;
import java.util.List;

public class LiveListAVService {
    /**
     * Call this once before any fetch or query here, so the SDK can build ZhiboList and
     * FanFxsMessTeam instances from server data.
     */
    public static void AVInit(Context context){
        //注册avobject子类
        AVObject.registerSubclass(ZhiboList.class);
        AVObject.registerSubclass(FanFxsMessTeam.class);
    }

    /**
     * 根据 objectId 获取直播信息
     * @param objectID 直播 id
     */
    public static void fetchLiveListById(String objectID,
                                         GetCallback<AVObject> callback) {
        // 构建无数据的 AVObject 对象
        ZhiboList mLiveList = new ZhiboList();
        // 设置 objectId
        mLiveList.setObjectId(objectID);
        // 后台拉取 objectId 对应的内容，并异步通知 callback
        mLiveList.fetchInBackground(callback);
    }

    /**
     * 查找特定 类型的直播信息
     */
    public static List<ZhiboList> findLiveLists(String tb) {
        AVQuery<ZhiboList> query = AVQuery.getQuery(ZhiboList.class);

        // Only records whose "tb" field equals the given string match; no sort order or limit is
        // set here.
        query.whereEqualTo("tb", tb);
        try {
            // find() waits for the server's reply on the calling thread.
            return query.find();
        } catch (Exception e) {
            Log.e("tag","Query LiveLists failed.", e);
        }
        // Reached only when find() threw; the returned empty list is immutable.
        return Collections.emptyList();
    }

    /**
     * 搜索直播信息
     */

    public static void searchQuery(String inputSearch){
        AVSearchQuery searchQuery = new AVSearchQuery<ZhiboList>(inputSearch);
        searchQuery.search();
    }

    /**
     * 搜索教师信息
     */
    public static  List<FanFxsMessTeam> findTeam(String dtId) {
        Log.i("TAG", "5555555555555=" + dtId);
        AVQuery<FanFxsMessTeam> query = AVQuery.getQuery(FanFxsMessTeam.class);
        // Newest updates come first, so when more than 1000 records share the dtid, the 1000 most
        // recently updated are the ones kept.
        query.orderByDescending("updatedAt");
        query.whereEqualTo("dtid", dtId);
        query.limit(1000);
        try {
            return query.find();
        } catch (Exception e) {
            Log.e("tag", "Query todos failed.", e);
        }
        // Reached only after a failed query; the caller gets an immutable empty list.
        return Collections.emptyList();
    }

}
