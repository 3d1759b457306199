/*
 * Shows a detail-query screen: a toolbar whose back button finishes the activity, a visible
 * right-hand text label, and a RecyclerView laid out as a vertical list.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

public class DetailedQueryActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleLine;
    private RecyclerView recyclerView;

    /**
     * 初始化控件
     */
    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightTextView = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        recyclerView = findViewById(R.id.rv_recycler);
        backButton.setOnClickListener(v -> {
            finish();
        });
        titleView.setText("明细查询");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("导出");
        // A LinearLayoutManager built from only a context lays items out vertically in one column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * 创建View
     *
     * @param savedInstanceState 缓存数据导航
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, since every findViewById there reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_query);
        initView();
    }
}
