/*
 * A two-pane category browser: the left list holds top-level categories fetched from the server,
 * and the right list shows the children of the selected one. initView wires both RecyclerViews, a
 * refresh-only layout and the status manager, then starts the first load. Pull-to-refresh and the
 * status-view retries re-run the same request. A successful response fills the left adapter and
 * shows the first category's children on the right. Clicking a left item scrolls it toward the
 * middle of the left list and swaps the right list. loadingDialog is shown only by
 * showLoadingAndLoadCategories but is dismissed in each of the three response callbacks.
 */
package com.dorsalix.gel.Activity.shine;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.GoodsCategoryBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.CategoryAdapter;
import app.adapter.CategoryAdapter2;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsCategoryActivity extends DSBaseActivity {

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightTitleText;
    private ImageView rightImage;
    private View titleLine;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private CategoryAdapter leftAdapter;
    private CategoryAdapter2 rightAdapter;
    private StatusLayoutManager statusManager;
    /**
     * Height of the last clicked left item; it stays -1 until the first click.
     */
    private int selectedLeftHeight = -1;
    /**
     * Visible height of the left list minus the clicked item's height, which is twice the top
     * margin that centres the item; it stays -1 until the first click.
     */
    private int rightOffset = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_category);
        initView();
    }

    /**
     * Both the empty view and the error view retry with the dialog and the loading view, not the
     * silent refresh path.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            showLoadingAndLoadCategories();
        }

        @Override
        public void onErrorChildClick(View view) {
            showLoadingAndLoadCategories();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        toolbar = this.findViewById(R.id.rl_toolbar);
        backButton = this.findViewById(R.id.img_back);
        titleText = this.findViewById(R.id.tv_main_title);
        progressBar = this.findViewById(R.id.progressBar1);
        rightTitleText = this.findViewById(R.id.tv_right);
        rightImage = this.findViewById(R.id.img_right);
        titleLine = this.findViewById(R.id.view_top_title_line);
        refreshLayout = findViewById(R.id.cate_smart_refresh);
        leftRecyclerView = findViewById(R.id.recyclerview_left_cate);
        rightRecyclerView = findViewById(R.id.recyclerview_right_catedetail);

        titleText.setText("设备采购");
        backButton.setOnClickListener(v -> GoodsCategoryActivity.this.finish());
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new CategoryAdapter(this);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setListener(categoryClickListener);//左边商品分类点击监听
        leftAdapter.notifyDataSetChanged();
        // The request sends no paging parameters, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);// 刷新监听
        // 初始化分类详情列表
        rightAdapter = new CategoryAdapter2(this);
        rightRecyclerView.setAdapter(rightAdapter);
        rightRecyclerView.setHasFixedSize(true);
        rightAdapter.notifyDataSetChanged();

        // 初始化页面状态管理-错误、异常、加载
        statusManager = PageStatusUtils.create(refreshLayout, statusListener);
        // The first load starts here, after statusManager exists, because
        // showLoadingAndLoadCategories calls it straight away.
        showLoadingAndLoadCategories();
    }

    /**
     * Fetches the top-level categories with no parameters. Pull-to-refresh calls this directly,
     * skipping the dialog show and statusManager.showLoadingLayout() that showLoadingAndLoadCategories does first.
     */
    private void loadCategories() {
        String url = "https://mall.example/wxPhotovoltaic/visitor/emallClass/emallClasstop";
        Map<Object, Object> map = new HashMap<>();
        // A GET with an empty parameter map.
        HttpClient.getInstance().get(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    loadingDialog.dismiss();
                    final GoodsCategoryBean bean = JsonUtils.fromJson(s, GoodsCategoryBean.class);
                    if (bean != null) {
                        if (bean.getCode() == 1) {
                            // The left adapter gets the full list. The right list is reset to the
                            // first category's children only when the list is non-empty; otherwise
                            // it keeps whatever children it already had.
                            leftAdapter.setCategories(bean.getData());
                            final List<GoodsCategoryBean.DataBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                final List<GoodsCategoryBean.DataBean.ChildrenBean> childrenBeans = data.get(0).getChildren();
                                rightAdapter.setChildren(childrenBeans);
                            }
                            finishRefreshing();
                            statusManager.showSuccessLayout();
                        } else {
                            // A non-1 code shows the server message as a toast and switches to the
                            // error view.
                            ToastUtils.show(bean.getMsg());
                            finishRefreshing();
                            statusManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    // A parse or adapter exception ends the refresh animation but leaves the
                    // status view as it was.
                    e.printStackTrace();
                    finishRefreshing();
                }

            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                finishRefreshing();
                statusManager.showErrorLayout();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                finishRefreshing();
                statusManager.showErrorLayout();
            }
        });
    }

    private void showLoadingAndLoadCategories() {
        loadingDialog.show();
        statusManager.showLoadingLayout();
        loadCategories();
    }

    /**
     * 刷新
     */
    private void finishRefreshing() {
        // Called on each response path so a pull-to-refresh spinner stops whatever the outcome.
        refreshLayout.finishRefresh();
    }


    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A pull-to-refresh reloads without the dialog or the loading view, so the current
            // list stays visible while the request runs.
            loadCategories();
        }
    };

    private CategoryAdapter.OnCategoryClickListener categoryClickListener = new CategoryAdapter.OnCategoryClickListener() {
        @Override
        public void onCategoryClick(View mview, int position, String s) {
            // Example: the left list's visible rect is 800 px tall and the clicked item is 100 px,
            // so rightOffset is 700 and oneOffset is 350. If the item's top is at 500, scrolling
            // by 150 puts it at 350 to 450, centred in 800.
            Rect rect = new Rect();
            leftRecyclerView.getGlobalVisibleRect(rect);
            selectedLeftHeight = mview.getHeight();
            rightOffset = rect.bottom - rect.top - selectedLeftHeight;//可视高度 - 左边分类点击后的商品分类的高度 = 偏移量的两倍，后续需要 除以2 像偏移 。
            LinearLayoutManager layoutManager = (LinearLayoutManager) leftRecyclerView.getLayoutManager();
            int fistVisiblePosition = layoutManager.findFirstVisibleItemPosition();//第一个可见的位置
            // getChildAt indexes only the attached children, so the adapter position minus the
            // first visible position gives the clicked view's child index; this relies on the
            // clicked item being laid out.
            int firstTop = leftRecyclerView.getChildAt(position - fistVisiblePosition).getTop();
            int oneOffset = rightOffset / 2;
            leftRecyclerView.smoothScrollBy(0, firstTop - oneOffset);
            // The clicked view's tag is cast to DataBean, and its children replace the right
            // list's contents.
            GoodsCategoryBean.DataBean dataBean = (GoodsCategoryBean.DataBean) mview.getTag();
            List<GoodsCategoryBean.DataBean.ChildrenBean> financiersList = dataBean.getChildren();
            rightAdapter.setChildren(financiersList);
        }
    };
}
