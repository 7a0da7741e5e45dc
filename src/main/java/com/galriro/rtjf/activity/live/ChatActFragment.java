package com.galriro.rtjf.activity.live;

import android.widget.BaseAdapter;

import com.galriro.rtjf.activity.live.adapter.ChatActAdapter;
import com.galriro.rtjf.common.interfaces.ChatActParser;
import com.galriro.rtjf.common.model.ChatAct;
import com.galriro.rtjf.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interaction tab of the live room: the room's chat over LiveTabActivity's hub connection, newest
 * first as ChatActParser places them.
 */
public class ChatActFragment extends ChatTabFragment {
    private List<ChatAct> mList = new ArrayList<ChatAct>();
    private ChatActAdapter mAdapter;

    @Override
    BaseAdapter adapter() {
        // Kept so that received() can refresh the list. onCreateView asks for it each time the
        // view is made.
        return mAdapter = new ChatActAdapter(getActivity(), mList);
    }

    @Override
    String method() {
        return SEND_ACT;
    }

    @Override
    String message(String text) throws JSONException {
        return actMessage(this, text);
    }

    /** One ChatAct item, from this user, as the array text ChatActParser reads. */
    static String actMessage(ChatTabFragment tab, String text) throws JSONException {
        // The field names are the ones ChatActParser reads. Unset user values go as "".
        JSONObject item = new JSONObject().put("Msg", text).put("AddTime", Utils.getNowEDate())
                .put("UserId", user(tab.getActivity(), "UserID")).put("UserName", user(tab.getActivity(), "Nickname"))
                .put("UName", account()).put("Photo", user(tab.getActivity(), "photo"));
        // Wrapped in a one-item array, the form in which the room's items arrive.
        return new JSONArray().put(item).toString();
    }

    @Override
    void received(JSONArray args) {
        // The parser adds the items to mList, which the adapter shows.
        ChatActParser.getInstance().parseJson(mList, args);
        mAdapter.notifyDataSetChanged();
    }
}
