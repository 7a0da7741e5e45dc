/*
 * Receives an image file path in the "path" extra, decodes it scaled to at most 480x800 and puts
 * it into a crop view. The clip button crops on a worker thread and writes photo.png to the app
 * cache directory. It then stores that path under the "photo" key and returns it to the caller as
 * RESULT_OK. Tapping the title bar opens MyselfBasicInformation and finishes without setting a
 * result. If the path is empty, missing or fails to decode, only a toast is shown and no listeners
 * are attached.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.RTJFApplication;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.ClipImageLayout;
import com.galriro.rtjf.widget.ImageTools;
import com.galriro.rtjf.widget.SystemBarTintManager;

import java.io.File;

public class ClipActivity extends Activity {


	private ClipImageLayout mClipImageLayout;


	private String path;
	private TextView photo_title_bar;

	private ProgressDialog loadingDialog;
	private SystemBarTintManager tintManager;




	/**
	 * The layout is set before the fullscreen flag, and every view used later is looked up only
	 * after the image has loaded.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_clipimage);
        //去除顶栏
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// init dialog
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("请稍后...");

		// get the path to init
		path = getIntent().getStringExtra("path");

		// path check
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			// scale bitmap
			Bitmap bitmap = ImageTools.convertToBitmap(path, 480, 800);

			// scale result check
			if (bitmap == null) {
				Utils.showLongToast(this, "图片加载失败");
				// Returning here leaves the activity open with an empty crop view and no working
				// buttons.
				return;
			}
			mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
			mClipImageLayout.setBitmap(bitmap);


			Button action_clip = (Button) findViewById(R.id.id_action_clip);
			action_clip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {



					// The dialog is shown on the UI thread before the worker starts, so it stays
					// visible while clipping and saving run.
					loadingDialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = mClipImageLayout.clip();




							// The file name is fixed, so each crop overwrites the previous
							// photo.png in the chosen cache directory.
							String path = new File(new File(ClipActivity.getAvailableCacheDir(), "").getAbsolutePath(), "photo.png").getAbsolutePath();

							ImageTools.savePhotoToSDCard(bitmap, path, 10);

							// The path is also saved as a preference, so it can be read after this
							// activity and its result are gone.
							Utils.putValue(RTJFApplication.getInstance(),"photo", path);
							loadingDialog.dismiss();
							Intent intent = new Intent(ClipActivity.this, MyselfBasicInformation.class);
							intent.putExtra("path", path);
							// The result is set before finish() so the caller receives the path in
							// onActivityResult.
							setResult(RESULT_OK, intent);

							ClipActivity.this.finish();

						}
					}).start();
				}
			});
			photo_title_bar = (TextView) findViewById(R.id.photo_title_bar);
			photo_title_bar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This starts a new MyselfBasicInformation instead of returning a result, so
					// the caller that opened this screen gets no path back.
					ClipActivity.this.startActivity(new Intent(ClipActivity.this, MyselfBasicInformation.class));
					overridePendingTransition(R.animator.push_right_in, R.animator.push_right_out);
					Utils.finish(ClipActivity.this);
				}
			});
		} else {
			Utils.showShortToast(this, "图片加载失败");
		}
	}
	/**
	 * Uses the external cache directory when external storage reports MEDIA_MOUNTED, and the
	 * internal cache directory otherwise.
	 */
	static	private File getAvailableCacheDir() {
		File path ;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			Log.i("TAG","path33"+RTJFApplication.getInstance().getExternalCacheDir());
			path = RTJFApplication.getInstance().getExternalCacheDir();
		} else {
			Log.i("TAG","path44"+RTJFApplication.getInstance().getCacheDir());
			path = RTJFApplication.getInstance().getCacheDir();
		}
		return path;

	}


	/**
	 * On API 19 and higher, makes the status and navigation bars translucent and tints the status
	 * bar with the top_bottom_background color; on older versions it does nothing.
	 */
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
			//创建状态栏的管理实例  
			tintManager = new SystemBarTintManager(this);
			//设置一个颜色给系统栏  
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
			//激活状态栏设置  
			tintManager.setStatusBarTintEnabled(true);

		}
	}


}
