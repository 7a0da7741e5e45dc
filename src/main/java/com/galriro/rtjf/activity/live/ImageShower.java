/*
 * Shows one image full screen. It reads the "picUrl" extra, hides the status and navigation bars,
 * and shows a loading dialog that cannot be cancelled. After 10 ms it closes the dialog and starts
 * a Glide load into the zoomable view. Tapping the image finishes the activity.
 */
package com.galriro.rtjf.activity.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.galriro.rtjf.R;
import com.galriro.rtjf.widget.LoadingDialog;
import com.galriro.rtjf.widget.TouchImageView;

public class ImageShower extends Activity {
	private TouchImageView show_pic;
	private String picUrl;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imageshower);
		//隐藏状态栏，实现全屏效果
		View decorView = getWindow().getDecorView();
		// Hiding the navigation bar and going fullscreen together give the immersive view; the
		// combined flags are applied to the decor view.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
		//获取图片url
		picUrl=getIntent().getStringExtra("picUrl");
		//初始化控件
		show_pic =  (TouchImageView) findViewById(R.id.show_pic);
		dialog = new LoadingDialog(ImageShower.this,R.layout.view_tips_loading);
		//设置dialog属性
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		//延迟10毫秒加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The dialog is closed before Glide starts, so it covers only the 10 ms delay and
				// not the image download.
				dialog.dismiss();
				Glide.with(getApplicationContext()).load(picUrl).into(show_pic);
			}
		},10);
		//控件的点击事件调用finish方法
		show_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity itself.
		return true;
	}
}
