package com.galriro.rtjf.common.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.AVObject;
import com.galriro.rtjf.common.model.UserCid;

/**
 * Writes UserCid records. The save is fire-and-forget, so the caller never learns whether it
 * succeeded.
 */
public class AVserviceUserCid {
    public static void AVInit(Context context){
        AVObject.registerSubclass(UserCid.class);
    }

    public static void createOrUpdateTodo(String todoId, String Cid, String tb){
        UserCid todo = new UserCid();

        /****** 更新记录 */
        if(!TextUtils.isEmpty(todoId)){
            todo.setObjectId(todoId);
        }
        todo.setCidKey(Cid); // 会员
        todo.setTbnameKey(tb);
        todo.saveInBackground();
    }
}
