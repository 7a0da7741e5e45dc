/*
 * Chat tab for the player screen. On each connect it rebuilds the shared connection through the
 * base class and also subscribes to the hub's presence events to keep an online count. addList
 * sets the count to the length of its Data array, while addUser and delUser add or subtract one.
 * Each change pushes the count plus the HttpConfig.MOSTCYS offset to the player screen. onDestroy
 * stops and clears the shared connection so that a later screen starts fresh.
 */
package com.galriro.rtjf.activity.live;

import android.widget.BaseAdapter;

import com.galriro.rtjf.activity.live.adapter.ChatActAdapter;
import com.galriro.rtjf.common.interfaces.LivePlayerChatActParser;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.ChatAct;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubOnDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Chat tab of LivePlayerActivity: makes LivePlayerActivity.con, shows the online count through
 * LivePlayerActivity.setCys and the room's chat, newest first, as LivePlayerChatActParser reads it.
 */
public class LivePlayerActFragment extends ChatTabFragment {
    private List<ChatAct> mList = new ArrayList<ChatAct>();
    private ChatActAdapter mAdapter;
    /**
     * Only the presence handlers change it; a new fragment counts from zero until addList arrives.
     */
    private int onlineNumber = 0;

    @Override
    BaseAdapter adapter() {
        return mAdapter = new ChatActAdapter(getActivity(), mList);
    }

    @Override
    HubConnection connect() {
        LivePlayerActivity.con = connect(LivePlayerActivity.con, LivePlayerActivity.dtid, LivePlayerActivity.ztid);
        // Registered after the base connect so that these handlers attach to the new hub proxy, on
        // which the base has already bound the chat event.
        hub.On(ADD_LIST, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                try {
                    // The first argument's Data array is the whole list, so its length replaces
                    // the count instead of adding to it.
                    onlineNumber = args.getJSONObject(0).getJSONArray("Data").length();
                    showCount();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        hub.On(ADD_USER, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                onlineNumber++;
                showCount();
            }
        });
        hub.On(DEL_USER, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                onlineNumber--;
                showCount();
            }
        });
        return LivePlayerActivity.con;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null once cleared, so a second destroy does nothing.
        if (LivePlayerActivity.con != null) {
            LivePlayerActivity.con.removeAllHubs();
            LivePlayerActivity.con.Stop();
            LivePlayerActivity.con = null;
        }
    }

    private void showCount() {
        // Adds before concatenating: 5 online with MOSTCYS "100" gives 105, and the appended empty
        // string turns that into "105".
        LivePlayerActivity.setCys(onlineNumber + Integer.parseInt(HttpConfig.MOSTCYS) + "");
    }

    @Override
    String method() {
        return SEND_ACT;
    }

    @Override
    String message(String text) throws JSONException {
        return ChatActFragment.actMessage(this, text);
    }

    @Override
    void received(JSONArray args) {
        LivePlayerChatActParser.getInstance().parseJson(mList, args);
        mAdapter.notifyDataSetChanged();
    }
}
