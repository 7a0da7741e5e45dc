/*
 * Maps records from the server into ChatStrategy objects, skipping any whose main key id already
 * appears in the target list. parseJson walks the array, reads 35 string fields with strict
 * lookups, then scans the list for a case-insensitive id match before appending. addNews fills one
 * existing object leniently and does no duplicate check. getInstance lazily creates the single
 * parser, which has no fields.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.ChatStrategy;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatStrategyParser implements JsonParserInterface<List<ChatStrategy>> {
    private static ChatStrategyParser instance=null;
    private ChatStrategyParser(){}
    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ChatStrategyParser getInstance(){
        if (instance==null){
            instance=new ChatStrategyParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<ChatStrategy> list, JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                // A missing key makes getString throw, and the catch outside the loop then ends
                // parsing with earlier items kept, so one bad element drops itself and every
                // element after it.
                JSONObject result = response.getJSONObject(i);
                Log.e("消息getJSONObject", result.toString());
                ChatStrategy mChatStrategy =new ChatStrategy();
                mChatStrategy.setRsMainkeyID(result.getString("rsMainkeyID"));
                mChatStrategy.setRsDispIndex(result.getString("rsDispIndex"));
                mChatStrategy.setRsProjectId(result.getString("rsProjectId"));
                mChatStrategy.setGuid(result.getString("Guid"));
                // The key here is rsDatetime with a lower-case t, while addNews reads rsDateTime.
                mChatStrategy.setRsDateTime(result.getString("rsDatetime"));
                mChatStrategy.setRsStatus(result.getString("rsStatus"));
                mChatStrategy.setPubilcId(result.getString("PublicId"));
                mChatStrategy.setZbdtId(result.getString("ZbdtId"));
                mChatStrategy.setZbztId(result.getString("ZbztId"));
                mChatStrategy.setFxsId(result.getString("FxsId"));
                mChatStrategy.setFxsName(result.getString("FxsName"));
                mChatStrategy.setFxsPhoto(result.getString("FxsPhoto"));
                mChatStrategy.setGroupId(result.getString("GroupId"));
                mChatStrategy.setJgfs(result.getString("Jgfs"));
                mChatStrategy.setJypz(result.getString("Jypz"));
                mChatStrategy.setJcTime(result.getString("JcTime"));
                mChatStrategy.setHddw(result.getString("Hddw"));
                mChatStrategy.setJcdw(result.getString("Jcdw"));
                mChatStrategy.setJcfx(result.getString("Jcfx"));
                mChatStrategy.setJccw(result.getString("Jccw"));
                mChatStrategy.setPchddw(result.getString("Pchddw"));
                mChatStrategy.setPcdw(result.getString("Pcdw"));
                mChatStrategy.setPcTime(result.getString("PcTime"));
                mChatStrategy.setJsdw(result.getString("Jsdw"));
                mChatStrategy.setJydw(result.getString("Jydw"));
                mChatStrategy.setPcbz(result.getString("Pcbz"));
                mChatStrategy.setYlqk(result.getString("Ylqk"));
                mChatStrategy.setModTime(result.getString("ModTime"));
                mChatStrategy.setYkStatus(result.getString("YkStatus"));
                mChatStrategy.setRemark(result.getString("Remark"));
                mChatStrategy.setPccw(result.getString("Pccw"));
                mChatStrategy.setPtType(result.getString("PtType"));
                mChatStrategy.setIsMarket(result.getString("IsMarket"));
                mChatStrategy.setIsCaoz(result.getString("IsCaoz"));
                mChatStrategy.setList(result.getString("List"));

                //可能有重复的"RsMainkeyID",需要判断,如果没有则添加
                boolean needadd=true ;

                // The scan covers items added earlier in this call and any the list held before
                // it, so repeated calls with overlapping pages add each id only once; each element
                // costs one pass over the list.
                for (int j=0;j<list.size();j++){
                    // equalsIgnoreCase treats ids differing only in case as duplicates: with abc
                    // already present, an incoming ABC is skipped and the first copy kept.
                    if(mChatStrategy.getRsMainkeyID().equalsIgnoreCase(list.get(j).getRsMainkeyID())){
                        System.out.println("duplict rsmainkeyid:"+mChatStrategy.getRsMainkeyID());
                        needadd=false;
                        break;

                    }
                }
                // A skipped duplicate is dropped entirely, so the fields of a later copy never
                // replace the stored one.
                if(needadd) list.add(mChatStrategy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Two keys differ from parseJson, rsDateTime versus rsDatetime and PubilcId versus PublicId;
     * since lookups are spelling- and case-sensitive, a payload written for one method leaves
     * those fields empty in the other.
     */
    public void addNews(ChatStrategy chatNews, JSONObject result){
        chatNews.setRsMainkeyID(result.optString("rsMainkeyID"));
        chatNews.setRsMainkeyID(result.optString("rsMainkeyID"));
        chatNews.setRsDispIndex(result.optString("rsDispIndex"));
        chatNews.setRsProjectId(result.optString("rsProjectId"));
        chatNews.setGuid(result.optString("Guid"));
        chatNews.setRsDateTime(result.optString("rsDateTime"));
        chatNews.setRsStatus(result.optString("rsStatus"));
        chatNews.setPubilcId(result.optString("PubilcId"));
        chatNews.setZbdtId(result.optString("ZbdtId"));
        chatNews.setZbztId(result.optString("ZbztId"));
        chatNews.setFxsId(result.optString("FxsId"));
        chatNews.setFxsName(result.optString("FxsName"));
        chatNews.setFxsPhoto(result.optString("FxsPhoto"));
        chatNews.setGroupId(result.optString("GroupId"));
        chatNews.setJgfs(result.optString("Jgfs"));
        chatNews.setJypz(result.optString("Jypz"));
        chatNews.setJcTime(result.optString("JcTime"));
        chatNews.setHddw(result.optString("Hddw"));
        chatNews.setJcdw(result.optString("Jcdw"));
        chatNews.setJcfx(result.optString("Jcfx"));
        chatNews.setJccw(result.optString("Jccw"));
        chatNews.setPchddw(result.optString("Pchddw"));
        chatNews.setPcdw(result.optString("Pcdw"));
        chatNews.setPcTime(result.optString("PcTime"));
        chatNews.setJsdw(result.optString("Jsdw"));
        chatNews.setJydw(result.optString("Jydw"));
        chatNews.setPcbz(result.optString("Pcbz"));
        chatNews.setYlqk(result.optString("Ylqk"));
        chatNews.setModTime(result.optString("ModTime"));
        chatNews.setYkStatus(result.optString("YkStatus"));
        chatNews.setRemark(result.optString("Remark"));
        chatNews.setPccw(result.optString("Pccw"));
        chatNews.setPtType(result.optString("PtType"));
        chatNews.setIsMarket(result.optString("IsMarket"));
        chatNews.setIsCaoz(result.optString("IsCaoz"));
        chatNews.setList(result.optString("List"));
    }

}
