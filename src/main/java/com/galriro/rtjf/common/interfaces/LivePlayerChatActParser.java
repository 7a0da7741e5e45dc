/*
 * Parses the same wrapped chat activity payload as ChatActParser, where the first element holds
 * the real array as JSON text, into ChatAct items with the same seventeen fields. Each item is
 * inserted at the front of the caller's list, so the batch ends up reversed and ahead of older
 * entries. getInstance lazily creates one shared parser.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.ChatAct;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerChatActParser implements JsonParserInterface<List<ChatAct>> {
        private static LivePlayerChatActParser instance=null;
    private LivePlayerChatActParser(){}
    public static synchronized LivePlayerChatActParser getInstance(){
        if (instance==null){
            instance=new LivePlayerChatActParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatAct> list, JSONArray response) {
        // An empty response makes get(0) throw; the catch swallows it and the list is left as it
        // was.
        try {
            // the first element carries the actual array as JSON text
            JSONArray innerJsonArray = new JSONArray(response.get(0).toString());
            Log.e("消息innerJsonArray", innerJsonArray.toString());
                for (int i = 0; i < innerJsonArray.length(); i++) {
                    JSONObject result = innerJsonArray.getJSONObject(i);
                    Log.e("消息getJSONObject", result.toString());
                    ChatAct mChatAct=new ChatAct();
                    // optString turns a missing key into an empty string, so only a non-object
                    // element or bad inner JSON ends the loop, keeping the items inserted so far.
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
                    // Inserting at 0 reverses the parsed order: with list [A] and parsed X,Y the
                    // result is [X,A] then [Y,X,A].
                    list.add(0, mChatAct);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
    }
}
