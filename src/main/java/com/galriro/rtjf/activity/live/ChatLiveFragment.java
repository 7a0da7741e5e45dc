/*
 * Shows a live chat list in an XListView and keeps it, and an online-user count, current over a
 * SignalR hub connection. Each onResume, setListener replaces the shared static
 * LiveTabActivity.con with a new long-polling HubConnection, registers handlers on its "chatHub"
 * proxy, and then starts it. When the connection reports Connected, onFirstLoad posts a Volley
 * request that refills mLiveList, and a "UserConnected" hub call sends a JSON payload built from
 * the current AVUser or from stored values. Later hub events update the count shown through
 * LivePlayerFragment.setCys, the teacher fields on LiveTabActivity, and the adapter's list.
 * onActivityCreated builds the adapter before onResume runs, so the hub handlers always find
 * mChatLiveAdapter set.
 */
package com.galriro.rtjf.activity.live;

import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.ChatLiveAdapter;
import com.galriro.rtjf.common.interfaces.ChatLiveParser;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.ChatLive;
import com.galriro.rtjf.utils.NetContext;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.XListView;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubInvokeCallback;
import com.zsoft.signala.hubs.HubOnDataCallback;
import com.zsoft.signala.hubs.IHubProxy;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatLiveFragment extends Fragment implements XListView.IXListViewListener{
    /**
     * Nothing in this class assigns it; mHandler dismisses it when it is showing.
     */
    private LoadingDialog dialog;
    private LiveTabActivity mActivity;
    private ChatLiveAdapter mChatLiveAdapter;
    private View mParentView;
    private RelativeLayout RL_back_text;
    private View Top_layout;
    private XListView chat_scroll_team;
    private List<ChatLive> mLiveList = new ArrayList<ChatLive>();
    /**
     * Payload for the "UserConnected" call. The map lives as long as the fragment and is refilled
     * on every Connected event, so Account and Photo, which are only put for a logged-in user,
     * keep whatever value an earlier connect left.
     */
    private HashMap<String, Object> LiveHashMapJson = new HashMap<>();
    /**
     * Request body for onFirstLoad, turned into the single "key" form field.
     */
    private HashMap<String, Object> LiveHashMapJson2 = new HashMap<>();
    /**
     * Reset by each addList event and moved by one on addUser and delUser; the number shown is
     * this plus HttpConfig.MOSTCYS.
     */
    private int onlineNumber = 0;
    /**
     * Assigned in setListener before the connection starts; the Connected branch and every event
     * handler go through it.
     */
    protected IHubProxy hub=null;
    /**
     * Takes the RsMainkeyId of a list entry after the first load and after each addZbMessageList
     * event.
     */
    private String RID = "";
    /**
     * dispatchMessage is overridden, so whatever message arrives, its only effect is to dismiss
     * the dialog if it is showing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }

    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.live_item_text_live, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mParentView = getView();
        // The cast requires the host to be a LiveTabActivity; any other host throws
        // ClassCastException.
        mActivity = (LiveTabActivity) getActivity();
        SingleRGet();

        // Must run after mParentView is set, since initView looks the list up through it.
        initView();
    }

    private void initView() {
        chat_scroll_team = (XListView) mParentView.findViewById(R.id.live_item_text_live_listview);
        // Both pull gestures are switched off; onRefresh and onLoadMore below only complete the
        // listener interface.
        chat_scroll_team.setPullLoadEnable(false);
        chat_scroll_team.setPullRefreshEnable(false);
        chat_scroll_team.setXListViewListener(this);
        // The adapter is bound to mLiveList, which onFirstLoad clears and refills before calling
        // notifyDataSetChanged.
        mChatLiveAdapter = new ChatLiveAdapter(mActivity,mLiveList);
        chat_scroll_team.setAdapter(mChatLiveAdapter);
    }

    private void SingleRGet() {
    }

    /**
     * Each resume builds a new connection, so coming back to the fragment reconnects and reloads
     * the history.
     */
    public void onResume() {
        super.onResume();

        setListener();

    }
    private void setListener() {
        Uri address = Uri.parse(HttpConfig.SERVERIP + "/r/");
        // Removes the hubs from any earlier connection and stops it, so only one connection is
        // held in the shared static field.
        if(LiveTabActivity.con!=null){
            LiveTabActivity.con.removeAllHubs();
            LiveTabActivity.con.Stop();
            LiveTabActivity.con = null;
        }
            // The anonymous subclass leaves OnError empty and drives all work from OnStateChanged.
            LiveTabActivity.con = new HubConnection(address.toString(),mActivity, new LongPollingTransport(), false){
            @Override
            public void OnError(Exception exception) {

            }
            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                switch (newState.getState()) {
                    case Connected:
                        try {
                            // History loads first; a JSONException from building its request is
                            // only printed, and the user announcement below still runs.
                            onFirstLoad();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        System.out.printf("TAG====================", "Connected");
                        String operator = "UserConnected";
                        List<String> args = new ArrayList<String>(5);
                        // getCurrentUser() returns null when no user is logged in (room 0); the stored
                        // values are sent then, as LiveStyleFragment does.
                        AVUser mAVUser = AVUser.getCurrentUser();
                        LiveHashMapJson.put("RsDispIndex", HttpConfig.CompanyID);
                        LiveHashMapJson.put("RsProjectId", "0");
                        LiveHashMapJson.put("RsStatus", 0);
                        LiveHashMapJson.put("RsDatetime", "");
                        LiveHashMapJson.put("PublicDt", HttpConfig.PUBLICDT);
                        // Live-room ids come from static fields on LiveTabActivity, so they must
                        // be set before the connection reaches Connected.
                        LiveHashMapJson.put("ZbdtId", LiveTabActivity.dtid);
                        LiveHashMapJson.put("Zbztid", LiveTabActivity.ztid);
                        LiveHashMapJson.put("ConnectionId", "");
                        if (mAVUser != null) {
                        LiveHashMapJson.put("Account", mAVUser.getUsername());
                        LiveHashMapJson.put("UserId", mAVUser.getString("UserID"));
                        LiveHashMapJson.put("TbName", mAVUser.getString("tb"));
                        LiveHashMapJson.put("GroupId", mAVUser.getString("GroupID"));
                        LiveHashMapJson.put("Photo", mAVUser.get("photo"));
                        } else {
                            // Fallback values come from Utils.getValue on the application context;
                            // this branch does not set Account or Photo.
                            LiveHashMapJson.put("UserId", Utils.getValue(mActivity.getApplicationContext(), "UserID"));
                            LiveHashMapJson.put("TbName", Utils.getValue(mActivity.getApplicationContext(), "tb"));
                            LiveHashMapJson.put("GroupId", Utils.getValue(mActivity.getApplicationContext(), "GroupID"));
                        }
                        LiveHashMapJson.put("Age", "0");
                        LiveHashMapJson.put("Address", "");
                        LiveHashMapJson.put("LookTime", "0");
                        LiveHashMapJson.put("StartTime", "");
                        LiveHashMapJson.put("EndTime", "");
                        LiveHashMapJson.put("Ip", "");
                        LiveHashMapJson.put("PtType", 3);
                        LiveHashMapJson.put("IsMarket", 1);
                        LiveHashMapJson.put("PubfxsId", 0);
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = Utils.mapTojson2(LiveHashMapJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The hub method receives a single argument: the whole payload as one JSON
                        // string.
                        args.add(jsonObject1.toString());
                        Log.e("USER_ID", Utils.getValue(mActivity.getApplicationContext(), "UserID"));
                        Log.e("tbName", Utils.getValue(mActivity.getApplicationContext(), "tb"));

                        // Both callbacks only print, so a failed handshake changes no state here.
                        HubInvokeCallback callback = new HubInvokeCallback() {
                            @Override
                            public void OnError(Exception ex) {
                                System.out.printf("TAG====================", "第一次握手错误响应="+ex);
                            }

                            @Override
                            public void OnResult(boolean succeeded, String response) {
                                System.out.printf("TAG====================", "第一次握手成功响应="+succeeded);

                            }
                        };
                            // Uses the hub field assigned at CreateHubProxy, which runs before
                            // con.Start(); that ordering keeps it set when Connected arrives.
                            hub.Invoke(operator,args,callback);
                        break;
                    case Disconnected:
                        System.out.printf("TAG====================", "Disconnected");
                        break;

                    default:
                        System.out.printf("TAG====================", "default");

                }
            }
        };
        try {
            // The proxy name must match the server hub; on OperationApplicationException the error
            // is printed and the hub.On calls below still run.
            hub = LiveTabActivity.con.CreateHubProxy("chatHub");
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        hub.On("LoadEnd", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
            }
        });
        hub.On("LoadError", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "LoadError返回数据=" + args.toString());
            }
        });
        hub.On("error", new HubOnDataCallback() {

            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "error返回数据=" + args.toString());
            }
        });
        hub.On("addList", new HubOnDataCallback() {

            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "addList=" + args.toString());

                try {
                    // The first argument holds a Data array; a missing key or element throws
                    // JSONException, which is printed and leaves the count as it was.
                    JSONObject jsonObject = args.getJSONObject(0);
                    JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                    Log.i("TAG====================", "jsonObject=" + jsonObject.toString());
                    Log.i("TAG====================", "jsonArray2=" + jsonArray2.toString());
                    Log.i("TAG====================", "jsonArray3=" + jsonArray2.length());
                    // The online count is the length of the Data array in the first argument.
                    // addUser and delUser count the joining and the leaving user.
                    onlineNumber = jsonArray2.length();
                    // MOSTCYS is parsed on every update; for example, Data of length 5 with
                    // MOSTCYS "100" shows "105". A non-numeric value throws NumberFormatException,
                    // which is not caught here.
                    LivePlayerFragment.setCys(onlineNumber+Integer.parseInt(HttpConfig.MOSTCYS)+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        hub.On("addUser", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "addUser=" + args.toString());
                onlineNumber++;
                // Same sum as in addList; for example, 5 online plus one join with MOSTCYS "100"
                // gives "106".
                LivePlayerFragment.setCys(onlineNumber+Integer.parseInt(HttpConfig.MOSTCYS)+"");
            }
        });
        hub.On("delUser", new HubOnDataCallback() {

            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "delUser=" + args.toString());
                onlineNumber--;
                LivePlayerFragment.setCys(onlineNumber+Integer.parseInt(HttpConfig.MOSTCYS)+"");
            }
        });
        hub.On("changeTeacher", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                Log.e("changeTeacher", args.toString());
                JSONObject tmpTeacher;
                try {
                    // An empty argument array leaves both teacher fields untouched.
                    if (args.length() > 0) {
                        tmpTeacher = args.getJSONObject(0);
                        // A missing "Lid" throws after zbName has already been updated, so the two
                        // statics can end up from different messages.
                        LiveTabActivity.zbName = tmpTeacher.getString("Name");
                        LiveTabActivity.pubfxsid = tmpTeacher.getString("Lid");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

        hub.On("addZbMessageList", new HubOnDataCallback() {

            @Override
            public void OnReceived(JSONArray args) {
                System.out.printf("TAG====================", "addZbMessageList=" + args.toString());

                try {
                    ChatLiveParser mChatLiveParser = ChatLiveParser.getInstance();
                    ChatLive mChatLive = new ChatLive();
                    // The first argument is turned into text and parsed again as a fresh
                    // JSONObject before its fields are copied.
                    JSONObject object = new JSONObject(args.get(0).toString());
                    mChatLiveParser.addNews(mChatLive, object);
                    // The new message is appended to the adapter's static liveList and not to
                    // mLiveList; the line after redraws the list.
                    ChatLiveAdapter.liveList.add(mChatLive);
                            mChatLiveAdapter.notifyDataSetChanged();
                    RID = mLiveList.get(0).getRsMainkeyId();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Started last, after all handlers are registered, so events that arrive right after
        // connecting are not missed.
        LiveTabActivity.con.Start();

    }




    /**
     * Hides or shows the root view as menu visibility changes; before the view exists the call
     * only updates the base fragment state.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (getView() == null) {
            return;
        }
        if (menuVisibile) {
            getView().setVisibility(View.VISIBLE);

        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Only ends the refresh indicator; no data is reloaded.
        chat_scroll_team.stopRefresh();

    }

    @Override
    public void onLoadMore() {
    }
    /**
     * Requests the comment list from now on (IsHistory "0", RsMainkeyId "0", StartTime = now) and
     * replaces mLiveList with the result. EndTime is logged but not sent.
     */
    private void onFirstLoad() throws JSONException {
        LiveHashMapJson2.put("IsHistory", "0");
        LiveHashMapJson2.put("RsMainkeyId", "0");
        LiveHashMapJson2.put("PublicDt", HttpConfig.PUBLICDT);
        LiveHashMapJson2.put("StartTime", Utils.getNowEDate());
        Log.e("LiveHashMapJson2", LiveHashMapJson2.toString());
        Log.e("startTime", Utils.getNowEDate());
        Log.e("EndTime", Utils.getAfterEDate());

        JSONObject jsonObject1 = Utils.mapTojson(LiveHashMapJson2);
        String requestUrl = HttpConfig.api() + "/api/interface/list-comment";
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // An empty data array leaves the list as it was; a missing data key throws
                    // JSONException, which is printed.
                    if (object.getJSONArray("data").length() != 0) {
                        JSONArray responseJSONArray = object.getJSONArray("data");
                        ChatLiveParser mChatLiveParser = ChatLiveParser.getInstance();
                        // The old entries are dropped first, so a reconnect replaces the list
                        // instead of appending to it.
                        mLiveList.clear();
                        mChatLiveParser.parseJson(mLiveList, responseJSONArray);
                        if (mLiveList.size() > 0) {
                            System.out.printf("LoadEndTAG====================", "mLiveList2=" + mLiveList.toString());
                            // Takes the key of the last parsed entry.
                            RID = mLiveList.get(mLiveList.size() - 1).getRsMainkeyId();
                            mChatLiveAdapter.notifyDataSetChanged();
                        } else {
                            System.out.printf("LoadEndTAG====================", "mLiveList2=失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("失败", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<String, String>();
                // The JSON built above is captured and sent as one form field, "key", in the POST
                // body.
                params1.put("key", jsonObject1.toString());
                return params1;
            }
        };
        // Queued on the shared Volley queue; the listeners above run once the response or error
        // arrives.
        NetContext.getInstance(mActivity).getJsonRequestQueue().add(stringRequest);

    }
}
