/*
 * Shows the details of one help question: it reads a question passed under PROBLEM_DATA_KEY,
 * requests its details by id, and shows the returned title in a text view and the returned HTML
 * body in a WebView. initView runs before loadProblemDetails so both views exist when the response
 * arrives.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProblemDetailsActivity extends DSBaseActivity {

    public static final String PROBLEM_DATA_KEY = "problem_data";

    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private AppCompatTextView problemTitleText;
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details);
        initView();
        loadProblemDetails();
    }

    private void loadProblemDetails() {
        // The extra must be present, since its id is read right away to build the request.
        CommonProblemBean.DataBean.ResultBean problemBean = (CommonProblemBean.DataBean.ResultBean) getIntent().getSerializableExtra(PROBLEM_DATA_KEY);
        Map map = new HashMap();
        // Prefixing with an empty string turns the id into text, so 12 is sent as "12" whatever
        // the id's numeric type.
        map.put("id", "" + problemBean.getId());
        HttpClient.getInstance().get("https://api.example/wxApp/visitor/photovoltaicNotice/get", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String content) {
                ProblemDetailsBean problemBean = JsonUtils.fromJson(content, ProblemDetailsBean.class);
                // Only code 1 with non-null data updates the screen; any other code leaves it
                // unchanged.
                if (problemBean.getCode() == 1) {
                    ProblemDetailsBean.DataBean data = problemBean.getData();
                    if (data != null) {
                        problemTitleText.setText(data.getTitle());
                        // With a null base URL the body is rendered as a standalone page, so
                        // relative links in it have nothing to resolve against.
                        contentWebView.loadDataWithBaseURL(null, data.getContext(), "text/html", "UTF-8", null);
                    }
                }
            }

            @Override
            public void onError(String content) {

            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        problemTitleText = findViewById(R.id.tv_title);
        contentWebView = findViewById(R.id.tv_content);
        //返回按钮
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleText.setText("问题详情");
        titleLine.setVisibility(View.GONE);
        // Text zoom 100 keeps the page at its own size regardless of the system font scale.
        contentWebView.getSettings().setTextZoom(100);
    }
}
