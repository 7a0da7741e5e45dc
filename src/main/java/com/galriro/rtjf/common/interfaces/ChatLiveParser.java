/*
 * Maps live chat messages from the server into ChatLive objects. parseJson reads an already
 * unwrapped array and appends one ChatLive per element with strict getString lookups; addNews
 * fills one existing ChatLive from a single JSON object with optString. The two methods expect
 * different key spellings, so each suits only payloads written with its own casing. getInstance
 * returns one shared parser without fields.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.ChatLive;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatLiveParser implements JsonParserInterface<List<ChatLive>> {
    private static ChatLiveParser instance=null;
    private ChatLiveParser(){}
    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ChatLiveParser getInstance(){
        if (instance==null){
            instance=new ChatLiveParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatLive> list, JSONArray innerJsonArray) {
        try {
            Log.e("消息innerJsonArray", innerJsonArray.toString());
            for (int i = 0; i < innerJsonArray.length(); i++) {
                JSONObject result = innerJsonArray.getJSONObject(i);
                Log.e("消息getJSONObject", result.toString());
                ChatLive mChatLive =new ChatLive();
                // All 28 keys must be present: getString throws on any missing one, and the catch
                // outside the loop then ends parsing, keeping only the items appended before the
                // failing element.
                mChatLive.setRsMainkeyId(result.getString("rsMainkeyID"));
                mChatLive.setRsDispIndex(result.getString("rsDispIndex"));
                mChatLive.setRsProjectId(result.getString("rsProjectId"));
                mChatLive.setGuid(result.getString("Guid"));
                mChatLive.setRsDatetime(result.getString("rsDatetime"));
                mChatLive.setRsStatus(result.getString("rsStatus"));
                mChatLive.setPublicId(result.getString("PublicId"));
                mChatLive.setZbdtId(result.getString("ZbdtId"));
                mChatLive.setZbztId(result.getString("ZbztId"));
                mChatLive.setUid(result.getString("Uid"));
                mChatLive.setUName(result.getString("UName"));
                mChatLive.setPhoto(result.getString("Photo"));
                mChatLive.setTbName(result.getString("tbName"));
                mChatLive.setGroupId(result.getString("groupid"));
                mChatLive.setMsg(result.getString("Msg"));
                mChatLive.setSendTime(result.getString("sendTime"));
                mChatLive.setIsTop(result.getString("isTop"));
                mChatLive.setIsIndex(result.getString("isIndex"));
                mChatLive.setAudiourl(result.getString("audiourl"));
                mChatLive.setMsgType(result.getString("msgType"));
                mChatLive.setMsgSource(result.getString("msgSource"));
                mChatLive.setChapterImg(result.getString("ChapterImg"));
                mChatLive.setIsOpen(result.getString("IsOpen"));
                mChatLive.setGuestId(result.getString("GuestID"));
                mChatLive.setPtType(result.getString("PtType"));
                mChatLive.setIsMarket(result.getString("IsMarket"));
                mChatLive.setIsReply(result.getString("IsReply"));
                mChatLive.setList(result.getString("List"));
                // Appended after any existing entries, in array order, with no duplicate check.
                list.add(mChatLive);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addNews(ChatLive chatNews, JSONObject result){
        // JSONObject keys are case-sensitive, and several here differ from parseJson's, such as
        // RsMainkeyID versus rsMainkeyID, GroupId versus groupid and GuestId versus GuestID; a key
        // spelled the other way in the payload yields an empty string here.
        chatNews.setRsMainkeyId(result.optString("RsMainkeyID"));


        chatNews.setRsDispIndex(result.optString("RsDispIndex"));
        chatNews.setRsProjectId(result.optString("RsProjectId"));
        chatNews.setGuid(result.optString("Guid"));
        chatNews.setRsDatetime(result.optString("RsDatetime"));
        chatNews.setRsStatus(result.optString("RsStatus"));
        chatNews.setPublicId(result.optString("PublicId"));
        chatNews.setZbdtId(result.optString("ZbdtId"));
        chatNews.setZbztId(result.optString("ZbztId"));
        chatNews.setUid(result.optString("Uid"));
        chatNews.setUName(result.optString("UName"));
        chatNews.setPhoto(result.optString("Photo"));
        chatNews.setTbName(result.optString("TbName"));
        chatNews.setGroupId((result.optString("GroupId")));
        chatNews.setMsg(result.optString("Msg"));
        chatNews.setSendTime(result.optString("SendTime"));
        chatNews.setIsTop(result.optString("IsTop"));
        chatNews.setIsIndex(result.optString("IsIndex"));
        chatNews.setAudiourl(result.optString("Audiourl"));
        chatNews.setMsgType(result.optString("MsgType"));
        chatNews.setMsgSource(result.optString("MsgSource"));
        chatNews.setChapterImg(result.optString("ChapterImg"));
        chatNews.setIsOpen(result.optString("IsOpen"));
        chatNews.setGuestId(result.optString("GuestId"));
        chatNews.setPtType(result.optString("PtType"));
        chatNews.setIsMarket(result.optString("IsMarket"));
        chatNews.setIsReply(result.optString("IsReply"));
        chatNews.setList(result.optString("List"));
    }
}
