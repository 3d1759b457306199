/*
 * Shows a file in a WebView through the bundled index.html page. Its query string comes from
 * HttpClient.redirect applied to the path the caller passed in the EXTRA_FILE_PATH intent extra.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

public class ShowDetailsPdfActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private WebView webView;

    /**
     * Intent extra key under which callers must put the path or address of the file to show.
     */
    public static final String EXTRA_FILE_PATH = "file_path";
    private String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details_pdf);
        // Read before initView because initView builds the page URL from it. Without the extra,
        // filePath is null and null goes to redirect.
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        initView();

    }


    /**
     * 初始化 View
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        webView = findViewById(R.id.webView);
        backButton.setOnClickListener(view -> finish());
        titleText.setText("文件详情");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持与js交互
        settings.setAllowFileAccess(true);
        // Unlike the deposit contract screen, file-scheme pages here cannot read other file URLs.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The query is whatever redirect returns, appended after "?"; no key is added in this
        // class.
        webView.loadUrl("file:///android_asset/index.html?" + HttpClient.redirect(filePath));
    }

}
