/*
 * Loads the given URL in a WebView with JavaScript enabled; the default WebViewClient keeps link
 * navigation inside the view instead of handing it to another app. Every way out goes through
 * finish, which first starts the main screen when the push marker is set, so a page opened from a
 * push leads back to the main screen.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galriro.rtjf.MainActivity;
import com.galriro.rtjf.R;

/**
 * Shows a web page: the "title" extra in the header bar and "content_url" in the WebView.
 * Opened from a push ("number" 12), it leaves to the main screen.
 */
public class MyselfWeb extends Activity implements View.OnClickListener {
    private WebView details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_main_webview_item);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(this);
        details = (WebView) findViewById(R.id.details);
        details.getSettings().setJavaScriptEnabled(true);
        details.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("content_url");
        // With no URL the page stays blank instead of loading null.
        if (url != null) {
            details.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void finish() {
        // Checked on every finish, whether from back or elsewhere; an intent without the extra
        // reads as 0.
        if (getIntent().getIntExtra("number", 0) == 12) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
