/*
 * Shows a titled screen that displays one of several bundled HTML pages, chosen by the integer
 * "number" extra of the launching intent, with a back button that closes it. onCreate reads the
 * extras first, then initView binds the views and sets the title, setSettings configures the
 * WebView and loads the chosen page, and initWindow tints the status bar. The order matters:
 * setSettings uses the WebView that initView looks up, and initView uses the title read from the
 * intent just before it.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.rtjf.R;
import com.galriro.rtjf.widget.SystemBarTintManager;

public class MyselfWebViewItem extends Activity implements View.OnClickListener {
    private WebView details;
    private ImageView back;
    private TextView title;
    private String title_text;
    private int number;
    private SystemBarTintManager tintManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_main_webview_item);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no case in setSettings, so the WebView then stays
        // blank.
        number = intent.getIntExtra("number", 0);
        title_text = intent.getStringExtra("title");
        Log.i("TAG", "number2=" + number);
        initView();
        setSettings();
        initWindow();
    }
    private void initWindow(){
        // On KitKat and later the status and navigation bars are made translucent, and the status
        // bar tint is set to the top_bottom_background color through SystemBarTintManager; older
        // versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
            tintManager.setStatusBarTintEnabled(true);
        }
    }
    private void setSettings() {
        // JavaScript is enabled so any scripts in the loaded pages run.
        details.getSettings().setJavaScriptEnabled(true);
        details.setWebChromeClient(new WebChromeClient());
        // Links followed from a page are loaded into this same WebView by calling loadUrl on it.
        details.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Codes 1 to 5 pick t1 to t5, 21 picks s1, 22 picks bd, 24 picks s4 and 25 picks s5; any
        // other code, 0 included, loads nothing.
        switch (number) {
            case 1:
                details.loadUrl("file:///android_asset/Htmp_filed/t1.html");
                break;
            case 2:
                details.loadUrl("file:///android_asset/Htmp_filed/t2.html");

                break;
            case 3:
                details.loadUrl("file:///android_asset/Htmp_filed/t3.html");
                break;
            case 4:
                details.loadUrl("file:///android_asset/Htmp_filed/t4.html");
                break;
            case 5:
                details.loadUrl("file:///android_asset/Htmp_filed/t5.html");
                break;
            case 21:
                details.loadUrl("file:///android_asset/Htmp_filed/s1.html");
                break;
            case 22:
                details.loadUrl("file:///android_asset/Htmp_filed/bd.html");
                break;
            case 24:
                details.loadUrl("file:///android_asset/Htmp_filed/s4.html");
                break;
            case 25:
                details.loadUrl("file:///android_asset/Htmp_filed/s5.html");
                break;
        }
        details.setHorizontalScrollBarEnabled(false);
        details.setVerticalScrollBarEnabled(false);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        details = (WebView) findViewById(R.id.details);
        title = (TextView) findViewById(R.id.title);
        title.setText(title_text);
        back.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // back is the only view given this listener, so clicks from other ids do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
