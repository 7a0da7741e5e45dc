/*
 * Hosts the text-live tab of a live room: four chat sub-fragments switched by a radio group, a row
 * of teacher cards and four quote numbers. onActivityCreated builds the tabs, starts two polling
 * threads and runs MyTask, which loads the teacher list and draws one card per teacher. Each
 * polling thread fetches a quote endpoint every five seconds and posts the raw bytes to its
 * Handler, which recolours and rewrites two of the number views on the main thread. setListener
 * opens the shared hub connection and redraws the cards whenever a changeTeacher event arrives.
 * The run flags stop both pollers once onDestroy clears them.
 */
package com.galriro.rtjf.activity.live;

import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.home.adapter.HomeTabAdapter;
import com.galriro.rtjf.common.interfaces.changeTeacherParser;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.FanFxsMessTeam;
import com.galriro.rtjf.common.model.changeTeacher;
import com.galriro.rtjf.common.service.LiveTeachersAVService;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CircleBitmapDisplayer;
import com.galriro.rtjf.widget.Nwbc;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.zsoft.signala.hubs.HubConnection;
import com.zsoft.signala.hubs.HubInvokeCallback;
import com.zsoft.signala.hubs.HubOnDataCallback;
import com.zsoft.signala.hubs.IHubProxy;
import com.zsoft.signala.transport.StateBase;
import com.zsoft.signala.transport.longpolling.LongPollingTransport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 直播间文字直播fragment
 */
public class LiveStyleFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout RL_back_text;
	/**
	 * Index order matters: position 0 to 3 must line up with radio buttons radio0 to radio3, since
	 * TabFragmentAdapter hands this list and the starting index to HomeTabAdapter.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	private HomeTabAdapter tabAdapter;
	private FragmentActivity mActivity;
	private View mParentView;
	private FrameLayout mChatContent;
	private RadioGroup live_item_text_radioGroup;
	private RadioButton live_item_text_frag_radio0,
			live_item_text_frag_radio1, live_item_text_frag_radio2,
			live_item_text_frag_radio3;
	private View Top_layout;
	private TextView live_item_text_frag_number1;
	private TextView live_item_text_frag_number2;
	private TextView live_item_text_frag_number3;
	private TextView live_item_text_frag_number4;
	private LinearLayout live_item_text_linear;
	private ImageView live_frag_text_teacher_photo;
	private String liveid;
	private List<FanFxsMessTeam> mLiveStyle;
	private MyTask mTask;
	/**
	 * Filled in place by changeTeacherParser inside the hub's changeTeacher callback; only element
	 * 0 is read afterwards.
	 */
	private volatile List<changeTeacher> mchangeTeacherList = new ArrayList<changeTeacher>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options = null;
	/**
	 * Assigned in setListener after the connection object exists and before Start, so it is set by
	 * the time the Connected state fires.
	 */
	protected IHubProxy hub = null;
	/**
	 * Set from the first parsed changeTeacher entry; in that redraw it is passed as jsLid for
	 * every card.
	 */
	private String zbTeacherLid = "";// 当前直播老师的lid
	private OkHttpClient client;
	/**
	 * Example: a raw ZuiXinJia of 312345 becomes 312345 / 100000 = 3.12345, shown as "3.12".
	 */
	public static float DIV_NUM = 100000f;// 权证行情 除 100000 保留两位小数点
	/**
	 * Example: a raw ZuiXinJia of 31234567 becomes 31234567 / 10000 = 3123.4567, shown as
	 * "3123.46".
	 */
	public static float HSDIV_NUM = 10000f;// 其它行情 除 10000 保留两位小数点

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_fragment, container, false);
	}

	/**
	 * Runs once the host activity exists, so getView and getActivity are both usable here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mParentView = getView();
		mActivity = this.getActivity();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_yh).showImageForEmptyUri(R.mipmap.bg_yh)
				.showImageOnFail(R.mipmap.bg_yh).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
		// Must exist before initView, because initView starts the polling threads and they call
		// client at once.
		client = new OkHttpClient();

		// Views and tabs are set up before MyTask starts, since onPostExecute adds cards to
		// live_item_text_linear.
		initView();
		mTask = new MyTask();
		mTask.execute();
	}

	public String getLiveid () {
        return liveid;
    }

	public void setLiveid (String liveid) {
        this.liveid = liveid;
    }

	/**
	 * @Description 初始化
	 */
	private void initView() {
		live_item_text_linear = (LinearLayout) mParentView
				.findViewById(R.id.live_item_text_linear);
		mChatContent = (FrameLayout) mParentView
				.findViewById(R.id.live_textContent);
		live_item_text_radioGroup = (RadioGroup) mParentView
				.findViewById(R.id.live_item_text_radioGroup);
		live_item_text_frag_radio0 = (RadioButton) mParentView
				.findViewById(R.id.live_item_text_frag_radio0);
		live_item_text_frag_radio1 = (RadioButton) mParentView
				.findViewById(R.id.live_item_text_frag_radio1);
		live_item_text_frag_radio2 = (RadioButton) mParentView
				.findViewById(R.id.live_item_text_frag_radio2);
		live_item_text_frag_radio3 = (RadioButton) mParentView
				.findViewById(R.id.live_item_text_frag_radio3);
		live_item_text_frag_number1 = (TextView) mParentView
				.findViewById(R.id.live_item_text_frag_number1);
		live_item_text_frag_number2 = (TextView) mParentView
				.findViewById(R.id.live_item_text_frag_number2);
		live_item_text_frag_number3 = (TextView) mParentView
				.findViewById(R.id.live_item_text_frag_number3);
		live_item_text_frag_number4 = (TextView) mParentView
				.findViewById(R.id.live_item_text_frag_number4);

		// Same order as the four radio buttons; moving one entry changes which tab shows which
		// fragment.
		fragments.add(new ChatLiveFragment());
		fragments.add(new ChatStrategyFragment());
		fragments.add(new ChatActFragment());
		fragments.add(new ChatDirectFragment());
		TabFragmentAdapter(0);

		// Each flag lets only one poller of its kind start per fragment instance; onDestroy resets
		// both flags to false.
		if (dynaThreadRunFlag == false) {
			dynaThreadRunFlag = true;
			Thread mDynaThread = new Thread(new DynaThread());
			mDynaThread.start();
		}
		if (hsDynaThreadRunFlag == false) {
			hsDynaThreadRunFlag = true;
			Thread mHSDynaThread = new Thread(new HSDynaThread());
			mHSDynaThread.start();
		}
	}

	@Override
	public void onDestroy() {
		// Pollers do not stop at once: each finishes its current request and its up-to-five-second
		// sleep, then sees the false flag at its next loop check.
		dynaThreadRunFlag = false;
		hsDynaThreadRunFlag = false;
		super.onDestroy();
	}

	/**
	 * Checks the radio button matching fragId, then builds the tab adapter starting on that index;
	 * a fragId outside 0 to 3 checks no button but still reaches the adapter.
	 */
	private void TabFragmentAdapter(int fragId) {
		if (fragId == 0) {
			live_item_text_frag_radio0.setChecked(true);
		} else if (fragId == 1) {
			live_item_text_frag_radio1.setChecked(true);
		} else if (fragId == 2) {
			live_item_text_frag_radio2.setChecked(true);
		} else if (fragId == 3) {
			live_item_text_frag_radio3.setChecked(true);
		}
		tabAdapter = new HomeTabAdapter(mActivity, fragments,
				R.id.live_textContent, live_item_text_radioGroup, fragId);
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						switch (checkedId) {
						case R.id.live_item_text_frag_radio0:

							break;
						case R.id.live_item_text_frag_radio1:

							break;
						case R.id.live_item_text_frag_radio2:

							break;
						case R.id.live_item_text_frag_radio3:

							break;
						default:
							break;
						}
					}
				});
	}

	private void setAdapter() {

	}

	@Override
	public void onClick(View v) {
		// Only the RL_back_text id closes the activity; any other clicked view is ignored.
		switch (v.getId()) {
		case R.id.RL_back_text:
			Utils.finish(mActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates one teacher card, loads the photo as a circle, shows the badge when zbid equals
	 * jsLid, then appends the card to live_item_text_linear. zbid must not be null, since equals
	 * is called on it. live_frag_text_teacher_photo is overwritten on each call, so it holds the
	 * last card's photo.
	 */
	private void createViewByEvent(String teacherphoto, String teachername,
			String zbid, String jsLid) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.live_frag_text_teacher, null);

		Log.i("TAG", "teacherPhoto=" + teacherphoto);

		ImageView liveBadge = (ImageView) view.findViewById(R.id.aaa);

		live_frag_text_teacher_photo = (ImageView) view
				.findViewById(R.id.live_frag_text_teacher_photo);
		
		DisplayImageOptions options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		.displayer(new CircleBitmapDisplayer()) // 设置成圆形图片
		.build(); 
		
		imageLoader.displayImage(teacherphoto,
				live_frag_text_teacher_photo,options2);

		// From MyTask, jsLid is each teacher's own zbid key, so only matching cards get the badge;
		// from the changeTeacher callback every card gets the same jsLid, so either every badge
		// shows or none does.
		if (zbid.equals(jsLid)) {

			liveBadge.setVisibility(View.VISIBLE);

		} else {
			liveBadge.setVisibility(View.GONE);
		}

		TextView live_frag_text_teacher_name = (TextView) view
				.findViewById(R.id.live_frag_text_teacher_name);
		live_frag_text_teacher_name.setText(teachername);
		live_item_text_linear.addView(view);
		// The click ignores which teacher was tapped and always opens LiveOneDetail with
		// LiveTabActivity.dtid.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),LiveOneDetail.class);
				intent.putExtra("dtId", LiveTabActivity.dtid);
				getActivity().startActivity(intent);
			}
		});

	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics page time covers only the span the fragment is
		// resumed.
		MobclickAgent.onResume(mActivity);
		MobclickAgent.onPageStart("LiveStyleFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mActivity);
		MobclickAgent.onPageEnd("LiveStyleFragment");
	}

	/**
	 * Replaces the connection held in LiveTabActivity.con with a new long-polling one, creates the
	 * liveChat proxy, registers the changeTeacher handler and only then calls Start, so no event
	 * arrives before a handler exists.
	 */
	private void setListener() {

		Log.e("进入singleA请求历史", "进入singleA请求历史-------------------");
		Uri address = Uri.parse("http://chat.example/r/");

		// con is static and shared, so any earlier connection is stopped and dropped before a new
		// one is built.
		if (LiveTabActivity.con != null) {
			LiveTabActivity.con.Stop();
			LiveTabActivity.con = null;
		}

		LiveTabActivity.con = new HubConnection(address.toString(), mActivity, new LongPollingTransport(), false) {

			@Override
			public void OnError(Exception exception) {

			}

			@Override
			public void OnStateChanged(StateBase oldState, StateBase newState) {
				// Only the Connected state has an action: it announces this user to the hub; every
				// other state change is ignored.
				switch (newState.getState()) {
				case Connected: {
					String operator = "userConnected";
					// Argument order sent with userConnected: dtid, ztid, user id, tb, then the
					// fixed "mobile" tag, five items matching the initial capacity.
					List<String> args = new ArrayList<String>(5);
					args.add(LiveTabActivity.dtid);
					args.add(LiveTabActivity.ztid);

					// A logged-in AVUser supplies UserID and tb; without one both come from values
					// stored through Utils.getValue.
					AVUser mAVUser = AVUser.getCurrentUser();
					if (mAVUser == null) {
						args.add(Utils.getValue(mActivity.getApplicationContext(), "UserID"));
						args.add(Utils.getValue(mActivity.getApplicationContext(), "tb"));
					} else {
						args.add(mAVUser.getString("UserID"));
						args.add(mAVUser.getString("tb"));
					}

					Log.e("USER_ID", Utils.getValue(mActivity.getApplicationContext(), "UserID"));
					Log.e("tbName", Utils.getValue(mActivity.getApplicationContext(), "tb"));

					args.add("mobile");

					HubInvokeCallback callback = new HubInvokeCallback() {
						@Override
						public void OnResult(boolean succeeded, String response) {
							System.out.printf("返回数据-------------", response);
						}

						@Override
						public void OnError(Exception ex) {

						}
					};

					hub.Invoke(operator, args, callback);
				}
					break;
				default:
					break;
				}

			}
		};


		try {
			// If this throws, hub stays null and the hub.On call below fails with a
			// NullPointerException.
			hub = LiveTabActivity.con.CreateHubProxy("liveChat");
		} catch (OperationApplicationException e2) {
			e2.printStackTrace();
		}

		hub.On("changeTeacher", new HubOnDataCallback() {

			@Override
			public void OnReceived(JSONArray args) {
				Log.e("直播老师更换数据",args.toString());
				changeTeacherParser mchangeTeacherParser = changeTeacherParser
						.getInstance();
				mchangeTeacherParser.parseJson(mchangeTeacherList, args);

				// An empty parse leaves the cards untouched; otherwise the first entry's lid
				// becomes the live teacher and every card is rebuilt from mLiveStyle.
				if (mchangeTeacherList.size() > 0) {
					zbTeacherLid = mchangeTeacherList.get(0).getLid();

					Log.e("zbTeacherLid", mchangeTeacherList.get(0).getLid());

					// 删除LinearLayout中新增的布局
					int childCount = live_item_text_linear.getChildCount();
					// One LinearLayout child is enough to clear the row. Example: with three
					// children and the first a LinearLayout, p = 0 removes all, then getChildAt(1)
					// and getChildAt(2) return null and fail the instanceof check.
					for (int p = 0; p < childCount; p++) {
						if (live_item_text_linear.getChildAt(p) instanceof LinearLayout) {
							live_item_text_linear.removeAllViews();
						}
					}

					for (int i = 0; i < mLiveStyle.size(); i++) {

						createViewByEvent(mLiveStyle.get(i).getPhotoKey(),
								mLiveStyle.get(i).getNameKey(),
								LiveTabActivity.zbid, zbTeacherLid);
					}

				}
			}
		});

		LiveTabActivity.con.Start();
	}

	/**
	 * Built with the no-argument Handler, so it runs on the thread that constructs the fragment,
	 * where views may be touched.
	 */
	Handler dynaHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Bytes come from DynaThread under the "respData" key; bodies that are not valid
			// protobuf land in the catch below.
			byte[] respData = msg.getData().getByteArray("respData");
			Nwbc.DynaResponse mDynaResponse;
			try {
				mDynaResponse = Nwbc.DynaResponse.parseFrom(respData);
				// The guard uses getDataCount, while the loop below runs getCounter times.
				if (mDynaResponse != null && mDynaResponse.getDataCount() >= 1) {

					// Skips the update once the fragment is detached, since resources and views
					// are then unavailable.
					if (isAdded()) {
						int colorA = mActivity.getResources().getColor(
								R.color.live_item_text_frag_number_color2);
						int colorB = mActivity.getResources().getColor(
								R.color.live_item_text_frag_number_color);
						Drawable drawableA = getResources().getDrawable(
								R.mipmap.icon_xj);
						drawableA.setBounds(0, 0,
								drawableA.getMinimumWidth(),
								drawableA.getMinimumHeight());

						Drawable drawableB = getResources().getDrawable(
								R.mipmap.icon_ss);
						drawableB.setBounds(0, 0,
								drawableB.getMinimumWidth(),
								drawableB.getMinimumHeight());
						// Colour rule: latest minus previous close above zero uses colorA with
						// icon_ss; zero or below uses colorB with icon_xj. Example: 312345 against
						// 310000 gives 2345 > 0, so colorA.
						for (int i = 0; i < mDynaResponse.getCounter(); i++) {
							Nwbc.DynaData mDynaData = mDynaResponse.getData(i);
							if (mDynaData.getStockCode().equalsIgnoreCase(
									"NWBCXAG1")) {
								if (mDynaData.getZuiXinJia()
										- mDynaData.getZuoShou() > 0) {
									live_item_text_frag_number3
											.setTextColor(colorA);
									live_item_text_frag_number3
											.setCompoundDrawables(null, null,
													drawableB, null);
								} else {
									live_item_text_frag_number3
											.setTextColor(colorB);
									live_item_text_frag_number3
											.setCompoundDrawables(null, null,
													drawableA, null);
								}
								live_item_text_frag_number3.setText(String
										.format("%.02f",
												(float) mDynaData
														.getZuiXinJia()
														/ DIV_NUM));
							} else if (mDynaData.getStockCode()
									.equalsIgnoreCase("NWBCCL10")) {
								if (mDynaData.getZuiXinJia()
										- mDynaData.getZuoShou() > 0) {
									live_item_text_frag_number4
											.setTextColor(colorA);
									live_item_text_frag_number4
											.setCompoundDrawables(null, null,
													drawableB, null);
								} else {
									live_item_text_frag_number4
											.setTextColor(colorB);
									live_item_text_frag_number4
											.setCompoundDrawables(null, null,
													drawableA, null);
								}
								live_item_text_frag_number4.setText(String
										.format("%.02f",
												(float) mDynaData
														.getZuiXinJia()
														/ DIV_NUM));
							}
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Read by the polling thread and written on the main thread, hence volatile, so the poller
	 * sees a stop request at its next check.
	 */
	volatile boolean dynaThreadRunFlag = false;

	/**
	 * Loops while dynaThreadRunFlag is set: GET the quote, pass the body bytes to dynaHandler,
	 * sleep five seconds. An IOException skips the sleep, so the next request follows at once; an
	 * InterruptedException is logged and the loop continues.
	 */
	public class DynaThread implements Runnable {

		@Override
		public void run() {
			while (dynaThreadRunFlag) {
				String url = HttpConfig.quoteA() + "/qiankun/nwbc/Api/Quote/dyna?output=pb&obj=NWBCCL10,NWBCXAG1";

				Request request = new Request.Builder().url(url).build();
				try {
					Response response = client.newCall(request).execute();
					Bundle mBundle = new Bundle();
					// The status code is not checked, so any body, error pages included, is handed
					// to the handler to parse.
					mBundle.putByteArray("respData", response.body().bytes());
					Message msg = new Message();
					msg.what = 1;
					msg.setData(mBundle);
					dynaHandler.sendMessage(msg);
					Thread.sleep(1000 * 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Plays the same stop role for HSDynaThread as dynaThreadRunFlag does for DynaThread.
	 */
	volatile boolean hsDynaThreadRunFlag = false;
	/**
	 * Expects JSON shaped as Data.RepDataQuoteDynaSingle, an array of objects each holding Obj and
	 * a Data object with ZuiXinJia and ZuoShou.
	 */
	Handler hsDynaHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle mBundle = msg.getData();
			byte[] respData = mBundle.getByteArray("respData");

			String resp = null;
			// Decodes with the platform default charset.
			resp = new String(respData);

			if (resp != null) {
				JSONArray dynaList;
				try {
					JSONObject root = new JSONObject(resp);
					dynaList = root.getJSONObject("Data").getJSONArray(
							"RepDataQuoteDynaSingle");
				} catch (JSONException e1) {
					e1.printStackTrace();
					return;
				}

				if (dynaList != null && dynaList.length() >= 1) {
					int colorA = mActivity.getResources().getColor(
							R.color.live_item_text_frag_number_color2);
					int colorB = mActivity.getResources().getColor(
							R.color.live_item_text_frag_number_color);
					Drawable drawableA = mActivity.getResources().getDrawable(
							R.mipmap.icon_xj);
					drawableA.setBounds(0, 0, drawableA.getMinimumWidth(),
							drawableA.getMinimumHeight());

					Drawable drawableB = mActivity.getResources().getDrawable(
							R.mipmap.icon_ss);
					drawableB.setBounds(0, 0, drawableB.getMinimumWidth(),
							drawableB.getMinimumHeight());

					for (int i = 0; i < dynaList.length(); i++) {
						String stockCode;
						long zuiXinJia;
						long zuoShou;
						try {
							JSONObject dynaData = dynaList.getJSONObject(i);
							stockCode = dynaData.getString("Obj");
							zuiXinJia = dynaData.getJSONObject("Data").getLong(
									"ZuiXinJia");
							zuoShou = dynaData.getJSONObject("Data").getLong(
									"ZuoShou");
						} catch (JSONException e) {
							// A single malformed entry ends this message's handling, so entries
							// after it are not shown until the next poll.
							e.printStackTrace();
							return;
						}

						// SH000001 drives number1 and SZ399001 drives number2, both scaled by
						// HSDIV_NUM and coloured by the same rise rule as dynaHandler.
						if (stockCode.equalsIgnoreCase("SH000001")) {
							if (zuiXinJia - zuoShou > 0) {
								live_item_text_frag_number1.setTextColor(colorA);
								live_item_text_frag_number1
										.setCompoundDrawables(null, null,
												drawableB, null);
							} else {
								live_item_text_frag_number1.setTextColor(colorB);
								live_item_text_frag_number1
										.setCompoundDrawables(null, null,
												drawableA, null);
							}
							live_item_text_frag_number1.setText(String.format(
									"%.02f", (float) zuiXinJia / HSDIV_NUM));
						} else if (stockCode.equalsIgnoreCase("SZ399001")) {
							if (zuiXinJia - zuoShou > 0) {
								live_item_text_frag_number2.setTextColor(colorA);
								live_item_text_frag_number2
										.setCompoundDrawables(null, null,
												drawableB, null);
							} else {
								live_item_text_frag_number2.setTextColor(colorB);
								live_item_text_frag_number2
										.setCompoundDrawables(null, null,
												drawableA, null);
							}
							live_item_text_frag_number2.setText(String.format(
									"%.02f", (float) zuiXinJia / HSDIV_NUM));
						}
					}
				}
			}
		}
	};

	/**
	 * Same loop as DynaThread against the second quote host, feeding hsDynaHandler every five
	 * seconds while hsDynaThreadRunFlag is set.
	 */
	public class HSDynaThread implements Runnable {

		@Override
		public void run() {
			while (hsDynaThreadRunFlag) {
				String url = " " + HttpConfig.quoteB() + "/qiankun/quotephp_v2/Api/Quote/dyna?obj=SH000001,SZ399001";

				Request request = new Request.Builder().url(url).build();
				try {
					Response response = client.newCall(request).execute();
					Bundle mBundle = new Bundle();
					mBundle.putByteArray("respData", response.body().bytes());
					Message msg = new Message();
					msg.what = 1;
					msg.setData(mBundle);
					hsDynaHandler.sendMessage(msg);
					Thread.sleep(1000 * 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Loads the teacher list off the main thread, then rebuilds the teacher cards on the main
	 * thread.
	 */
	private class MyTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			Log.i("test", "onPreExecute() called");
		}

		// 该方法不运行在UI线程当中，主要用于异步操作，所有在该方法中不能对UI当中的视图进行设置和修改操作
		@Override
		protected String doInBackground(String... params) {
			Log.i("doInBackground", "doInBackground(Params... params) called");
			try {
				// Runs on a background thread. On any exception mLiveStyle stays null and only the
				// message is logged.
				mLiveStyle = LiveTeachersAVService
						.findLiveLists(LiveTabActivity.liveid);

				// A null result from findLiveLists makes this toString throw, which the catch
				// logs, leaving mLiveStyle null.
				Log.e("mLiveStyle", mLiveStyle.toString());
			} catch (Exception e) {
				Log.e("Exception", "" + e.getMessage());
			}
			return null;
		}

		// 在方法doInBackground(Params... params)中，每次调用publishProgress方法都会
		// 触发onProgressUpdate执行。
		// onProgressUpdate是在UI线程中执行，所有可以对UI空间进行操作。
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			Log.i("onProgressUpdate", "onProgressUpdate(Progress... progresses) called");
		}

		// doInBackground 方法完成后，返回的 result 作为参数传入。
		// 此方法在主线程执行，任务执行的结果作为此方法的参数返回
		@Override
		protected void onPostExecute(String result) {
			Log.i("onPostExecute", "onPostExecute(Result result) called");

			// 删除LinearLayout中新增的布局
			int childCount = live_item_text_linear.getChildCount();
			for (int p = 0; p < childCount; p++) {
				if (live_item_text_linear.getChildAt(p) instanceof LinearLayout) {
					live_item_text_linear.removeAllViews();
				}
			}
			// 加载失败时没有老师列表
			if (mLiveStyle == null) {
				return;
			}
			// Each card's jsLid is that teacher's own zbid key, so the badge marks the teacher
			// whose key equals LiveTabActivity.zbid.
			for (int i = 0; i < mLiveStyle.size(); i++) {
				createViewByEvent(mLiveStyle.get(i).getPhotoKey(),
						mLiveStyle.get(i).getNameKey(), LiveTabActivity.zbid,
						mLiveStyle.get(i).getZbidKey()
						);
			}
		}

		// 运行在UI线程中，在调用cancel()是将被执行
		@Override
		protected void onCancelled() {
			Log.i("onCancelled", "onCancelled() called");
		}
	}
}
