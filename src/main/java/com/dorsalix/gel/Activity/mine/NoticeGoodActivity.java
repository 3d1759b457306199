/*
 * Shows the user's followed goods in a list loaded from the server for the stored user id, and
 * offers a select mode to remove several goods at once. onCreate wires the views and starts
 * loadGoods. The edit toggle flips selectMode, which drives the label, the bottom bar and the
 * adapter together. The select-all box writes isSelected on every item in goods and has the
 * adapter redraw. deleteSelected sends the adapter's selected ids, then clears the box and reloads
 * on success. The adapter reports back through onCheckAllChanged so the box stays in step with
 * single ticks.
 */
package com.dorsalix.gel.Activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.NoticeGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.CartCheckListener;
import app.ui.adapter.NoticeGoodAdapter;
import okhttp3.Response;

/**
 * My favourites (followed goods). "编辑" switches to select mode, where the chosen goods can be
 * removed together.
 */
public class NoticeGoodActivity extends DSBaseActivity implements CartCheckListener {
    private static final String BASE = "https://mall.example/wxApp/wx/attention/";
    private NoticeGoodAdapter adapter;
    private TextView editText;
    private View bottomBar;
    private CheckBox allCheck;
    private boolean selectMode;
    /**
     * The list last passed to the adapter; select-all writes isSelected on its items and then asks
     * the adapter to redraw. It is null until the first successful load, which is why the
     * select-all case checks it.
     */
    private List<NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean> goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_good);
        ((TextView) findViewById(R.id.tv_main_title)).setText("我的关注");
        findViewById(R.id.img_back).setOnClickListener(this);
        editText = findViewById(R.id.tv_right);
        editText.setText("编辑");
        editText.setOnClickListener(this);
        bottomBar = findViewById(R.id.ll_notice_bottom);
        allCheck = findViewById(R.id.cb_select_all);
        allCheck.setOnClickListener(this);
        findViewById(R.id.tv_delete_selected).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_notice_good);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeGoodAdapter(this, this);
        recyclerView.setAdapter(adapter);
        loadGoods();
    }

    private void loadGoods() {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().postJson(BASE + "favoritegoodslist", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                NoticeGoodInfo info = JsonUtils.fromJson(result, NoticeGoodInfo.class);
                // Only code 1 with a data block counts as success. Any other parsed reply shows
                // its message, and an unparseable reply (null) is dropped silently, leaving the
                // current list in place.
                if (info != null && info.getCode() == 1 && info.getData() != null) {
                    goods = info.getData().getSelectFavoritesGoods();
                    adapter.setNotices(goods);
                } else if (info != null) {
                    ToastUtils.show(info.getMsg());
                }
            }
        });
    }

    private void deleteSelected() {
        String ids = adapter.getSelectedGoodIds();
        // The adapter returns all selected ids as one string; empty means nothing is ticked, so a
        // hint is shown and no request is sent.
        if (ids.isEmpty()) {
            ToastUtils.show("请选择要删除的商品");
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("goodIds", ids);
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().postJson(BASE + "batchDeleteFavorite", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                HttpResBean res = JsonUtils.fromJson(result, HttpResBean.class);
                if (res == null) {
                    return;
                }
                ToastUtils.show(res.getMsg());
                // The message is shown for success and failure alike. On code 1 the box is
                // unticked first so it does not stay checked over the reloaded list, and loadGoods
                // then replaces goods with the server's current list.
                if (res.getCode() == 1) {
                    allCheck.setChecked(false);
                    loadGoods();
                }
            }
        });
    }

    @Override
    public void onCheckAllChanged(boolean checked) {
        allCheck.setChecked(checked);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // The one flag controls the label, the visibility of the bottom bar and the
                // adapter's mode; notifyDataSetChanged rebinds every row in the new mode.
                selectMode = !selectMode;
                editText.setText(selectMode ? "完成" : "编辑");
                bottomBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                adapter.setSelectMode(selectMode);
                adapter.notifyDataSetChanged();
                break;
            case R.id.cb_select_all:
                if (goods != null) {
                    for (NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean good : goods) {
                        // The click has already toggled the box, so isChecked is the new state,
                        // and every item takes it.
                        good.isSelected = allCheck.isChecked();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_delete_selected:
                deleteSelected();
                break;
            default:
                break;
        }
    }
}
