/*
 * Searches goods by keyword. The search button sends the trimmed field text, and a tapped hot word
 * is written into the field and sent at once. Hot words load once in onCreate by GET. A successful
 * search hides the hot-word block and replaces the grid's goods, and an empty result also adds a
 * toast.
 */
package com.dorsalix.gel.Activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.SearchSuggest;
import com.dorsalix.gel.Model.ZoneGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.ApiUrls;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.FlowTagLayout;

import java.util.HashMap;
import java.util.Map;

import app.adapter.TagAdapter;
import app.adapter.ZoneGoodAdapter;
import okhttp3.Response;

/**
 * Goods search: hot words from the search server, a keyword field, and the results in a 2-column
 * grid. A hot word searches at once.
 */
public class SearchActivity extends DSBaseActivity {

    private EditText keywordEdit;
    private TagAdapter<String> hotAdapter;
    private ZoneGoodAdapter resultAdapter;
    /**
     * Hidden after the first successful search and never shown again by this screen.
     */
    private View hotLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keywordEdit = findViewById(R.id.edit_search);
        hotLayout = findViewById(R.id.ll_hot_search);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Trimmed, so a field holding only spaces counts as empty in search.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(keywordEdit.getText().toString().trim()));

        FlowTagLayout hotTags = findViewById(R.id.flow_hot_search);
        hotAdapter = new TagAdapter<>(this);
        hotTags.setAdapter(hotAdapter);
        hotTags.setOnTagClickListener((parent, view, position) -> {
            // getItem returns Object, so the tag is cast back to String. It is also set into the
            // field so the field shows what was searched.
            String word = (String) hotAdapter.getItem(position);
            keywordEdit.setText(word);
            search(word);
        });

        RecyclerView resultList = findViewById(R.id.recyclerview_search_result);
        resultList.setLayoutManager(new GridLayoutManager(this, 2));
        resultAdapter = new ZoneGoodAdapter(this);
        resultList.setAdapter(resultAdapter);
        loadHotWords();
    }

    private void loadHotWords() {
        HttpClient.getInstance().get(ApiUrls.getHotSearch, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                SearchSuggest hot = JsonUtils.fromJson(result, SearchSuggest.class);
                // On any failure the hot-word block stays empty, with no toast.
                if (hot != null && hot.getCode() == 1) {
                    hotAdapter.setSuggestions(hot.getData());
                }
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword stops before any request and shows a toast asking for input.
        if (keyword.isEmpty()) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        HttpClient.getInstance().post(ApiUrls.searchSolr, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                ZoneGoodInfo info = JsonUtils.fromJson(result, ZoneGoodInfo.class);
                if (info == null || info.getCode() != 1) {
                    ToastUtils.show(info == null ? "数据解析错误" : info.getMsg());
                    return;
                }
                // Hidden only on code 1, so a failed search keeps the hot words on screen.
                hotLayout.setVisibility(View.GONE);
                resultAdapter.setGoods(info.getData());
                // setGoods has already run for an empty or null list, which clears earlier results
                // before the not-found toast.
                if (info.getData() == null || info.getData().isEmpty()) {
                    ToastUtils.show("没有找到相关商品");
                }
            }
        });
    }
}
