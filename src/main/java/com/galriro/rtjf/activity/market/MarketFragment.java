/*
 * Shows a pull-to-refresh list of instruments with live quotes. loadStoreCodeIndex fetches the
 * index of all instruments as protobuf through OkHttp, and listHandler parses it into mMarketList.
 * On the first load listHandler starts DynaThread, which polls the quote endpoint for every listed
 * code every two minutes; on later loads it runs OnceDynaThread for a single query. dynaHandler
 * parses those replies into mDynaDataList. Both lists are shared with MarketAdapter and filled in
 * place, and onDestroy clears dynaThreadRunFlag to end polling.
 */
package com.galriro.rtjf.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.activity.market.adapter.MarketAdapter;
import com.galriro.rtjf.activity.myself.MyselfWeb;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.Nwbc;
import com.galriro.rtjf.widget.XListView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MarketFragment extends Fragment implements XListView.IXListViewListener {
    private FragmentActivity mActivity;
    private View mParentView;
    private XListView market_main_listView;
    private TextView main_right;
    /**
     * Quote endpoint; a comma-ended code list is appended after obj= before each request.
     */
    private static String url = HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/dyna?output=pb&obj=";
    public static float DIV_NUM = 100000f;
    private OkHttpClient client;
    private LoadingDialog dialog;

    private MarketAdapter mMarketAdapter;

    /**
     * Set by listHandler on the first index load and cleared in onDestroy; DynaThread loops while
     * it is true.
     */
    private boolean dynaThreadRunFlag = false;// 定时任务线程启动标记

    private int DYNA_REFRESH = 1;

    private String stock_code = "";

    /**
     * Both lists are handed to MarketAdapter in loadinit, so they are cleared and refilled, never
     * replaced, and notifyDataSetChanged then shows the new contents.
     */
    private List<Nwbc.IndexData> mMarketList = new ArrayList<>();
    private List<Nwbc.DynaData> mDynaDataList = new ArrayList<>();

    private int LIST_REFRESH = 5;

    List<String> stock_code_list = new ArrayList<String>();

    /**
     * Overriding dispatchMessage means handleMessage is never reached: any message sent here only
     * dismisses the loading dialog if it is showing.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Handlers created with no looper argument are bound to the looper of the thread that
     * constructs the fragment, so parsing and adapter updates run there rather than on the network
     * threads.
     */
    Handler listHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Once a response has been handled, onResponse also stops the refresh indicator on
            // later loads.
            isFirst = false;// 首次加载完成
            byte[] respData = msg.getData().getByteArray("respData");
            try {
                Nwbc.IndexResponse iresp = Nwbc.IndexResponse.parseFrom(respData);
                mMarketList.clear();
                for (int i = 0; i < iresp.getCounter(); i++) {
                    mMarketList.add(iresp.getData(i));
                }
                mMarketAdapter.notifyDataSetChanged();
                // The first index load starts the endless poll; later loads, such as a pull
                // refresh, get one immediate quote query so the new list shows prices without
                // waiting for the next two-minute cycle.
                if (!dynaThreadRunFlag) {
                    dynaThreadRunFlag = true;
                    // 开启定时任务
                    Thread mDynaThread = new Thread(new DynaThread());
                    mDynaThread.start();
                } else {
                    Thread onceDynaThread = new Thread(new OnceDynaThread());
                    onceDynaThread.start();
                }

            } catch (InvalidProtocolBufferException e) {

                // parseFrom throws before the list is cleared, so a reply that does not parse
                // leaves the previous list on screen and starts no quote query.
                e.printStackTrace();
            }

        }
    };

    private boolean isFirst = true;

    Handler dynaHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            byte[] respData = msg.getData().getByteArray("respData");
            try {
                Nwbc.DynaResponse resp = Nwbc.DynaResponse.parseFrom(respData);
                // An empty reply keeps the previous quotes on screen instead of clearing them.
                if (resp == null || resp.getDataCount() < 1) {
                } else {

                    mDynaDataList.clear();
                    for (int i = 0; i < resp.getCounter(); i++) {
                        mDynaDataList.add(resp.getData(i));
                    }
                    // 通知列表刷新
                    mMarketAdapter.notifyDataSetChanged();
                }
            } catch (InvalidProtocolBufferException e) {

                e.printStackTrace();
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.market_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mParentView = getView();
        mActivity = getActivity();
        loadinit();
        // The client must exist before loadStoreCodeIndex below enqueues its first call.
        client = new OkHttpClient();

        // 获取所有品种信息
        loadStoreCodeIndex();


        main_right = (TextView) mParentView.findViewById(R.id.main_right);

        main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MyselfWeb.class);//开户
                intent.putExtra("title", "极速开户");
                intent.putExtra("number", 1);
                intent.putExtra("content_url", "http://account.example:8011/account/step1.aspx?mid=799&aid=240076");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MarketFragment");
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null until onCreateView has returned, so earlier calls change nothing;
        // afterwards the root view is hidden whenever visible is false.
        if (this.getView() != null) {
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each page span runs from onResume to onPause.
        MobclickAgent.onPageEnd("MarketFragment");
    }

    @Override
    public void onDestroy() {
        // Nothing interrupts DynaThread, so it stops only after its current request and two-minute
        // sleep end and the flag is checked again.
        dynaThreadRunFlag = false;// 停止定时任务
        super.onDestroy();
    }

    private void loadinit() {

        View headerView = mActivity.getLayoutInflater().inflate(R.layout.market_main_list_item1, null);
        market_main_listView = (XListView) mParentView.findViewById(R.id.market_main_listView);
        market_main_listView.addHeaderView(headerView);
        // Load-more is disabled, so pull refresh is the usual reload path; both listener methods
        // reload the whole index.
        market_main_listView.setPullLoadEnable(false);
        market_main_listView.setPullRefreshEnable(true);
        market_main_listView.setXListViewListener(this);

        // 初始化适配器
        mMarketAdapter = new MarketAdapter(mActivity, mMarketList, mDynaDataList);
        market_main_listView.setAdapter(mMarketAdapter);
        // 关闭过度滚动效果
        market_main_listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped right away rather than when the reply arrives.
        market_main_listView.stopRefresh();
        loadStoreCodeIndex();
    }

    @Override
    public void onLoadMore() {
        market_main_listView.stopLoadMore();
        loadStoreCodeIndex();
    }
    public void loadStoreCodeIndex() {
        Request request = new Request.Builder()
                .url(HttpConfig.quote() + "/qiankun/nwbc/Api/Quote/getIndex?obj=NWBC&output=pb").build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed index request only shows a toast; the list keeps its previous data.
                Utils.showShortToast(mActivity, "当前网络太差，请查看网络情况");
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                Bundle bundle = new Bundle();
                // The body is read on OkHttp's callback thread and passed to listHandler as bytes,
                // so parsing happens on the handler's thread.
                bundle.putByteArray("respData", res.body().bytes());
                Message message = new Message();
                message.what = LIST_REFRESH;
                message.setData(bundle);
                listHandler.sendMessage(message);
                if (!isFirst) {
                    market_main_listView.stopRefresh();
                }
            }
        });
    }

    /**
     * 定时任务线程
     */
    public class DynaThread implements Runnable {


        @Override
        public void run() {
            while (dynaThreadRunFlag) {
                stock_code_list.clear();
                // Codes are rebuilt from mMarketList in every cycle, so a refreshed index is
                // picked up by the next poll.
                for (int i = 0; i < mMarketList.size(); i++) {
                    stock_code_list.add(mMarketList.get(i).getStockCode());
                }
                stock_code = "";// 清空

                for (int i = 0; i < stock_code_list.size(); i++) {
                    // For codes "A" and "B" this builds "NWBCA,NWBCB,", trailing comma included.
                    stock_code = stock_code + "NWBC" + stock_code_list.get(i) + ",";
                }
                Request request = new Request.Builder().url(url + stock_code).build();

                try {
                    // A blocking call on this worker thread; the reply reaches dynaHandler as
                    // bytes.
                    Response response = client.newCall(request).execute();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("respData", response.body().bytes());
                    Message message = new Message();
                    message.what = DYNA_REFRESH;
                    message.setData(bundle);
                    dynaHandler.sendMessage(message);
                    // Sleeps 120000 ms, two minutes, only after a successful fetch; an IOException
                    // skips the sleep, so the next request follows at once.
                    Thread.sleep(120000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 单次查询
     */
    public class OnceDynaThread implements Runnable {
        @Override
        public void run() {
            // 单次查询最新价格信息
            stock_code_list.clear();
            for (int i = 0; i < mMarketList.size(); i++) {
                stock_code_list.add(mMarketList.get(i).getStockCode());
            }
            stock_code = "";// 清空

            for (int i = 0; i < stock_code_list.size(); i++) {
                stock_code = stock_code + "NWBC" + stock_code_list.get(i) + ",";
            }
            // Same query as one DynaThread cycle, run once without a loop or sleep.
            Request request = new Request.Builder().url(url + stock_code).build();

            try {
                Response response = client.newCall(request).execute();
                Bundle bundle = new Bundle();
                bundle.putByteArray("respData", response.body().bytes());
                Message message = new Message();
                message.what = DYNA_REFRESH;
                message.setData(bundle);
                dynaHandler.sendMessage(message);
            } catch (IOException e) {
                // A failed one-off query is only logged; quotes update at the next poll.
                e.printStackTrace();
            }
        }
    }

}
