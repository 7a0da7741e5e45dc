/*
 * Lists live rooms and, when a row is tapped, checks on a background thread whether the user may
 * enter before opening the room. getView binds each row and attaches a click listener. Guarded by
 * the global SharedPreferencesKeyName.canClick flag and a fast-click check, the listener starts a
 * MyTask with the row's id and position. MyTask looks up the user's access through
 * AVserviceCheckUser and posts to the choice-service endpoint. Back on the UI thread it copies
 * server settings into static HttpConfig fields and re-enables clicks. Based on the access result
 * code it then opens a player or tab activity, shows an info dialog, or toasts the server message.
 */
package com.galriro.rtjf.activity.live.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.LivePlayerActivity;
import com.galriro.rtjf.activity.live.LiveTabActivity;
import com.galriro.rtjf.activity.myself.LoginActivity;
import com.galriro.rtjf.common.SharedPreferencesKeyName;
import com.galriro.rtjf.common.interfaces.AVserviceCheckUser;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.common.model.CheckUser;
import com.galriro.rtjf.common.model.ZhiboList;
import com.galriro.rtjf.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LiveListAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    /**
     * Holds only the item of the most recent getView call and is overwritten for every row bound,
     * so click handling reads the holder's id instead.
     */
    private ZhiboList mLiveList;
    private List<ZhiboList> liveList;
    private Context mContext;

    private TextView dialog_home_title;
    private TextView dialog_home_text;

    private TextView dialog_cancel;
    private TextView dialog_sure;

    private TextView text3;

    private ImageView dialog_home_image;

    private ImageView cancel_image;

    private View customView;
    private Dialog dialog;


    private View customView3;
    private Dialog dialog3;
    private TextView txt_title;
    private EditText edittxt_result;


    public LiveListAdapter(Context context, List<ZhiboList> liveList) {
        this.mContext = context;
        this.liveList = liveList;
        // Initializes the shared ImageLoader singleton with a default configuration built from
        // this context, before any row image is displayed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getView itself reads liveList without this check.
        return liveList != null ? liveList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return liveList != null ? liveList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        mLiveList = liveList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_main_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.live_main_list_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.live_main_list_item_title);
            holder.detail = (TextView) convertView.findViewById(R.id.live_main_list_item_detail);
            holder.live_main_list_item_text = (TextView) convertView.findViewById(R.id.live_main_list_item_text);
            holder.live_main_list_item_live_number = (TextView) convertView.findViewById(R.id.live_main_list_item_live_number);
            holder.LiveTea = (TextView) convertView.findViewById(R.id.LiveTea);
            holder.zhengzaibo = (TextView) convertView.findViewById(R.id.zhengzaibo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // recycled rows must carry the id of the item they now show
        holder.dtid = mLiveList.getDtidKey();
        Log.e("TAG====================", "getRsstatusKey="+mLiveList.getRsstatusKey());

        // Integer.parseInt throws NumberFormatException for a null or non-numeric status; cases 8,
        // 10 and default all set the same text.
        switch (Integer.parseInt(mLiveList.getRsstatusKey())){
            case 8:
                holder.live_main_list_item_text.setText(mLiveList.getJrztKey()); //进入直播间
                break;
            case 10: //正在直播
                holder.live_main_list_item_text.setText(mLiveList.getJrztKey()); //进入直播间
                break;
            default:
                if(mLiveList !=null){
                    holder.live_main_list_item_text.setText(mLiveList.getJrztKey()); //进入直播间
                }
                break;
        }
        holder.title.setText(mLiveList.getDtmcKey());
        holder.live_main_list_item_live_number.setText(mLiveList.getPERSONUMBER_KEY());
        holder.LiveTea.setText("(主讲" + mLiveList.getPERSONNAME() + ")");
        // Only the status string "10" gets the fixed in-progress label; any other value, for
        // example "8", shows the item's own live message.
        if (mLiveList.getRsstatusKey().equals("10")) {
            holder.zhengzaibo.setText("直播中...");
        } else {
            holder.zhengzaibo.setText(mLiveList.getLiveMess_KEY());
        }
        imageLoader.displayImage(mLiveList.getImgKey(), holder.image);
        holder.image.setTag(holder);
        // A new listener is set on every bind, replacing the one from the item this row showed
        // before; it captures this call's final position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当正在网络请求时，无法进入直播间
                if(SharedPreferencesKeyName.canClick) {
                    // A tap that Utils.isFastClick reports as too fast is dropped with no message.
                    if (!Utils.isFastClick()) {
                        AVUser mAVUser = AVUser.getCurrentUser();
                        // Position 0 can be entered without a logged-in AVUser; any other row
                        // sends an anonymous user to LoginActivity instead.
                        if (mAVUser == null&&position!=0) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            // The tapped view's tag is the holder whose dtid was set for the item
                            // this row currently shows.
                            ViewHolder tmpHolder = (ViewHolder) v.getTag();

                            // Clearing the global flag before starting the task blocks further
                            // taps everywhere that checks it, until onPostExecute sets it back.
                            SharedPreferencesKeyName.canClick = false;
                            mTask = new MyTask(tmpHolder.dtid, position);
                            mTask.execute();
                        }
                    }
                }else{
                    Utils.showShortToast(mContext, "正在进行数据请求！");
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView detail;
        TextView live_main_list_item_text;
        TextView live_main_list_item_live_number;
        TextView LiveTea;
        TextView zhengzaibo;
        String dtid;
    }

    private MyTask mTask;

    /**
     * Written in doInBackground on a worker thread and read in onPostExecute on the main thread.
     */
    private volatile List<CheckUser> mCheckUserList;
    private String USER_ID;
    private String GROUP_ID;
    private String Img;
    private String Dtmc;
    private String Respcode;
    /**
     * One instance is created per accepted tap and carries the tapped row's room id and position;
     * doInBackground does the blocking work and onPostExecute does all UI work.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {

        private String dtid;
        private int myPosition;
        private Response response;

        public MyTask(String dtid, int myPosition) {
            this.dtid = dtid;
            this.myPosition = myPosition;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                AVUser mAVUser = AVUser.getCurrentUser();
                // Without a current AVUser, the ids come from values stored through
                // Utils.getValue; otherwise they come from the user's own UserID and GroupID
                // fields.
                if (mAVUser == null) {
                    USER_ID = Utils.getValue(mContext, "UserID");
                    GROUP_ID = Utils.getValue(mContext, "GroupID");
                } else {
                    USER_ID = mAVUser.getString("UserID");
                    GROUP_ID = String.valueOf(mAVUser.getString("GroupID"));
                }

                // Blocking lookup whose first entry supplies RespCode, msg and the dialog fields
                // read in onPostExecute.
                mCheckUserList=AVserviceCheckUser.findTodos(GROUP_ID, USER_ID,dtid);

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // The body is a single form field named key whose value is raw JSON with the
                // company and live ids unquoted; for example, dtid "12" gives "LiveID":12.
                RequestBody body = RequestBody.create(mediaType, "key={\"CompanyID\":" + HttpConfig.CompanyID + ",\"LiveID\":" + dtid + "}");
                Request request;
                request = new Request.Builder()
                            .url(HttpConfig.api() + "/api/interface/choice-service")
                            .post(body)
                            .build();

                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(request);
                // A synchronous execute is possible because doInBackground runs off the main
                // thread; the response is kept in a field for onPostExecute.
                response = call.execute();
            } catch (Exception e) {
                // Any exception ends the background step before response is assigned, so response
                // stays null and onPostExecute takes its failure branch.
                Respcode="119";
            }
            // The result is always null; onPostExecute works from the task's fields instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null or non-2xx response only shows a toast, and processing still goes on to
                // the access check below.
                if (response != null && response.isSuccessful()) {
                    try{
                        // Expects a JSON object holding a data object whose MostCys, ServerIp and
                        // PublicDt strings are copied into static HttpConfig fields visible to the
                        // whole app.
                        String json = response.body().string();
                        JSONObject jsonbase=new JSONObject(json);
                        JSONObject jsondata = jsonbase.getJSONObject("data");
                        // getJSONObject throws when data is missing rather than returning null, so
                        // a missing key lands in the catch below.
                        if(jsondata !=null){
                            HttpConfig.MOSTCYS=jsondata.getString("MostCys");
                            HttpConfig.SERVERIP=jsondata.getString("ServerIp");
                            HttpConfig.PUBLICDT=jsondata.getString("PublicDt");
                        }
                    }catch (Exception e){
                        Utils.showShortToast(mContext.getApplicationContext(),"网络链接失败，请稍候再试");
                        SharedPreferencesKeyName.canClick=true;
                        // A parse failure re-enables clicks and returns without checking access or
                        // opening anything.
                        return;
                    }

                } else {
                    Utils.showShortToast(mContext.getApplicationContext(),"网络链接失败，请稍候再试");
                }
                // Clicks are re-enabled before the access result is read, so an exception below
                // still leaves the flag reset.
                SharedPreferencesKeyName.canClick=true;

                // get(0) throws on a null or empty list, which ends the method in the outer catch
                // with nothing shown.
                String rs = mCheckUserList.get(0).getString("RespCode");
                int actionCode =-1;
                // A missing RespCode becomes -1 and falls to the default branch; "1100101" parses
                // to the entry case.
                if(rs!=null){
                    actionCode=Integer.parseInt(rs);
                }
                String retmsg=mCheckUserList.get(0).getString("msg");
                switch (actionCode) {
                    case 0:
                    case 1100101: //能进入直播，成功
                        // Rooms with class key "5" or "4" open LivePlayerActivity and any other
                        // key opens LiveTabActivity; both receive the room id as the liveid extra.
                        if(liveList.get(myPosition).getIsclassKey().equals("5")||liveList.get(myPosition).getIsclassKey().equals("4")){
                            Intent intent_info=new Intent(mContext, LivePlayerActivity.class);
                            intent_info.putExtra("liveid", dtid);
                            mContext.startActivity(intent_info);
                        }else{
                            Intent intent_info=new Intent(mContext, LiveTabActivity.class);
                            intent_info.putExtra("liveid", dtid);
                            mContext.startActivity(intent_info);
                        }
                        break;
                    // This code shows an info dialog built from the tvname, imgurl and maincon
                    // fields instead of entering the room.
                    case 1101000:
                        // A dialog that is already showing is left as it is, so repeated results
                        // never stack dialogs.
                        if (dialog!=null&&dialog.isShowing()){
                            return;
                        }
                        String dtmc = mCheckUserList.get(0).getString("tvname");
                        String imgUrl = mCheckUserList.get(0).getString("imgurl");
                        String content=mCheckUserList.get(0).getString("maincon");
                        // Each call replaces the dialog and view fields with new instances, and
                        // the close image is the only control wired to dismiss it.
                        dialog = new Dialog(mContext, R.style.transparent_dialog);
                        customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home, null, false);

                        cancel_image=(ImageView)customView.findViewById(R.id.cancel_image);
                        dialog_home_image=(ImageView)customView.findViewById(R.id.dialog_home_image);
                        dialog_home_title=(TextView)customView.findViewById(R.id.dialog_home_title);
                        dialog_home_text=(TextView)customView.findViewById(R.id.dialog_home_text);

                        dialog_home_title.setText(dtmc);
                        dialog_home_text.setText(content);
                        imageLoader.displayImage(imgUrl, dialog_home_image);
                        cancel_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.setCanceledOnTouchOutside(false); // Sets whether this dialog is canceled when touched outside the window's bounds.
                        dialog.setContentView(customView);
                        dialog.show();

                        break;
                    default:
                        // Any other code, including -1, toasts the server's msg text.
                        Utils.showShortToast(mContext.getApplicationContext(),retmsg);
                        break;
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Builds a login prompt from dialog_toast_view with the edit box hidden and text3 shown;
     * confirming opens LoginActivity and cancelling just dismisses.
     */
    private void showDialog() {
        dialog3 = new Dialog(mContext, R.style.transparent_dialog);

        customView3 = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_view, null, false);
        txt_title=(TextView)customView3.findViewById(R.id.txt_title);
        txt_title.setText("登录");
        dialog_cancel=(TextView)customView3.findViewById(R.id.dialog_cancel);
        dialog_sure=(TextView)customView3.findViewById(R.id.dialog_sure);
        text3=(TextView)customView3.findViewById(R.id.text3);
        edittxt_result=(EditText)customView3.findViewById(R.id.edittxt_result);
        edittxt_result.setVisibility(View.GONE);
        text3.setVisibility(View.VISIBLE);

        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been constructed with an Activity context
                // for this path.
                Utils.start_Activity((Activity)mContext, LoginActivity.class);
                dialog3.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();

            }
        });
        dialog3.setCanceledOnTouchOutside(false); // Sets whether this dialog is canceled when touched outside the window's bounds. If setting to true, the dialog is set to be cancelable if not already set.
        dialog3.setContentView(customView3);
        dialog3.show();
    }
}
