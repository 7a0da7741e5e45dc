/*
 * Maps arrays of direct chat message objects from the server into ChatDirect items. parseJson
 * appends one item per array element using strict key lookups, while addNews fills a
 * caller-provided ChatDirect from a single object with lenient lookups, so missing keys become
 * empty strings there. The singleton holds no state, so both methods work from one shared
 * instance.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.ChatDirect;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatDirectParser implements JsonParserInterface<List<ChatDirect>> {
    private static ChatDirectParser instance=null;
    private ChatDirectParser(){}
    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ChatDirectParser getInstance(){
        if (instance==null){
            instance=new ChatDirectParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatDirect> list, JSONArray response) {
        try {
            Log.e("消息innerJsonArray", response.toString());
            for (int i = 0; i < response.length(); i++) {
                // getString throws when a key is missing, and because the catch sits outside the
                // loop, one incomplete object ends parsing and leaves the earlier items already
                // appended to list.
                JSONObject result = response.getJSONObject(i);
                Log.e("消息getJSONObject", result.toString());
                ChatDirect mChatDirect =new ChatDirect();
                mChatDirect.setRsMainkeyID(result.getString("rsMainkeyID"));
                mChatDirect.setRsDispIndex(result.getString("rsDispIndex"));
                mChatDirect.setRsProjectId(result.getString("rsProjectId"));
                mChatDirect.setGuid(result.getString("Guid"));
                mChatDirect.setRsDateTime(result.getString("rsDateTime"));
                mChatDirect.setRsStatus(result.getString("rsStatus"));
                mChatDirect.setFxsId(result.getString("fxsId"));
                mChatDirect.setFxsName(result.getString("FxsName"));
                mChatDirect.setUid(result.getString("Uid"));
                mChatDirect.setUName(result.getString("UName"));
                mChatDirect.setTbName(result.getString("TbName"));
                mChatDirect.setGroupId(result.getString("GroupId"));
                mChatDirect.setPubilcId(result.getString("PubilcId"));
                mChatDirect.setZbdtId(result.getString("ZbdtId"));
                mChatDirect.setZbztId(result.getString("ZbztId"));
                mChatDirect.setContent(result.getString("Content"));
                mChatDirect.setSendTime(result.getString("SendTime"));
                mChatDirect.setIsTop(result.getString("IsTop"));
                mChatDirect.setIsRead(result.getString("IsRead"));
                mChatDirect.setPtType(result.getString("PtType"));
                mChatDirect.setIsMarket(result.getString("IsMarket"));
                mChatDirect.setIsReply(result.getString("IsReply"));
                mChatDirect.setList(result.getString("List"));
                // Items are appended in array order after whatever list already held, and repeated
                // ids are all kept.
                list.add(mChatDirect);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike parseJson, this fills an existing object and returns nothing, so the caller decides
     * where it goes; the keys match parseJson's spellings, and any missing one yields an empty
     * string.
     */
    public void addNews(ChatDirect chatNews, JSONObject result){
        chatNews.setRsMainkeyID(result.optString("rsMainkeyID"));
        chatNews.setRsMainkeyID(result.optString("rsMainkeyID"));
        chatNews.setRsDispIndex(result.optString("rsDispIndex"));
        chatNews.setRsProjectId(result.optString("rsProjectId"));
        chatNews.setGuid(result.optString("Guid"));
        chatNews.setRsDateTime(result.optString("rsDateTime"));
        chatNews.setRsStatus(result.optString("rsStatus"));
        chatNews.setFxsId(result.optString("fxsId"));
        chatNews.setFxsName(result.optString("FxsName"));
        chatNews.setUid(result.optString("Uid"));
        chatNews.setUName(result.optString("UName"));
        chatNews.setTbName(result.optString("TbName"));
        chatNews.setGroupId(result.optString("GroupId"));
        chatNews.setPubilcId(result.optString("PubilcId"));
        chatNews.setZbdtId(result.optString("ZbdtId"));
        chatNews.setZbztId(result.optString("ZbztId"));
        chatNews.setContent(result.optString("Content"));
        chatNews.setSendTime(result.optString("SendTime"));
        chatNews.setIsTop(result.optString("IsTop"));
        chatNews.setIsRead(result.optString("IsRead"));
        chatNews.setPtType(result.optString("PtType"));
        chatNews.setIsMarket(result.optString("IsMarket"));
        chatNews.setIsReply(result.optString("IsReply"));
        chatNews.setList(result.optString("List"));
    }
}
