/*
 * Shows a list of strategy items and keeps it current over a hub connection. Each resume stops and
 * discards the connection stored in the static LiveTabActivity.con, builds a new long-polling
 * connection to the server's "/r/" path, registers two push handlers on the "chatHub" proxy, and
 * starts it. When the state becomes Connected, it POSTs a request for the first history page,
 * which refills mLiveList, and invokes "UserConnected" with a JSON description of the viewer.
 * Pushed "updateNewsCzjy" items are appended to the adapter, and "changeTeacher" updates static
 * fields on LiveTabActivity. The adapter is created in onActivityCreated, which the lifecycle runs
 * before onResume, so it exists before any connection callback uses it.
 */
package com.galriro.rtjf.activity.live;

import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.ChatStrategyAdapter;
import com.galriro.rtjf.common.interfaces.ChatStrategyParser;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.ChatStrategy;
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

/**
 * 
 * 策略界面
 *
 */
public class ChatStrategyFragment extends Fragment implements XListView.IXListViewListener {
	// 策略列表
	private XListView live_item_text_way_listview;

	/**
	 * Built over mLiveList in initView; every data change below is followed by
	 * notifyDataSetChanged on it.
	 */
	private ChatStrategyAdapter mChatStrategyAdapter;
	/**
	 * The history response clears and refills this list in place and then notifies the adapter
	 * that was built over it.
	 */
	private List<ChatStrategy> mLiveList = new ArrayList<ChatStrategy>();// 策略返回的数据list
	/**
	 * Payload for the hub's "UserConnected" call; the same map is reused on every connect, and
	 * each put overwrites the previous value for its key.
	 */
	private HashMap<String, Object> LiveHashMapJson = new HashMap<String, Object>();
	/**
	 * Request body for the history POST; it is converted to JSON and sent as the single form field
	 * "Key".
	 */
	private HashMap<String, Object> LiveHashMapJson2 = new HashMap<String, Object>();
	/**
	 * Proxy for "chatHub", created anew on each resume; the Connected branch calls Invoke on it.
	 */
	protected IHubProxy hub = null;
	private View mParentView;// 主界面framgetn
	private FragmentActivity mActivity;
	/**
	 * Key of a strategy item: the last item after a history load, or element 0 of mLiveList after
	 * a push.
	 */
	private String RID = "";
	private int index = 1;
	/**
	 * Page number sent in the history request; nothing in this class changes it, so page 1 is
	 * always requested.
	 */
	private int PageIndex = 1;

	private RelativeLayout RL_back_text;
	private View Top_layout;
	private LoadingDialog dialog;
	/**
	 * Any message dismisses the loading dialog if it is showing; the message itself is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.live_item_text_way, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is non-null here because onCreateView has already returned the inflated layout.
		mParentView = getView();
		mActivity = getActivity();
		SingleRGet();
		// This must run before onResume's setListener, since the hub callbacks write to
		// mChatStrategyAdapter.
		initView();
	}

	private void initView() {

		live_item_text_way_listview = (XListView) mParentView
				.findViewById(R.id.live_item_text_way_listview);
		// Both pull gestures are disabled, so onRefresh and onLoadMore only close the header or
		// footer if they are ever triggered.
		live_item_text_way_listview.setPullLoadEnable(false);
		live_item_text_way_listview.setPullRefreshEnable(false);
		live_item_text_way_listview.setXListViewListener(this);
		mChatStrategyAdapter = new ChatStrategyAdapter(mActivity, mLiveList);
		live_item_text_way_listview.setAdapter(mChatStrategyAdapter);

	}

	private void SingleRGet() {
	}

	@Override
	public void onResume() {
		super.onResume();
		setListener();
	}

	private void setListener() {

		Uri address = Uri.parse(HttpConfig.SERVERIP + "/r/");
		// The connection is shared through a static field, so whatever connection exists is
		// stopped here and only the new one stays live.
		if (LiveTabActivity.con != null) {
			LiveTabActivity.con.removeAllHubs();
			LiveTabActivity.con.Stop();
			LiveTabActivity.con = null;
		}
		// The anonymous subclass overrides the state callback so that connecting drives both the
		// history load and the hub registration.
		LiveTabActivity.con = new HubConnection(address.toString(), mActivity,
				new LongPollingTransport(), false) {
			@Override
			public void OnError(Exception exception) {
			}

			@Override
			public void OnStateChanged(StateBase oldState, StateBase newState) {
				String state = null;
				switch (newState.getState()) {
				case Connected:
					String operator;
					try {
						// History is requested only after the connection reports Connected, so
						// each resume that reconnects reloads page 1; a JSONException can come
						// only from building the request body.
						onFirstLoad();
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					System.out.printf("TAG====================", "Connected");

					operator = "UserConnected";

					List<String> args = new ArrayList<String>(5);
					// With nobody logged in (room 0) the stored values are sent instead, as
					// LiveStyleFragment does.
					AVUser mAVUser = AVUser.getCurrentUser();

					LiveHashMapJson.put("RsDispIndex", HttpConfig.CompanyID);
					LiveHashMapJson.put("RsProjectId", "0");
					LiveHashMapJson.put("RsStatus", 0);
					LiveHashMapJson.put("RsDatetime", "");
					LiveHashMapJson.put("PublicDt", HttpConfig.PUBLICDT);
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
					// The hub method receives one argument: the whole map serialized as a JSON
					// string.
					args.add(jsonObject1.toString());

					Log.e("USER_ID", Utils.getValue(
							mActivity.getApplicationContext(), "UserID"));
					Log.e("tbName", Utils.getValue(
							mActivity.getApplicationContext(), "tb"));

					// Both outcomes are only logged; the handshake result does not change any
					// state.
					HubInvokeCallback callback = new HubInvokeCallback() {
						public void OnResult(boolean succeeded, String response) {
							System.out.printf("TAG====================",
									"第一次握手成功响应=" + succeeded);
						}

						public void OnError(Exception error) {
							System.out.printf("TAG====================",
									"第一次握手错误响应=" + error);
						}
					};
					// hub is assigned right after the connection object is built and before Start,
					// so it is set by the time this state change arrives.
					hub.Invoke(operator, args, callback);
					break;
				case Disconnected:
					state = "Disconnected";
					System.out.printf("TAG====================", state);
					break;
				default:
					state = "default";
					System.out.printf("TAG====================", state);
					break;
				}
			}
		};

		try {
			// The proxy and its handlers must be set up before Start below, so pushes that arrive
			// right after connecting are handled.
			hub = LiveTabActivity.con.CreateHubProxy("chatHub");
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

		// Each push carries one strategy item: element 0 is parsed into a new ChatStrategy and
		// appended to the adapter's list.
		hub.On("updateNewsCzjy", new HubOnDataCallback() {
			@Override
			public void OnReceived(JSONArray args) {
				Log.e("策略返回数据", args.toString());
				try {
					ChatStrategyParser mChatStrategyParser = ChatStrategyParser
							.getInstance();
					ChatStrategy mChatStrategy = new ChatStrategy();
					JSONObject object = new JSONObject(args.get(0).toString());
					mChatStrategyParser.addNews(mChatStrategy, object);
					mChatStrategyAdapter.liveList.add(mChatStrategy);
					mChatStrategyAdapter.notifyDataSetChanged();
					// RID is read from element 0 of mLiveList.
					RID = mLiveList.get(0).getRsMainkeyID();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		hub.On("changeTeacher", new HubOnDataCallback() {
			@Override
			public void OnReceived(JSONArray args) {
				Log.e("changeTeacher", args.toString());
				try {
					// An empty argument array is ignored.
					if (args.length() > 0) {
						JSONObject tmpTeacher = args.getJSONObject(0);
						// getString throws when a key is missing; if "Name" is missing, neither
						// field changes, and if only "Lid" is missing, zbName is updated and
						// pubfxsid is not.
						LiveTabActivity.zbName= tmpTeacher.getString("Name");
						LiveTabActivity.pubfxsid= tmpTeacher.getString("Lid");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Start comes last, after the proxy and both handlers are registered.
		LiveTabActivity.con.Start();
	}

	@Override
	public void setMenuVisibility(boolean menuVisibile) {
		super.setMenuVisibility(menuVisibile);
		// getView is null before onCreateView; hiding the root view keeps this page out of sight
		// while it is not the selected one.
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 下拉上拉事件
	 */
	@Override
	public void onRefresh() {
		live_item_text_way_listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		live_item_text_way_listview.stopLoadMore();
	}

	/**
	 * 历史数据
	 * 
	 * @throws JSONException
	 */
	private void onFirstLoad() throws JSONException {

		// Example body: PageIndex "1", PageSize "10", the PUBLICDT id and status "0", all as
		// strings.
		LiveHashMapJson2.put("PageIndex", String.valueOf(PageIndex));
		LiveHashMapJson2.put("PageSize", "10");
		LiveHashMapJson2.put("PublicId", HttpConfig.PUBLICDT);
		LiveHashMapJson2.put("status", "0");
		Log.e("LiveHashMapJson2", LiveHashMapJson2.toString());
		// Declared final so that the getParams override below can read it when Volley builds the
		// request.
		final JSONObject jsonObject1 = Utils.mapTojson(LiveHashMapJson2);
		Log.e("LiveHashMapJson2", jsonObject1.toString());

		String requestUrl = HttpConfig.api() + "/api/interface/bolist";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				requestUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("onResponse", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// An empty "data" array returns early and leaves the current list as
							// it is; a missing "data" key throws and is caught below.
							if (jsonObject.getJSONArray("data").length() == 0)
								return;
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							ChatStrategyParser mChatStrategyParser = ChatStrategyParser
									.getInstance();
							// The list is cleared before parsing, so a successful load replaces
							// the old items instead of adding to them.
							mLiveList.clear();
							mChatStrategyParser.parseJson(mLiveList, jsonArray);
							if (mLiveList.size() > 0) {
								System.out.printf("LoadEndTAG====================",
										"mLiveList2=" + mLiveList.toString());
								// RID takes the key of the last parsed item.
								RID = mLiveList.get(mLiveList.size() - 1).getRsMainkeyID();
								mChatStrategyAdapter.notifyDataSetChanged();
							} else {
								System.out.printf("LoadEndTAG====================",
										"mLiveList2=失败");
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
				Map<String, String> map = new HashMap<String, String>();
				// The whole JSON body travels as the string value of one form parameter named
				// "Key".
				map.put("Key", jsonObject1.toString());
				Log.e("jsonObject1", jsonObject1.toString());
				Log.e("Key", map.toString());
				return map;
			}
		};

		// Volley runs the request on its own threads and delivers both listeners on the main
		// thread, so the adapter is touched on the UI thread.
		NetContext.getInstance(mActivity).getJsonRequestQueue()
				.add(stringRequest);
	}

}
