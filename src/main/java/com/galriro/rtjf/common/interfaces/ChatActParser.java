/*
 * Converts a server reply whose first element holds, as JSON text, an array of chat activity
 * objects into ChatAct items placed in a caller-supplied list. getInstance hands out one lazily
 * created parser with no fields, and parseJson copies seventeen string fields from each object.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.ChatAct;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatActParser implements JsonParserInterface<List<ChatAct>> {
        private static ChatActParser instance=null;
    private ChatActParser(){}
    /**
     * Synchronized so concurrent first calls cannot each create an instance; the parser keeps no
     * state, so one instance serves every caller.
     */
    public static synchronized ChatActParser getInstance(){
        if (instance==null){
            instance=new ChatActParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatAct> list, JSONArray response) {
        // An empty response makes get(0) throw, which the catch swallows, leaving list unchanged.
        try {
            // the first element carries the actual array as JSON text
            JSONArray innerJsonArray = new JSONArray(response.get(0).toString());
            Log.e("消息innerJsonArray", innerJsonArray.toString());
                for (int i = 0; i < innerJsonArray.length(); i++) {
                    JSONObject result = innerJsonArray.getJSONObject(i);
                    Log.e("消息getJSONObject", result.toString());
                    ChatAct mChatAct=new ChatAct();
                    // optString yields an empty string for a missing key, so absent fields do not
                    // stop parsing; only a non-object element or bad inner JSON ends the loop,
                    // keeping items already added.
                    mChatAct.setRsmainkeyid(result.optString("Rsmainkeyid"));
                    mChatAct.setMsg(result.optString("Msg"));
                    mChatAct.setAuditStatus(result.optString("AuditStatus"));
                    mChatAct.setAddTime(result.optString("AddTime"));
                    mChatAct.setUserId(result.optString("UserId"));
                    mChatAct.setUserName(result.optString("UserName"));
                    mChatAct.setTbName(result.optString("TbName"));
                    mChatAct.setPhoto(result.optString("Photo"));
                    mChatAct.setRsStatus(result.optString("RsStatus"));
                    mChatAct.setGuId(result.optString("GuId"));
                    mChatAct.setRsDatetime(result.optString("RsDatetime"));
                    mChatAct.setZbztId(result.optString("ZbztId"));
                    mChatAct.setUid(result.optString("Uid"));
                    mChatAct.setUName(result.optString("UName"));
                    mChatAct.setMsgType(result.optString("MsgType"));
                    mChatAct.setAccount(result.optString("Account"));
                    mChatAct.setLever(result.optString("Lever"));
                    // Inserting at index i puts the new items, in order, ahead of anything already
                    // in list: with [A,B] and parsed X,Y the list becomes [X,A,B] then [X,Y,A,B].
                    list.add(i, mChatAct);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
