/*
 * Shows the presenter team for the room given by the "dtId" extra. onCreate makes the system bars
 * translucent, sets up the back button, and starts a background task that fetches the team list.
 * When the list is non-null, initView adds a header whose title joins every member name after the
 * prefix, then binds the list adapter. If the fetch throws, the list stays null and no list view
 * is built.
 */
package com.galriro.rtjf.activity.live;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.live.adapter.LiveOneDetailAdapter;
import com.galriro.rtjf.common.model.FanFxsMessTeam;
import com.galriro.rtjf.common.service.LiveListAVService;
import com.galriro.rtjf.widget.SystemBarTintManager;

import java.util.List;

/**
 * 主讲老师团队详情
 *
 */
public class LiveOneDetail extends Activity {
    private MyTask mTask;
    /**
     * Prefix of the header title; initView appends every member name to it.
     */
    private String title = "主讲老师：";
    private String dtID;
    /**
     * Volatile because the background task writes it and onPostExecute reads it on the main
     * thread.
     */
    private volatile List<FanFxsMessTeam> mDetailList;
    private TextView live_main_one_detail_title;
    private LinearLayout relative;
    private ListView live_main_one_detail_listView;
    private LiveOneDetailAdapter adapter;
    private ImageView back;
    private SystemBarTintManager tintManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_main_one_detail);
        initWindow();

        dtID = getIntent().getStringExtra("dtId");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTask = new MyTask();
        mTask.execute();
    }

    private void initWindow() {
		// The translucent bar flags and tinting are applied only on API 19 (KitKat) and later;
		// older devices keep the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			tintManager = new SystemBarTintManager(this);
			// enable status bar tint
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.top_bottom_background));
			// Tinting paints a colour behind the translucent status bar, so the bar matches the
			// top bar instead of showing the content beneath it.
			tintManager.setStatusBarTintEnabled(true);// 设置false，则透明
		}
    }

    private class MyTask extends AsyncTask <String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.i("test", "onPreExecute() called");
        }
        @Override
        protected String doInBackground(String... params) {
            Log.i("doInBackground", "doInBackground(Params... params) called");
            try {
                // Any exception is logged and leaves mDetailList null, which makes onPostExecute
                // skip building the list.
                mDetailList = LiveListAVService.findTeam(dtID);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            Log.i("onProgressUpdate", "onProgressUpdate(Progress... progresses) called");
        }
        @Override
        protected void onPostExecute(String result) {
            Log.i("onPostExecute", "onPostExecute(Result result) called");
            Log.i("TAG", "mDetailList= " + mDetailList);
            // A null list means the fetch failed, so nothing is shown.
            if(mDetailList!=null){
                initView();
            }
        }
        @Override
        protected void onCancelled() {
            Log.i("onCancelled", "onCancelled() called");
        }
    }

    private void initView() {
        live_main_one_detail_listView = (ListView) findViewById(R.id.live_main_one_detail_listView);
        // The header is inflated without a parent because the ListView takes ownership of it as a
        // header view.
        relative = (LinearLayout) getLayoutInflater().inflate(R.layout.live_main_one_detail_item1,
                null);
        live_main_one_detail_title = (TextView) relative.findViewById(R.id.live_main_one_detail_title);
        // Example: members A, B and C give "主讲老师：A，B，C"; no separator follows the last name, and
        // an empty list leaves only the prefix.
        for(int i=0;i<mDetailList.size();i++){
            title +=mDetailList.get(i).getNameKey();
            if((i+1)!=mDetailList.size()){
                title +="，";
            }
        }
        adapter = new LiveOneDetailAdapter(this,mDetailList);
        // The header goes in before setAdapter, which ListView requires below API 19.
        live_main_one_detail_listView.addHeaderView(relative);
        live_main_one_detail_listView.setAdapter(adapter);
        live_main_one_detail_title.setText(title);
    }
}
