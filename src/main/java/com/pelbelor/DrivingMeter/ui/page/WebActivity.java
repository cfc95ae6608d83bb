/*
 * Shows a web page inside the app. initViews wires the back and close buttons and configures the
 * WebView; initData then opens a progress dialog, loads the url extra and shows the optional name
 * extra as the title. initData uses titleView and webView, so it needs initViews to have run, and
 * onPageFinished and onResume use loadingDialog2, which initData creates. Back steps through the
 * WebView history before leaving, and the close button appears only while there is history to step
 * back through.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

public class WebActivity extends BaseActivity {
    public String url;

    public ProgressDialog loadingDialog2;

    public WebView webView;

    public String title;

    public TextView titleView;

    public ImageButton closeButton;

    @Override
    public boolean needsLogin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.goback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops one WebView history entry; the activity finishes only from the first
                // page.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        });

        closeButton = (ImageButton) findViewById(R.id.close);
        // Hidden at start; onPageFinished turns it on once the WebView can go back.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.top_title);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first finished page closes the loading dialog; later pages find it already
                // hidden.
                if (loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }

                view.getTitle();
                if (view.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.getTitle();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("http") || url.contains("file:///")) {
                    view.loadUrl(url);
                } else if (url.startsWith("tel")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                // Pages with certificate errors are not loaded.
                handler.cancel();
            }
        });
        webView.getSettings().getUserAgentString();
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fit the page width to the screen, and LOAD_NO_CACHE
        // makes each load go to the network.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        loadingDialog2 = new ProgressDialog(this);
        loadingDialog2.show();

        url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("postData");
        title = getIntent().getStringExtra("name");

        // A null or empty name keeps whatever title the layout already shows.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clients are detached before destroy so late callbacks no longer reach this activity, and
        // the field is nulled afterwards.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading dialog is also closed on resume, whether or not the page has finished.
        if (loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        webView.resumeTimers();
    }
}
