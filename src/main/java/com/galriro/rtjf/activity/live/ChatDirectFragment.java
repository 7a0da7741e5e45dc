package com.galriro.rtjf.activity.live;

import android.widget.BaseAdapter;

import com.galriro.rtjf.activity.live.adapter.ChatDirectAdapter;
import com.galriro.rtjf.common.interfaces.ChatDirectParser;
import com.galriro.rtjf.common.model.ChatDirect;
import com.galriro.rtjf.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Q&A tab of the live room: this user's questions to the teacher (List empty) and the teacher's
 * answers to them (List holds the answer), over LiveTabActivity's hub connection. Items of other
 * users (another Uid) are not shown.
 */
public class ChatDirectFragment extends ChatTabFragment {
    private List<ChatDirect> mList = new ArrayList<ChatDirect>();
    private ChatDirectAdapter mAdapter;

    @Override
    BaseAdapter adapter() {
        return mAdapter = new ChatDirectAdapter(getActivity(), mList);
    }

    @Override
    String method() {
        return SEND_DIRECT;
    }

    @Override
    String message(String text) throws JSONException {
        // An empty "List" marks this item as a question. An answer carries its text there.
        return new JSONObject().put("Uid", user(getActivity(), "UserID")).put("UName", account())
                .put("ZbdtId", dtid).put("Content", text).put("SendTime", Utils.getNowEDate()).put("List", "")
                .toString();
    }

    @Override
    void received(JSONArray args) {
        try {
            ChatDirect item = new ChatDirect();
            // The first argument is either the text built by message() or a relayed item. Parsing
            // its string form reads both.
            ChatDirectParser.getInstance().addNews(item, new JSONObject(args.get(0).toString()));
            // Only this user's questions and answers are kept. Items from another Uid are dropped.
            if (item.getUid().equals(user(getActivity(), "UserID"))) {
                mList.add(item);
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
