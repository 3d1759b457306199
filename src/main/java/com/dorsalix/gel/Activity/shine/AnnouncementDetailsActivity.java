/*
 * Shows one announcement whose title and HTML body arrive as intent extras set by start, and
 * renders the body in a WebView. onCreate binds the views; showAnnouncement then reads the "title"
 * and "content" extras and loads the content as an HTML string rather than as a URL.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

public class AnnouncementDetailsActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private WebView contentWebView;


    /**
     * Both extras are plain strings; content must be HTML markup, since showAnnouncement loads it
     * with the text/html type.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, AnnouncementDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        initView();
        showAnnouncement();
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        contentWebView = findViewById(R.id.webView);

        backButton.setOnClickListener(v -> finish());
    }

    private void showAnnouncement() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        String content = intent.getStringExtra("content");
        // With a null base URL, loadDataWithBaseURL uses about:blank as the page origin, so
        // relative links and resources in the content have no base to resolve against. The history
        // URL is also null.
        contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
