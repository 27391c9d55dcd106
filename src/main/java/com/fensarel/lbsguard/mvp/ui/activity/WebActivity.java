/*
 * Shows a web page inside AgentWeb, taking its title and URL from the Intent extras TITLE and URL.
 * onCreate builds the AgentWeb view in the container layout. Its client keeps every link in the
 * same WebView, and its chrome client routes page file requests to a system image picker. The
 * page's pending callback sits in filePathCallback or filePathCallbacks until onActivityResult
 * answers and clears it. Lifecycle steps are passed on both to AgentWeb and to
 * DotActivityLifeCycleManager.
 */
package com.fensarel.lbsguard.mvp.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mengmu.parents.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.fensarel.lbsguard.app.net.ApiCallback;
import com.fensarel.lbsguard.app.utils.ActivityStack;
import com.fensarel.lbsguard.app.utils.EventBusHelper;
import com.tendcloud.dot.DotActivityLifeCycleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarCommon;

public class WebActivity extends AppCompatActivity {
    protected FrameLayout container;
    protected ActionBarCommon actionBar;
    protected TextView titleView;
    protected AgentWeb agentWeb;
    /**
     * Pending single-file callback from the openFileChooser overloads; onActivityResult answers it
     * with one Uri or null and then clears it.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser; handleFileChooserResult answers it with an array or
     * null and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Links onActivityResult to the chooser started in openImageChooser.
     */
    private final int fileChooserRequestCode = 1001;
    private WebViewClient webViewClient = new WebViewClient() {
        // Overridden with an empty body and no super call, so nothing runs when a page starts.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The super result is ignored; the URL always loads in this same WebView, and true
            // marks the navigation as handled.
            super.shouldOverrideUrlLoading(view, request);
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        // Both openFileChooser overloads store the single-Uri callback and open the same image
        // picker; acceptType and capture are not used.
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            filePathCallback = valueCallback;
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            filePathCallback = valueCallback;
            openImageChooser();
        }

        // Returning true tells the WebView that the chooser is shown and that its callback will be
        // answered later.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            filePathCallbacks = valueCallback;
            openImageChooser();
            return true;
        }
    };

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; because the subscriber is sticky, resultMessage may
        // run during this call, before the content view is set.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        setContentView(getLayoutId());
        actionBar = findViewById(R.id.action_bar);
        titleView = findViewById(com.mengmu.parents.R.id.tv_title);
        container = findViewById(com.mengmu.parents.R.id.container);
        // The system action bar may be absent. When present, it gets an up button and a one-space
        // title, which leaves the visible text to tv_title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        String title = getIntent().getStringExtra("TITLE");
        // A missing or empty title keeps whatever text tv_title has in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        //设置 Url
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // JavaScript and DOM storage are turned on for the WebView that AgentWeb created; the -1
        // by -1 parameters above are MATCH_PARENT for both sides.
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fileChooserRequestCode);
    }

    public String getUrl() {
        // Returns null when the Intent has no URL extra.
        return getIntent().getStringExtra("URL");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first, for example to step back through page history; keys it
        // does not handle fall to the default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause, and in onResume it is likewise
        // resumed first.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }

    @Override
    protected void onDestroy() {
        // super runs first, and then the tracker, AgentWeb's web view and the EventBus
        // registration are released in that order.
        super.onDestroy();
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
        agentWeb.getWebLifeCycle().onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When agentWeb.back() returns false, the activity is finished.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode)
        {
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (null == filePathCallback && null == filePathCallbacks) return;
            // A cancelled pick or a missing Intent gives null, which tells the page that no file
            // was chosen.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback wins and does its own parsing; result goes only to the single-Uri
            // callback.
            if (null != filePathCallbacks)  //5.0以上
            {
                handleFileChooserResult(requestCode, resultCode, intent);
            }
            else if (null != filePathCallback)  //5.0以下
            {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }

    }

    /**
     * Uses ClipData and the array callback, so lint is told that this path runs on Lollipop or
     * later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != fileChooserRequestCode || filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // ClipData can list several picked items, each giving one Uri in order.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A data string, when present, replaces the ClipData array: a pick with a data string
            // and two clip items yields a single Uri.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // results stays null on cancel or when the Intent carries neither form; clearing
        // afterwards lets a later chooser store its own callback.
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
    }

    /**
     * A subclass may return another layout, but onCreate looks up action_bar, tv_title and
     * container in it. container is used unchecked, and titleView is used whenever a title is
     * given.
     */
    protected int getLayoutId() {
        return com.mengmu.parents.R.layout.activity_web;
    }

    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void resultMessage(android.os.Message message) {
        // Sticky main-thread subscriber; only WHAT_REMOTE_LOGIN is acted on.
        if (message.what == ApiCallback.WHAT_REMOTE_LOGIN) {
            ActivityStack.handleRemoteLogin(this, message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are passed to the tracker, just as create, resume, pause and destroy are.
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }
}
