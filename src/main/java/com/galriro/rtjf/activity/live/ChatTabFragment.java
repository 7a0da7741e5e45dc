package com.galriro.rtjf.activity.live;

import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.FaceAdapter;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.MyTextView;
import com.zsoft.signala.ConnectionState;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubInvokeCallback;
import com.zsoft.signala.hubs.HubOnDataCallback;
import com.zsoft.signala.hubs.IHubProxy;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat tabs' common part: the list, the box to write with the face grid, and the room's hub
 * "chatHub". A message sent is invoked as the tab's hub method, which the server relays to the others
 * in the room as an event of the same name, and is shown here at once as if received.
 */
abstract class ChatTabFragment extends Fragment {
    /**
     * Also used as the log tag.
     */
    static final String HUB = "chatHub";
    /**
     * Sent once the connection is up, with userConnected's argument.
     */
    static final String USER_CONNECTED = "UserConnected";
    /**
     * "addList", "addUser" and "delUser" are the events LivePlayerActFragment counts online users
     * from.
     */
    static final String ADD_LIST = "addList";
    static final String ADD_USER = "addUser";
    static final String DEL_USER = "delUser";
    /** A room chat message: one argument, the ChatAct item array as JSON text. */
    static final String SEND_ACT = "sendActMessage";
    /** A question to the teacher or its answer: one argument, a ChatDirect item as JSON text. */
    static final String SEND_DIRECT = "sendDirectMessage";

    /**
     * Null until connect() has run. Until then the send button does nothing.
     */
    protected IHubProxy hub;
    /**
     * Set by connect(). ChatDirectFragment sends it as ZbdtId.
     */
    protected String dtid;
    private EditText edit;
    private GridView faces;

    /** The list's adapter, over the list that received() fills. */
    abstract BaseAdapter adapter();

    /** The hub method (and event) this tab sends and receives. */
    abstract String method();

    /** The argument sent for the text written in the box. */
    abstract String message(String text) throws JSONException;

    /** An event of method() from the room, or this user's own message. */
    abstract void received(JSONArray args);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_tab, container, false);
        ((ListView) view.findViewById(R.id.chat_tab_list)).setAdapter(adapter());
        edit = (EditText) view.findViewById(R.id.chat_tab_edit);
        faces = (GridView) view.findViewById(R.id.chat_tab_faces);
        faces.setAdapter(new FaceAdapter(getActivity(), MyTextView.FACES));
        faces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The face code is appended at the end of the text, not at the cursor.
                edit.append(MyTextView.faceCode(position));
            }
        });
        view.findViewById(R.id.chat_tab_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faces.setVisibility(faces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        view.findViewById(R.id.chat_tab_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a message of only spaces is never sent.
                String text = edit.getText().toString().trim();
                if (text.length() == 0 || hub == null) {
                    return;
                }
                try {
                    String arg = message(text);
                    // The server relays the message only to others in the room. This user's copy
                    // is therefore shown locally on the next line.
                    invoke(method(), arg);
                    received(new JSONArray().put(arg));
                    // The box is cleared once the message is sent. A failed invoke is only logged,
                    // so the text is not kept.
                    edit.setText("");
                    faces.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new connection that replaces the last one, then starts it.
        connect().Start();
    }

    /** Connects this tab to its room as the room's connection; LiveTabActivity's room by default. */
    HubConnection connect() {
        // The static connection always holds the newest connection, so the next connect can stop
        // it.
        return LiveTabActivity.con = connect(LiveTabActivity.con, LiveTabActivity.dtid, LiveTabActivity.ztid);
    }

    /**
     * Replaces old, as ChatLiveFragment does, by a connection to room dtid with this tab's event;
     * UserConnected goes once it is connected. onResume starts it.
     */
    protected HubConnection connect(HubConnection old, final String dtid, final String ztid) {
        this.dtid = dtid;
        // The old connection's hubs are removed before it stops, so its events no longer reach
        // this tab.
        if (old != null) {
            old.removeAllHubs();
            old.Stop();
        }
        // The connection gets the application context, not the activity.
        final Context ctx = getActivity().getApplicationContext();
        // The hub endpoint is the server address followed by "/r/".
        HubConnection con = new HubConnection(Uri.parse(HttpConfig.SERVERIP + "/r/").toString(), ctx,
                new LongPollingTransport(), false) {
            @Override
            public void OnError(Exception exception) {
                Log.e(HUB, String.valueOf(exception));
            }

            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                // UserConnected is sent again each time the state changes to Connected, including
                // reconnects.
                if (newState.getState() == ConnectionState.Connected) {
                    try {
                        invoke(USER_CONNECTED, userConnected(ctx, dtid, ztid));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        try {
            hub = con.CreateHubProxy(HUB);
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        // The handler is attached before onResume starts the connection, so no event is missed
        // after connecting.
        hub.On(method(), new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                received(args);
            }
        });
        return con;
    }

    /**
     * The result is only logged. A failure does not undo the message already shown locally.
     */
    private void invoke(final String method, String arg) {
        // Every hub method here takes exactly one argument, a JSON text.
        hub.Invoke(method, Collections.singletonList(arg), new HubInvokeCallback() {
            @Override
            public void OnResult(boolean succeeded, String response) {
                Log.i(HUB, method + " " + succeeded);
            }

            @Override
            public void OnError(Exception ex) {
                Log.e(HUB, method + " " + ex);
            }
        });
    }

    /** The user's value: from the logged-in user, else from the stored values; "" when unset. */
    static String user(Context ctx, String key) {
        // The logged-in user's fields come first. Otherwise the value stored under the same key is
        // used.
        AVUser user = AVUser.getCurrentUser();
        String value = user != null ? user.getString(key) : Utils.getValue(ctx.getApplicationContext(), key);
        return value == null ? "" : value;
    }

    static String account() {
        AVUser user = AVUser.getCurrentUser();
        // "" when no user is logged in.
        return user != null ? user.getUsername() : "";
    }

    /** UserConnected's argument, as ChatLiveFragment sends it. */
    private static String userConnected(Context ctx, String dtid, String ztid) throws JSONException {
        // Only ZbdtId, Zbztid, Account, UserId, TbName, GroupId, Photo and the HttpConfig values
        // vary; every other field is fixed.
        return new JSONObject().put("RsDispIndex", HttpConfig.CompanyID).put("RsProjectId", "0").put("RsStatus", 0)
                .put("RsDatetime", "").put("PublicDt", HttpConfig.PUBLICDT).put("ZbdtId", dtid).put("Zbztid", ztid)
                .put("ConnectionId", "").put("Account", account()).put("UserId", user(ctx, "UserID"))
                .put("TbName", user(ctx, "tb")).put("GroupId", user(ctx, "GroupID")).put("Photo", user(ctx, "photo"))
                .put("Age", "0").put("Address", "").put("LookTime", "0").put("StartTime", "").put("EndTime", "")
                .put("Ip", "").put("PtType", 3).put("IsMarket", 1).put("PubfxsId", 0).toString();
    }
}
