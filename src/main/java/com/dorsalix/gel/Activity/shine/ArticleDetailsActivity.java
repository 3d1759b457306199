/*
 * Displays an article page in a JS-bridge WebView, reached with either a title, channel id and
 * URL, or with a URL alone. loadArticle picks the branch by whether a "title" extra exists,
 * appends the id and an origin marker in the first case, and passes the final URL through
 * HttpClient.redirect before loading. Pages can call the "openDetail" bridge handler to open
 * another instance of this activity on a nested URL. WebView timers are paused and resumed with
 * the activity's lifecycle.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.ArticleDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

public class ArticleDetailsActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private BridgeWebView contentWebView;
    private View titleLine;

    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_ID = "arg_id";

    /**
     * Stores the channel id as an int extra under "id"; loadArticle reads it back with -1 as the
     * default.
     */
    public static void start(Context context, String title, int channelId, String url) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", channelId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);

        initView();
        loadArticle();
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        contentWebView = findViewById(R.id.wb_content);
        titleLine = findViewById(R.id.view_top_title_line);

        backButton.setOnClickListener(v -> finish());

        // JavaScript must be enabled for the page to reach the "openDetail" bridge handler; DOM
        // storage is enabled as well.
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        contentWebView.registerHandler("openDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends JSON, of which only getDetailUrlStr is used. It goes through the
                // URL-only start, so the new screen takes the default-title branch.
                ArticleDetailsBean articleDetailsBean = JsonUtils.fromJson(data, ArticleDetailsBean.class);
                start(ArticleDetailsActivity.this, articleDetailsBean.getDetailUrlStr());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停WebView的定时器
        contentWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentWebView.resumeTimers();
    }

    private void loadArticle() {
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            int id = intent.getIntExtra("id", -1);
            // Only an exactly empty title falls back to the default; a null title is passed
            // straight to setText.
            if ("".equals(title)) {
                titleView.setText("文章详情");
            } else {
                titleView.setText(title);
            }
            // For example, url "a/b" with id 12 becomes "a/b?id=12&origin=AndroidApp" before
            // redirect; a missing id is sent as -1.
            contentWebView.loadUrl(HttpClient.redirect(url + "?id=" + id + "&origin=AndroidApp"));
        } else {
            titleView.setText("文章详情");
            String url = intent.getStringExtra("url");
            contentWebView.loadUrl(HttpClient.redirect(url));
        }
    }
}
