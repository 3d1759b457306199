/*
 * Shows a fixed two-entry list of material names in a vertical RecyclerView under a titled
 * toolbar, and closes the screen from either the back image or the submit button. onCreate
 * inflates the layout before initView, because every findViewById lookup in initView searches that
 * inflated layout. initView then wires the clicks and hands the list to the adapter.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import app.adapter.MaterialCodingAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialCodingActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View titleDivider;
    private RecyclerView recyclerView;
    private AppCompatButton submitButton;

    /**
     * Holds a spec and a name for one list row. It is an inner, non-static class, so each instance
     * is tied to an enclosing activity instance. The entries built in initView set only the name
     * and leave spec null.
     */
    public class MaterialItem {
        private String spec;
        private String name;

        public String getSpec() {
            return spec;
        }

        public String getName() {
            return name;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_coding);

        initView();
    }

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
        titleDivider = findViewById(R.id.view_top_title_line);
        recyclerView = findViewById(R.id.rv_recycler);

        backButton.setOnClickListener(v -> finish());
        titleView.setText("添加物料编码");
        titleDivider.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MaterialCodingAdapter listAdapter = new MaterialCodingAdapter();
        recyclerView.setAdapter(listAdapter);

        // The rows are built here in code, two items in this order, and nothing else supplies data
        // to the adapter.
        List<MaterialItem> arrayList = new ArrayList<>();
        MaterialItem materialItem = new MaterialItem();
        materialItem.setName("三相组串逆变器25W");
        MaterialItem materialItem2 = new MaterialItem();
        materialItem2.setName("中来D72N型单晶双面双玻组件375w");
        arrayList.add(materialItem);
        arrayList.add(materialItem2);

        listAdapter.setItems(arrayList);

        submitButton = findViewById(R.id.bt_submit);
        // Submit does the same as the back image: it only calls finish().
        submitButton.setOnClickListener(v -> {
            finish();
        });
    }
}
