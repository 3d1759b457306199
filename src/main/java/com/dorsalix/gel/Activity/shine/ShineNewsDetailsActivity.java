/*
 * Shows a single news article. initView binds the title bar and content views, reads the list item
 * and category name passed by ShineNewsActivity, and, when an item is present, requests the full
 * article by its id. A response with code 1 and non-null data fills the source, title and date
 * views and renders the article body as HTML in the WebView. The title bar always shows the fixed
 * caption set here, while the category name goes into typeNameView.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CommonProblemBean;
import com.dorsalix.gel.Model.ProblemDetailsBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ShineNewsDetailsActivity extends DSBaseActivity {

    /**
     * Intent key for the serializable list item whose id is used to fetch the article.
     */
    public static final String EXTRA_NEWS_DETAILS = "news_details";
    
    /**
     * Intent key for the category name, which typeNameView shows unchanged.
     */
    public static final String EXTRA_TYPE_NAME = "type_name";
    
    // 标题栏控件
    private ImageView backButton;          // 返回按钮
    private TextView mainTitle;            // 标题文本
    private ProgressBar progressBar;       // 进度条
    private TextView rightText;            // 右侧文本
    private ImageView rightImage;          // 右侧图片
    private View titleLine;                // 标题下划线

    // 内容控件
    private AppCompatTextView sourceView;
    private AppCompatTextView titleView;
    private AppCompatTextView typeNameView; // 类型名
    private AppCompatTextView timeView; // 时间
    private WebView webView;
    private AppCompatImageView bgImage;

    private void initView() {
        backButton = findViewById(R.id.img_back);
        mainTitle = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        
        // sourceView is bound to tv_title and titleView to tv_content; the success handler writes
        // the source and the title through these fields, whatever the ids suggest.
        sourceView = findViewById(R.id.tv_title);
        titleView = findViewById(R.id.tv_content);
        typeNameView = findViewById(R.id.tv_type_name);
        timeView = findViewById(R.id.tv_time);
        webView = findViewById(R.id.wb_content);
        // Fixing text zoom at 100 percent keeps the system font size setting from scaling the
        // article's HTML text.
        webView.getSettings().setTextZoom(100);
        
        // 返回按钮点击事件
        backButton.setOnClickListener(view -> finish());
        
        // 隐藏标题下划线
        titleLine.setVisibility(View.GONE);

        bgImage = findViewById(R.id.iv_bg);

        // 获取传递的对象
        Intent intent = getIntent();
        CommonProblemBean.DataBean.ResultBean newsDetails = (CommonProblemBean.DataBean.ResultBean) intent.getSerializableExtra(EXTRA_NEWS_DETAILS);
        String typeName = intent.getStringExtra(EXTRA_TYPE_NAME);


        // 初始化数据
        mainTitle.setText("信息资讯");
        typeNameView.setText(typeName);

        // 判空
        if (newsDetails != null) {
            // When the item is missing, the screen keeps only the fixed caption and type name and
            // sends no request.
            HashMap<String, String> params = new HashMap<>();
            // The item's id is turned into a string by concatenation, since the parameter map
            // holds only strings.
            params.put("id", "" + newsDetails.getId());

            // 获取数据
            HttpClient.getInstance().request("https://api.example/wxApp/visitor/photovoltaicNotice/get", params, new HttpCallback() {
                @Override
                public void onSuccess(Response response, String response1) {
                    ProblemDetailsBean details = JsonUtils.fromJson(response1, ProblemDetailsBean.class);

                    // Only code 1 with non-null data changes the views; other codes, errors and
                    // failures leave the content views as the layout set them.
                    if (details.getCode() == 1) {
                        ProblemDetailsBean.DataBean data = details.getData();
                        if (data != null) {
                            sourceView.setText(data.getSources());
                            titleView.setText(data.getTitle());
                            // Keeps the first ten characters of the creation time, which for a
                            // "yyyy-MM-dd HH:mm:ss" string is the date part alone.
                            timeView.setText(data.getCreateTime().substring(0, 10));
                            // loadDataWithBaseURL takes the HTML body directly, with no base URL.
                            webView.loadDataWithBaseURL(null, data.getContext(), "text/html", "UTF-8", null);
                        }
                    }
                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            });
        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_shine_news_details);
        // 初始化控件
        initView();
    }
}
