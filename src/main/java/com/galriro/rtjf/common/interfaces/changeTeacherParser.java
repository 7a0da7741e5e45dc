/*
 * Turns a JSON array whose first element holds the text of a further JSON array into changeTeacher
 * objects, copying seven string fields from each inner object into the caller's list. One lazily
 * made instance is shared through getInstance and keeps no per-call state, so each caller passes
 * in the list to fill.
 */
package com.galriro.rtjf.common.interfaces;

import android.util.Log;

import com.galriro.rtjf.common.JsonParserInterface;
import com.galriro.rtjf.common.model.changeTeacher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:changeTeacher model的解析类
 */
public class changeTeacherParser implements JsonParserInterface<List<changeTeacher>> {

    private static changeTeacherParser instance = null;

    private changeTeacherParser(){

    }

    /**
     * Synchronized so two first calls cannot both see null and build separate instances.
     */
    public synchronized static changeTeacherParser getInstance(){

        if(instance == null){

            instance = new changeTeacherParser();
        }
        return instance;
    }

    @Override
    public void parseJson(List<changeTeacher> data,JSONArray jsonArray) {
        try {
            // Throws if jsonArray is empty or its first element's text is not an array, and the
            // catch then leaves data untouched.
            JSONArray innerJsonArray = new JSONArray(jsonArray.get(0).toString());
            Log.e("直播老师innerJsonArray", innerJsonArray.toString());
            for(int i=0;i<innerJsonArray.length();i++) {
                JSONObject result = innerJsonArray.getJSONObject(i);
                Log.e("直播老师getJSONObject", result.toString());
                changeTeacher mchangeTeacher = new changeTeacher();
                // getString throws when a key is missing, which ends the loop and keeps only the
                // teachers added before it.
                mchangeTeacher.setName(result.getString("Name"));
                mchangeTeacher.setJianJie(result.getString("JianJie"));
                mchangeTeacher.setPhoto(result.getString("Photo"));
                mchangeTeacher.setGeYan(result.getString("GeYan"));
                mchangeTeacher.setLid(result.getString("Lid"));
                mchangeTeacher.setXjd(result.getString("Xjd"));
                mchangeTeacher.setCharm(result.getString("Charm"));
                // Adding at index 0 reverses order: inner items A, B, C end up as C, B, A, ahead
                // of any entries already in data.
                data.add(0,mchangeTeacher);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
