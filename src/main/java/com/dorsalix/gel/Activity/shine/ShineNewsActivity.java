/*
 * Shows one category of news as a tappable list. onCreate binds the title bar and RecyclerView in
 * initView, then initData reads the category type and display name from the launching Intent,
 * installs a CommonProblemAdapter and requests the category's items from the server. initView must
 * run first because initData writes to titleText and recyclerView. A tapped item goes to
 * ShineNewsDetailsActivity together with the title text, and a response with code 1 replaces the
 * adapter's items.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CommonProblemBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShineNewsActivity extends DSBaseActivity {

    /**
     * Intent key for the category code sent as the "type" request parameter; ShineServiceActivity
     * passes "1", "2" or "3".
     */
    public static final String EXTRA_TYPE = "type";
    
    /**
     * Intent key for the display name shown in the title bar and later forwarded to the details
     * screen as its type name.
     */
    public static final String EXTRA_NAME = "name";

    // 标题栏控件
    private ImageView backButton;          // 返回按钮
    private TextView titleText;            // 标题文本
    private ProgressBar progressBar;       // 进度条
    private TextView rightText;            // 右侧文本
    private ImageView rightImage;          // 右侧图片
    private View titleLine;                // 标题下划线

    private RecyclerView recyclerView;     // 列表
    
    private CommonProblemAdapter adapter;   // 适配器
    
    private void initData() {
        Intent intent = getIntent();
        
        // 获取传递的对象
        String type = intent.getStringExtra(EXTRA_TYPE);
        String name = intent.getStringExtra(EXTRA_NAME);
        
        titleText.setText(name);


        // 创建适配器
        adapter = new CommonProblemAdapter(new CommonProblemAdapter.OnProblemClickListener() {
            @Override
            public void onItemClick(CommonProblemBean.DataBean.ResultBean resultBean) {
                // 跳转到新闻详情页面
                Intent intent = new Intent(ShineNewsActivity.this, ShineNewsDetailsActivity.class);
                intent.putExtra(ShineNewsDetailsActivity.EXTRA_NEWS_DETAILS, resultBean);
                // The title text is the EXTRA_NAME value set in initData, so the details screen
                // shows the same category name as this list.
                intent.putExtra(ShineNewsDetailsActivity.EXTRA_TYPE_NAME, titleText.getText().toString());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

        // 请求数据
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        // Concatenating with an empty string gives "2147483647", so the first page is sized to
        // hold the whole category in one response.
        params.put("pageSize", "" + Integer.MAX_VALUE);
        params.put("type", type);

        HttpClient.getInstance().request("https://api.example/wxApp/visitor/photovoltaicNotice/page", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String response1) {
                CommonProblemBean commonProblemBean = JsonUtils.fromJson(response1, CommonProblemBean.class);

                // Only code 1 updates the list; any other code, an error message or an I/O failure
                // leaves the adapter with whatever items it already had.
                if (commonProblemBean.getCode() == 1) {
                    List<CommonProblemBean.DataBean.ResultBean> results = commonProblemBean.getData().getResult();
                    adapter.setItems(results);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_shine_news);
        // 初始化控件
        initView();
        // 初始化数据
        initData();
    }
    
    private void initView() {
        // 初始化标题栏控件
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        
        // 初始化列表
        recyclerView = findViewById(R.id.rv_recycler);
        
        // 返回按钮点击事件
        backButton.setOnClickListener(view -> finish());
        
        // 隐藏标题下划线
        titleLine.setVisibility(View.GONE);
        
        // Without a layout manager the RecyclerView lays out no items; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
