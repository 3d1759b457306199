/*
 * Reuses the loop-test screen but shows the acceptance report's rows in its own adapter. onCreate
 * swaps the list's adapter once the parent has set up, and the overridden dataUrl and showRows
 * supply the address and the parsing.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ARCombinerBoxLoopTestBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.JsonUtils;

import app.adapter.ArCombinerBoxAdapter;

import java.util.List;

/**
 * 验收报告的汇流箱（逆变器）回路测试: the same screen as {@link CSCombinerBoxLoopTestActivity}, read from the acceptance report's record.
 */
public class ARCombinerBoxLoopTestActivity extends CSCombinerBoxLoopTestActivity {

    private final ArCombinerBoxAdapter boxAdapter = new ArCombinerBoxAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply arrives after onCreate, so its rows land in this list.
        ((RecyclerView) findViewById(R.id.rv_recycler)).setAdapter(boxAdapter);
    }

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeOne/getByMainId";
    }

    @Override
    protected boolean showRows(String body) {
        List<ARCombinerBoxLoopTestBean.DataBean> boxes = JsonUtils.fromJson(body, ARCombinerBoxLoopTestBean.class).getData();
        if (boxes == null || boxes.isEmpty()) {
            return false;
        }
        boxAdapter.setBoxes(boxes);
        return true;
    }
}
