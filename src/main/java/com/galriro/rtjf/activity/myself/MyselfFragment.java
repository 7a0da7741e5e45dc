/*
 * Shows the user's own tab: a profile header, a clear-cache row and rows that open other screens.
 * onActivityCreated binds the views and sends every tap to one onClick switch. onResume reloads
 * the header from the current AVUser, showing the avatar, the backdrop and either the nickname or
 * a login prompt. It also re-reads the total cache size into the clear-cache label. Avatar, name
 * and message taps go to LoginActivity when AVUser.getCurrentUser() is null. Clearing the cache
 * shows a loading dialog that mHandler closes, either right away or after a three-second
 * background wait.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.galriro.rtjf.R;
import com.galriro.rtjf.RTJFApplication;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CircleImageView;
import com.galriro.rtjf.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 我的Fragment
 */

public class MyselfFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, set in onActivityCreated; initView finds every row inside it,
     * so it must be set before initView runs.
     */
    private View mParentView;
    /**
     * Host activity, used to start screens, build the image loader configuration and create
     * dialogs.
     */
    private FragmentActivity mActivity;// 上下文
    /**
     * Looked up in the host activity's view tree, not in this fragment's layout, so it resolves
     * only if the activity's layout has this id.
     */
    private FrameLayout mHomeContent;// 内容区域
    /**
     * Views of the login prompt dialog; they are assigned only when showDialog builds it.
     */
    private TextView txt_title, text3, dialog_cancel, dialog_sure;
    private EditText edittxt_result;
    private Dialog dialog3;
    private View customView3;
    /**
     * Loading overlay for cache clearing; each progress() call replaces it, and mHandler dismisses
     * whichever instance the field holds when a message arrives.
     */
    private LoadingDialog dialog;
    // 点击登录, 清理缓存
    private TextView myself_main_name, myself_main_clear;
    // 立即开户
    private RelativeLayout myself_main_open;
    // 新手入门
    private RelativeLayout myself_main_new_people;
    // 常见问题
    private RelativeLayout myself_main_service;
    // 设置
    private RelativeLayout myself_main_set;
    // 关于
    private RelativeLayout myself_main_obout;
    // 头像
    private CircleImageView myself_main_photo;
    // 背景图
    private ImageView myself_main_picture;
    // 消息
    private RelativeLayout myself_main_news;
    // 加载头像
    private ImageLoader imageLoader;
    /**
     * Rebuilt on every showNews call; loading, empty URI and failure all show the same placeholder
     * drawable.
     */
    private DisplayImageOptions options = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.myself_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view made in onCreateView, which has already run by the time
        // onActivityCreated is called.
        mParentView = getView();
        mActivity = getActivity();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics times only the span while this page is
        // visible.
        MobclickAgent.onPageStart("MyselfFragment");
        // Login state is re-read on every resume, so a return from login or from profile editing
        // shows the new name and avatar.
        showNews();
        // 缓存信息
        try {
            // Any exception while sizing the cache is only logged, and the label keeps its
            // previous text.
            myself_main_clear.setText("清理缓存" + Utils.getTotalCacheSize(RTJFApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyselfFragment");
    }

    private void initView() {
        // mHomeContent comes from the activity rather than mParentView.
        mHomeContent = (FrameLayout) mActivity.findViewById(R.id.mHomeContent);
        myself_main_name = (TextView) mParentView.findViewById(R.id.myself_main_name);
        myself_main_clear = (TextView) mParentView.findViewById(R.id.myself_main_clear);
        myself_main_open = (RelativeLayout) mParentView.findViewById(R.id.myself_main_open);
        myself_main_new_people = (RelativeLayout) mParentView.findViewById(R.id.myself_main_new_people);
        myself_main_service = (RelativeLayout) mParentView.findViewById(R.id.myself_main_service);
        myself_main_set = (RelativeLayout) mParentView.findViewById(R.id.myself_main_set);
        myself_main_obout = (RelativeLayout) mParentView.findViewById(R.id.myself_main_obout);
        // 消息
        myself_main_news = (RelativeLayout) mParentView.findViewById(R.id.myself_main_news);

        myself_main_photo = (CircleImageView) mParentView.findViewById(R.id.myself_main_photo);
        myself_main_picture = (ImageView) mParentView.findViewById(R.id.myself_main_picture);
        // 清理缓存
        try {
            // Sets the label once here so it has a value even before onResume first runs.
            myself_main_clear.setText("清理缓存" + Utils.getTotalCacheSize(RTJFApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 点击登录
        myself_main_name.setOnClickListener(this);
        // 清理缓存
        myself_main_clear.setOnClickListener(this);

        // 立即开户
        myself_main_open.setOnClickListener(this);
        // 新手入门
        myself_main_new_people.setOnClickListener(this);
        // 常见问题
        myself_main_service.setOnClickListener(this);
        // 设置
        myself_main_set.setOnClickListener(this);
        // 关于
        myself_main_obout.setOnClickListener(this);
        // 点击头像
        myself_main_photo.setOnClickListener(this);
        // 点击消息
        myself_main_news.setOnClickListener(this);
    }

    /**
     * 显示数据
     */
    private void showNews() {
        // 用户是否登录
        boolean login_or_not = false;
        // 头像信息
        String headImgUrl = "";
        // 昵称
        String nickName = "";

        // 加载头像
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; this call passes it a default configuration
        // built from the activity on each resume.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
        // Avatar corners are rounded with a radius of 5; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_yh)
                .showImageForEmptyUri(R.mipmap.bg_yh).showImageOnFail(R.mipmap.bg_yh).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
        // A null user leaves the defaults in place: logged-out state, empty image URL and empty
        // nickname.
        AVUser avUser = AVUser.getCurrentUser();

        if (avUser != null) {
            login_or_not = true;
            // Both fields are cast to String; a missing nickname reaches the null check below and
            // is treated like an empty one.
            headImgUrl = (String) AVUser.getCurrentUser().get("photo");
            nickName = (String) AVUser.getCurrentUser().get("Nickname");

        }

        // Only the avatar uses options, so an empty or failing URL shows the placeholder there;
        // the backdrop uses the loader's defaults.
        imageLoader.displayImage(headImgUrl, myself_main_photo, options);
        imageLoader.displayImage(headImgUrl, myself_main_picture);
        // Crops the backdrop to fill its view instead of letting it scale with bars.
        myself_main_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Three outcomes. A logged-out user sees the login label on a button background. A user
        // with a nickname sees the nickname with no background. A user without one sees a hint to
        // tap the avatar to set a name.
        if (!login_or_not) {// 如果没有登录
            myself_main_name.setText("点击登录");
            myself_main_name.setBackground(getResources().getDrawable(R.mipmap.btn_dlan));
        } else {// 如果登录
            if (nickName != null && nickName.length() > 0) {
                myself_main_name.setBackground(null);
                myself_main_name.setText(nickName);
            } else {
                myself_main_name.setBackground(null);
                myself_main_name.setText("点击头像可设置名称");
            }

        }

    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Takes a file path, not a URL. It returns null on IOException such as a missing file, and
        // also when decodeStream cannot decode the data.
        try {
            FileInputStream fis = new FileInputStream(url);
            Bitmap bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
            fis.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shared by the avatar and name taps: it opens the login screen when no user is logged in,
     * otherwise the basic profile screen.
     */
    private void LoginOrChangeNews() {
        if (AVUser.getCurrentUser() == null) {

            Utils.start_Activity(mActivity, LoginActivity.class);
        } else {
            Utils.start_Activity(mActivity, MyselfBasicInformation.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a listener registered in initView; other ids fall through and do
        // nothing.
        switch (v.getId()) {
        // 点击头像
        case R.id.myself_main_photo:
            LoginOrChangeNews();
            break;
        // 点击登录或者修改名字
        case R.id.myself_main_name:
            LoginOrChangeNews();
            break;
        // 立即开户
        case R.id.myself_main_open:
            // Opens MyselfWeb with the page title, the number 1 and the page address as extras.
            Intent quikOpenAccountIntent = new Intent(mActivity, MyselfWeb.class);
            quikOpenAccountIntent.putExtra("title", "极速开户");
            quikOpenAccountIntent.putExtra("number", 1);
            quikOpenAccountIntent.putExtra("content_url", "http://kh.nwbce.com:8011/account/step1.aspx?mid=799&aid=240076");
            startActivity(quikOpenAccountIntent);
            break;
        // 新手入门
        case R.id.myself_main_new_people:
            Utils.start_Activity(mActivity, MyselfNewPeople.class);
            break;
        // 消息
        case R.id.myself_main_news:
            // Login is checked at tap time, so a session that ended since onResume still sends the
            // user to login.
            AVUser mAVUser = AVUser.getCurrentUser();
            if(mAVUser==null){
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }else {
                startActivity(new Intent(mActivity,MyselfMessageActivity.class));
            }

            break;
        // 常见问题
        case R.id.myself_main_service:
            Utils.start_Activity(mActivity, MyselfService.class);
            break;
        // 设置
        case R.id.myself_main_set:
            Utils.start_Activity(mActivity, MyselfNewsSet.class);
            break;
        // 关于
        case R.id.myself_main_obout:
            Utils.start_Activity(mActivity, MyselfAbout.class);
            break;
        // 清理缓存
        case R.id.myself_main_clear:
            try {
                // Only logs the current size; the branch below decides from the label text, not
                // from this value.
                Log.i("TAG", "getTotalCacheSize=" + Utils.getTotalCacheSize(mActivity));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tap proceeds only when Utils.isFastClick() returns false; otherwise it is
            // dropped without the overlay.
            if (!Utils.isFastClick()) {
                // 遮罩层
                progress();
                // Compares the label text rather than a fresh size. Only the exact text 清理缓存0K,
                // ignoring case, takes the nothing-to-clear branch, which closes the overlay at
                // once and shows a toast. Any other text, such as a nonzero size, goes on to
                // clear.
                if ("清理缓存0K".equalsIgnoreCase(myself_main_clear.getText().toString())) {
                    // Closes the overlay now; the later message from progress()'s thread finds it
                    // already dismissed and does nothing.
                    mHandler.sendEmptyMessage(1);
                    Utils.showShortToast(mActivity, "暂无缓存可以清理！");
                } else {
                    // Clears through the application context, then re-reads the size so the label
                    // shows what remains.
                    Utils.clearAllCache(RTJFApplication.getInstance());
                    try {
                        myself_main_clear.setText("清理缓存" + Utils.getTotalCacheSize(mActivity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(1);
                }

            }
            break;

        }
    }

    /**
     * 显示提示框
     */
    private void showDialog() {
        // Builds a login prompt on a transparent dialog. The input field is hidden and the message
        // text shown, so the dialog acts as a plain confirm. Confirm opens LoginActivity and
        // cancel only dismisses it; an outside touch does not close it.
        dialog3 = new Dialog(getActivity(), R.style.transparent_dialog);
        customView3 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_toast_view, null, false);
        txt_title = (TextView) customView3.findViewById(R.id.txt_title);
        txt_title.setText("登录");
        dialog_cancel = (TextView) customView3.findViewById(R.id.dialog_cancel);
        dialog_sure = (TextView) customView3.findViewById(R.id.dialog_sure);
        text3 = (TextView) customView3.findViewById(R.id.text3);
        edittxt_result = (EditText) customView3.findViewById(R.id.edittxt_result);
        edittxt_result.setVisibility(View.GONE);
        text3.setVisibility(View.VISIBLE);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到登录界面
                Utils.start_Activity(getActivity(), LoginActivity.class);
                dialog3.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        dialog3.setCanceledOnTouchOutside(false);
        dialog3.setContentView(customView3);
        dialog3.show();
    }

    /**
     * 转动进度条
     */
    private void progress() {
        // Neither back nor an outside touch can close the overlay, so only a message to mHandler
        // dismisses it.
        dialog = new LoadingDialog(mActivity, R.layout.view_tips_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The background sleep puts a three-second cap on the overlay, even if the clearing branch
        // never sends its own message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 发消息去取消转动动画
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    // 去掉转动动画
    private Handler mHandler = new Handler() {
        // Overriding dispatchMessage makes every message dismiss the overlay, whatever its what
        // value. The no-argument Handler is bound to the looper of the thread that builds the
        // fragment, so the worker thread's message runs the dismissal there.
        @Override
        public void dispatchMessage(Message msg) {
            // The null check covers a message that arrives before progress() has ever run;
            // isShowing makes a second message harmless.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

}
