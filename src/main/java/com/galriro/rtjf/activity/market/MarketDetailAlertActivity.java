/*
 * Sets a price alert for one instrument whose code, name and price arrive as intent extras.
 * onCreate shows those values, then MyTask looks up in the background the alarms stored for this
 * device's "getui_cid" value and the code. Its onPostExecute copies the first alarm into the
 * shared fields, and loadView draws them. Tapping a switch flips its field and stores the flag
 * locally at once. The save button parses both thresholds and sends them, with the switches and
 * any loaded objectId, to AVservicePriceAlarm.createOrUpdateTodo, then returns a result and
 * closes.
 */
package com.galriro.rtjf.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.galriro.rtjf.R;
import com.galriro.rtjf.common.interfaces.AVservicePriceAlarm;
import com.galriro.rtjf.common.model.PriceAlarm;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

//行情预警
public class MarketDetailAlertActivity extends Activity implements View.OnClickListener {

    private TextView market_main_alert_name,market_main_alert_number,market_main_alert_price,market_main_alert_saveBtn;
    private EditText market_main_alert_edit1, market_main_alert_edit2;
    private ImageView market_main_alert_switch1, market_main_alert_switch2,alert_back;

    /**
     * Up and down alarm toggles; they hold the loaded server values, then each tap on a switch
     * image, and are what the save sends.
     */
    public boolean switch1 = false, switch2 = false;
    /**
     * Extras read in onCreate; zxj is the price string and must parse as a double or initView
     * throws.
     */
    private String StoreCode, StoreName, zxj;
    /**
     * Up and down price thresholds, 0 until a stored alarm is loaded or the save parses the edit
     * fields.
     */
    public double Dswitch1 = 0,Dswitch2 = 0;
    private MyTask mTask;
    private SystemBarTintManager tintManager;
    /**
     * Id of the first stored alarm, left null when the query finds none, and passed as is to
     * createOrUpdateTodo.
     */
    private String objectId;

    /**
     * Written on the AsyncTask worker thread and read in onPostExecute on the UI thread, hence
     * volatile; it stays null if the query fails.
     */
    private volatile List<PriceAlarm> mPriceAlarmList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_main_alert_set);
        initWindow();
        //获取预警产品信息
        Intent intent_get = getIntent();
        StoreCode = intent_get.getStringExtra("StoreCode");
        StoreName = intent_get.getStringExtra("StoreName");
        zxj = intent_get.getStringExtra("StorePrice");

        // initView runs after the extras are read because it formats the price string, and the
        // query starts only after the views exist since onPostExecute writes into them.
        initView();

        mTask = new MyTask();
        mTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
//友盟统计代码
        MobclickAgent.onPageStart("MarketDetailAlertActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
//友盟统计代码
        MobclickAgent.onPageEnd("MarketDetailAlertActivity");
        MobclickAgent.onPause(this);
    }

    private void initView(){
        //跳转过来后在界面上显示传过来的信息
        market_main_alert_name = (TextView) findViewById(R.id.market_main_alert_name);
        market_main_alert_name.setText("商品：" + StoreName);

        market_main_alert_number = (TextView) findViewById(R.id.market_main_alert_number);
        market_main_alert_number.setText("代码：" + StoreCode);

        market_main_alert_price = (TextView) findViewById(R.id.market_main_alert_price);
        // The price is shown to two places, rounding half up: a StorePrice of "12.5" is displayed
        // as 12.50.
        double mdouble = Double.valueOf(zxj);
        BigDecimal bd = new BigDecimal(mdouble).setScale(2, BigDecimal.ROUND_HALF_UP);
        market_main_alert_price.setText("单价：" + bd);

        //返回
        alert_back = (ImageView) findViewById(R.id.alert_back);
        alert_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.finish(MarketDetailAlertActivity.this);
            }
        });

        //保存按钮
        market_main_alert_saveBtn = (TextView) findViewById(R.id.market_main_alert_saveBtn);
        //涨跌阀值
        market_main_alert_edit2 = (EditText) findViewById(R.id.market_main_alert_edit2);
        // Both threshold fields open the phone keypad instead of a text keyboard.
        market_main_alert_edit2.setInputType(InputType.TYPE_CLASS_PHONE);
        market_main_alert_switch1 = (ImageView) findViewById(R.id.market_main_alert_switch1);
        market_main_alert_switch2 = (ImageView) findViewById(R.id.market_main_alert_switch2);
        market_main_alert_edit1 = (EditText) findViewById(R.id.market_main_alert_edit1);
        market_main_alert_edit1.setInputType(InputType.TYPE_CLASS_PHONE);

        // The activity itself handles these three clicks in onClick, told apart by view id.
        market_main_alert_saveBtn.setOnClickListener(this);
        market_main_alert_switch1.setOnClickListener(this);
        market_main_alert_switch2.setOnClickListener(this);

    }

    /**
     * Called only after a stored alarm is found; it sets each switch image to match its field and
     * fills both thresholds, so a loaded threshold of 5 shows as "5.0".
     */
    private void loadView() {
        if (switch1){
            market_main_alert_switch1.setImageResource(R.mipmap.btn_true);
            switch1=true;
        }else if (!switch1){
            market_main_alert_switch1.setImageResource(R.mipmap.btn_false);
            switch1=false;
        }

        if (switch2){
            market_main_alert_switch2.setImageResource(R.mipmap.btn_true);
            switch2=true;
        }else if (!switch2){
            market_main_alert_switch2.setImageResource(R.mipmap.btn_false);
            switch2=false;
        }

        market_main_alert_edit1.setText(String.valueOf(Dswitch1));
        market_main_alert_edit2.setText(String.valueOf(Dswitch2));

        market_main_alert_saveBtn.setOnClickListener(this);
        market_main_alert_switch1.setOnClickListener(this);
        market_main_alert_switch2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each switch case flips its field and image; the change reaches the server only through a
        // later save.
        switch (v.getId()){
            case R.id.market_main_alert_switch1:
                if (!switch1){
                    market_main_alert_switch1.setImageResource(R.mipmap.btn_true);
                    // The flag is written locally under "price_up_push" at each tap, whether or
                    // not the user saves afterwards.
                    Utils.putBooleanValue(this,"price_up_push",true);
                    switch1=true;
                }else if (switch1){
                    market_main_alert_switch1.setImageResource(R.mipmap.btn_false);
                    Utils.putBooleanValue(this,"price_up_push",false);
                    switch1=false;
                }
                break;
            case R.id.market_main_alert_switch2:
                if (!switch2){
                    market_main_alert_switch2.setImageResource(R.mipmap.btn_true);
                    // Same for the down switch, under "price_down_push".
                    Utils.putBooleanValue(this,"price_down_push",true);
                    switch2=true;
                }else if (switch2){
                    market_main_alert_switch2.setImageResource(R.mipmap.btn_false);
                    Utils.putBooleanValue(this,"price_down_push",false);
                    switch2=false;
                }else {
                    Utils.showShortToast(getApplicationContext(),"当前网络太差，请查看网络情况");
                }
                break;
            case R.id.market_main_alert_saveBtn:
                //对界面上的数据进行判断和保存
                if ("".equals(market_main_alert_edit2.getText().toString())
                        || "".equals(market_main_alert_edit1.getText().toString())) {
                    Utils.showShortToast(getApplicationContext(), "请完成设置后提交保存!");
                } else {
                    // The phone keypad also types symbols such as "-" or "+"; text that is not a
                    // number is refused like an empty field.
                    try {
                        // The down field is parsed first, so if the up field then fails, Dswitch2
                        // already holds the new value, but nothing is sent.
                        Dswitch2 = Double.valueOf(market_main_alert_edit2.getText().toString());
                        Dswitch1 = Double.valueOf(market_main_alert_edit1.getText().toString());
                    } catch (NumberFormatException e) {
                        Utils.showShortToast(getApplicationContext(), "请完成设置后提交保存!");
                        break;
                    }
                    Log.e("switch1",String.valueOf(switch1));
                    Log.e("switch2",String.valueOf(switch2));

                   // The up threshold and switch go before the down pair; objectId is null unless
                   // the query returned an alarm. The callback runs once the save finishes, and
                   // the screen closes on success and failure alike.
                   AVservicePriceAlarm.createOrUpdateTodo(objectId, Utils.getValue(getApplicationContext(), "getui_cid"), StoreCode, Dswitch1, switch1,Dswitch2, switch2, new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e != null) {
                                Log.e("CreatePriceAlarm", "Update PriceAlarm failed.", e);
                                Utils.showShortToast(getApplicationContext(), "操作失败,请重试！");
                            } else {
                                Log.e("成功1", "========================");
                                Utils.showShortToast(getApplicationContext(), "成功设置行情预警！");
                            }
                            // The result code is RESULT_OK either way, so a caller tells success
                            // from failure only by the PriceAlarm_success extra.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("PriceAlarm_success", e == null);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                            Utils.finish(MarketDetailAlertActivity.this);
                        }
                    });
                }

                break;
        }

    }

    private void initWindow(){//自定义状态栏
        // On API 19 and above the status and navigation bars become translucent and the status bar
        // is tinted with live_item_title_back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.live_item_title_back));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * 参数1：启动后需要传入的参数，参数2：处理进度，参数3：返回值
     * 封装了Thread和Handler，不过隐藏的很好，方便为UI线程更新显示
     */
    private class MyTask extends AsyncTask<String, Integer, String> {
        // 系统自己调用，类似Handler，开始前需要处理的工作
        protected void onPreExecute() {
            Log.i("test", "onPreExecute() called");
        }

        /**
         * 关键,后台默默执行
         * 查询当前品种已有的预警设置
         */
        protected String doInBackground(String... params) {
            Log.i("doInBackground", "doInBackground(Params... params) called");
            try {
                // Runs on the worker thread and blocks until the query returns; StoreCode is
                // already set because the task starts at the end of onCreate.
                mPriceAlarmList = AVservicePriceAlarm.findTodos(Utils.getValue(getApplicationContext(),"getui_cid"), StoreCode);
                    // If findTodos returns null this call throws, the catch below logs it, and the
                    // null list later sends onPostExecute into its own catch.
                    Log.e("mPriceAlarmList",mPriceAlarmList.toString());
            } catch (Exception e) {
                Log.e("Exception", "Query PriceAlarm failed.", e);
            }
            // The return value is unused; onPostExecute reads mPriceAlarmList instead.
            return null;
        }

        // 通过publishProgress调用，也是和Handler相类似
        protected void onProgressUpdate(Integer... progresses) {
            Log.i("onProgressUpdate", "onProgressUpdate(Progress... progresses) called");
        }

        // 关键，运行在UI线程，
        protected void onPostExecute(String result) {
            Log.i("onPostExecute", "onPostExecute(Result result) called");
            try {
                // Only the first alarm is used; an empty list keeps the defaults, and a null list
                // (after a failed query) throws and falls into the catch below.
                if (mPriceAlarmList.size() != 0) {
                    objectId = mPriceAlarmList.get(0).getObjectId();
                    // A threshold that does not parse as a double throws here and goes to the
                    // catch, which closes the screen.
                    Dswitch1 = Double.valueOf(mPriceAlarmList.get(0).getUppriceKey());
                    Dswitch2 = Double.valueOf(mPriceAlarmList.get(0).getDownpriceKey());
                    switch1 = mPriceAlarmList.get(0).getUpstatusKey();
                    switch2 = mPriceAlarmList.get(0).getDownstatusKey();
                    // When the list is empty, loadView is skipped, so the fields keep their
                    // defaults and objectId stays null.
                    loadView();
                }
            }catch (Exception e){
                // The stored alarm is unknown, so the screen closes rather than let a save add a
                // second one.
                Dswitch1 = 0d;
                Dswitch2 = 0d;
                switch1 = false;
                switch2 = false;
                Utils.showShortToast(getApplicationContext(),"当前网络太差，请查看网络情况");
                Utils.finish(MarketDetailAlertActivity.this);
            }
        }




        /**
         * 任务取消时调用，此时不会执行onPostExecute
         */
        protected void onCancelled() {
            // No code in this class cancels mTask, so this only logs.
            Log.i("onCancelled", "onCancelled() called");
        }
    }



}
