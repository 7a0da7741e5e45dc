/*
 * Turns server JSON into ChatNews objects through one lazily created shared instance. parseJson
 * copies each array element key by key with optString, skips any whose RsMainkeyId matches an
 * entry already in the target list (ignoring case), and puts each new entry at index 0. Filling an
 * empty list from [A, B] therefore gives [B, A]. addNews fills a single existing object with the
 * same key mapping, without the duplicate check and without any list.
 */
package com.galriro.rtjf.activity.live;

import com.galriro.rtjf.common.JsonParserInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatNewsParser implements JsonParserInterface<List<ChatNews>> {
    private static ChatNewsParser instance = null;

    private ChatNewsParser() {

    }

    /**
     * synchronized, so two threads calling it at once cannot create two instances.
     */
    public static synchronized ChatNewsParser getInstance() {
        if (instance == null) {
            instance = new ChatNewsParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatNews> list, JSONArray response) {
        try {

            JSONObject object;
            for (int i = 0; i < response.length(); i++) {
                // getJSONObject is the only call here that can throw; on a non-object element the
                // loop stops, and entries added before it stay in the list.
                object = response.getJSONObject(i);
                ChatNews chatNews = new ChatNews();
                // JSON keys are case-sensitive and must match exactly as written, including the
                // lower-case "rsDispIndex" and "rsProjectId".
                chatNews.setRsMainkeyID(object.optString("RsMainkeyId"));
                chatNews.setRsDispIndex(object.optString("rsDispIndex"));
                chatNews.setRsProjectId(object.optString("rsProjectId"));
                chatNews.setGuid(object.optString("Guid"));
                chatNews.setRsStatus(object.optString("RsStatus"));
                chatNews.setPublicDt(object.optString("PublicDt"));
                chatNews.setZbdtId(object.optString("ZbdtId"));
                chatNews.setZbztId(object.optString("ZbztId"));
                chatNews.setUid(object.optString("Uid"));
                chatNews.setUName(object.optString("UName"));
                chatNews.setIp(object.optString("Ip"));
                chatNews.setMsg(object.optString("Msg"));
                chatNews.setMsgType(object.optString("MsgType"));
                chatNews.setGroupId(object.optString("GroupId"));
                chatNews.setTbName(object.optString("TbName"));
                chatNews.setIsOpen(object.optString("IsOpen"));
                chatNews.setAuditStatus(object.optString("AuditStatus"));
                chatNews.setAuditUID(object.optString("AuditUID"));
                chatNews.setAuditTime(object.optString("AuditTime"));
                chatNews.setAddTime(object.optString("AddTime"));
                chatNews.setPtType(object.optString("PtType"));
                chatNews.setIsMarket(object.optString("IsMarket"));
                chatNews.setIsReply(object.optString("IsReply"));
                chatNews.setList(object.optString("List"));
                chatNews.setPhoto(object.optString("Photo"));


                boolean isNew = true;
                // A linear scan per element, so n new elements against m existing ones cost about
                // n×m comparisons; a repeat later in the same array is also skipped because the
                // first copy is already in the list.
                for (int j = 0; j < list.size(); j++) {
                    if (chatNews.getRsMainkeyID().equalsIgnoreCase((list.get(j).getRsMainkeyID()))) {
                        System.out.println("duplict rsmainkeyid:" + chatNews.getRsMainkeyID());
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    // Inserting at the front reverses the array order in the list.
                    list.add(0,chatNews);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the object given by the caller in place; no list is touched and no duplicate check is
     * made.
     */
    public void addNews(ChatNews chatNews,JSONObject object) {

            chatNews.setRsMainkeyID(object.optString("RsMainkeyId"));
            chatNews.setRsDispIndex(object.optString("rsDispIndex"));
            chatNews.setRsProjectId(object.optString("rsProjectId"));
            chatNews.setGuid(object.optString("Guid"));
            chatNews.setRsStatus(object.optString("RsStatus"));
            chatNews.setPublicDt(object.optString("PublicDt"));
            chatNews.setZbdtId(object.optString("ZbdtId"));
            chatNews.setZbztId(object.optString("ZbztId"));
            chatNews.setUid(object.optString("Uid"));
            chatNews.setUName(object.optString("UName"));
            chatNews.setIp(object.optString("Ip"));
            chatNews.setMsg(object.optString("Msg"));
            chatNews.setMsgType(object.optString("MsgType"));
            chatNews.setGroupId(object.optString("GroupId"));
            chatNews.setTbName(object.optString("TbName"));
            chatNews.setIsOpen(object.optString("IsOpen"));
            chatNews.setAuditStatus(object.optString("AuditStatus"));
            chatNews.setAuditUID(object.optString("AuditUID"));
            chatNews.setAuditTime(object.optString("AuditTime"));
            chatNews.setAddTime(object.optString("AddTime"));
            chatNews.setPtType(object.optString("PtType"));
            chatNews.setIsMarket(object.optString("IsMarket"));
            chatNews.setIsReply(object.optString("IsReply"));
            chatNews.setList(object.optString("List"));
            chatNews.setPhoto(object.optString("Photo"));
        }

}
