/*
 * Shows a paged two-column grid of equipment goods from a search endpoint. The results are
 * narrowed by an optional category id from the launching intent, the search box text, the selected
 * sort tab, and filters confirmed in a slide-in screen panel. Every change of query goes through
 * reloadGoodList, which resets paging and calls getGoodList; load-more raises page and calls it
 * again. Its callbacks update the shared fields page, hasMore, loadingMore and equipmentList, then
 * pass the list to the adapter and switch the status layout. initView must run before anything
 * that touches views, so onCreate reads categoryId and starts the first load only after it. The
 * filter panel is built on first opening, and opening it also requests the spec data it needs.
 */
package com.dorsalix.gel.Activity.shine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.home.SearchActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.EquipmentListBean;
import com.dorsalix.gel.Model.GoodListInfo;
import com.dorsalix.gel.Model.SpecCategory;
import com.dorsalix.gel.Model.SpecInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.ScreenPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.dorsalix.gel.View.ScreenPopupView.FilterItem;
import e.j.a.a.goodsadapter.GoodsAdapter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备列表
 */
public class EquipmentListActivity extends DSBaseActivity {

    /**
     * Intent extra key that onCreate reads for the category id, which requests then send as "cid".
     */
    public static final String CATEGORY_ID_EXTRA = "category_id";

    private RecyclerView recyclerView;

    /**
     * 1-based page number sent as "page". Load-more increments it, a failed load-more decrements
     * it back, and reloadGoodList resets it to 1.
     */
    private int page = 1;
    /**
     * Becomes false once a page comes back empty or with fewer than 10 items; onLoadMore then
     * stops requesting.
     */
    private boolean hasMore = true;
    private List<EquipmentListBean.DataBean.DataBeanX> equipmentList;
    /**
     * True while a load-more request is pending. The callbacks use it to decide whether to append
     * to or replace equipmentList, and which failure branch to take.
     */
    boolean loadingMore = false;
    private String defaultAreaCode = "1_72_2799_0";
    private final StringBuffer paramBuffer = new StringBuffer();
    /**
     * 0 means default order and leaves "sort" out of the request; the sales tab sets 1 and the
     * discount-rate tab sets 2.
     */
    private int sortType = 0;
    private int selectedIndex = -1;
    private Boolean screenChanged = false;
    private LinearLayout topTab;
    private TextView defaultTab;
    private RelativeLayout salesTabLayout;
    private StatusLayoutManager statusLayout;
    private RelativeLayout discountRateParent;
    private RelativeLayout defaultTabLayout;
    private LinearLayout screenTab;
    private AppCompatImageView subscriptIcon1;
    private AppCompatImageView subscriptIcon2;
    private AppCompatImageView subscriptIcon3;
    private AppCompatImageView defaultIndicator;
    private ImageView searchIcon;
    private AppCompatImageView moreIcon;
    private EditText searchInput;
    private ImageView clearButton;
    private SmartRefreshLayout refreshLayout;
    private List<String> selectedFilters;
    private ScreenPopupView screenPopup;
    private PopupWindow sortPopup;
    private ImageView sortIcon;
    private String categoryId;
    private TextView selectedTabText;
    private ImageView placeholderIcon;
    /**
     * Built by onConfirm; a null value here, in availabilityFilter or in categoryFilter keeps that
     * parameter out of the list request.
     */
    private String priceRange;
    private String availabilityFilter;
    private String categoryFilter;
    private ImageView goodListImage;
    private String screenInitialValue;
    private RelativeLayout screenViewParent;
    private GoodsAdapter goodListAdapter;
    private AppCompatImageView rightIcon;


    /**
     * Builds the query from the current fields and fetches one page. Example: category 50156,
     * empty search box, default sort, page 2 gives cid=50156, l=3, page=2, with no sort, pr, s or
     * fq keys.
     */
    private void getGoodList() {

        Map<String,String> map = new HashMap<>();
        if (categoryId != null && !"".equals(categoryId)) {
            // 分类
            map.put("cid",categoryId);

        }
        if (!TextUtils.isEmpty(searchInput.getText())) {
            map.put("ex",searchInput.getText().toString());

        }
        map.put("l","3");
        map.put("page", String.valueOf(page));
        if ( sortType!= 0){
            // 排序
            map.put("sort",String.valueOf(sortType));
        }
        if (priceRange!= null) {
            // 价格
            map.put("pr",priceRange);
        }else {
            map.remove("pr");
        }

        if (availabilityFilter != null) {
            // 销售状态
            map.put("s",availabilityFilter);
        }
        if (categoryFilter != null) {
            // 自由筛选
            map.put("fq",categoryFilter);
        }else {
            map.remove("fq");
        }

        String logText = "getGoodList: " + map.toString();
        // Both transport failure and error messages go through onLoadFailed, which rolls back
        // paging or shows the error view.
        HttpClient.getInstance().get("https://search.example/wxSolr//visitor/solr/pageListJson", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailed();
            }

            @Override
            public void onError(String msg) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(okhttp3.Response response, String responseStr) {


                EquipmentListBean jsonBean = JsonUtils.fromJson(responseStr, EquipmentListBean.class);

                // When parsing fails or the code is not 1, it returns without finishing the
                // refresh layout or changing the status view.
                if (jsonBean == null) {
                    return;
                }

                if (jsonBean.getCode() != 1) {
                    // 失败
                    return;
                }
                // 成功
                List<EquipmentListBean.DataBean.DataBeanX> list = jsonBean.getData().getData();
                // Both finish calls are made, so whichever indicator (header or footer) is active
                // gets stopped.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // An empty page on refresh shows the empty view. On load-more it keeps the items
                // already shown and only marks the footer as having no more data.
                if (list == null || list.size() == 0) {
                    if (!loadingMore) {
                        // 刷新
                        statusLayout.showEmptyLayout();
                    } else {
                        statusLayout.showSuccessLayout();
                    }
                    hasMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                if (equipmentList == null) {
                    equipmentList = new ArrayList<>();
                }
                // A refresh replaces the accumulated items and a load-more appends to them.
                // loadingMore is cleared afterwards so the next request is treated as a refresh
                // unless onLoadMore sets it again.
                if (!loadingMore) {
                    // 刷新
                    equipmentList.clear();
                }
                loadingMore = false;
                equipmentList.addAll(list);

                // Ten items is taken as a full page. Example: a page of 7 ends paging here. A full
                // page of 10 keeps hasMore true, and if the next page is empty, the empty branch
                // ends paging.
                if (list.size() < 10) {
                    // 小于10条数据
                    hasMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                statusLayout.showSuccessLayout();
                // The adapter always receives the whole accumulated list, not just the new page.
                goodListAdapter.setGoods(equipmentList);

            }
        });

    }

    /** A failed load-more gives its page back; a failed refresh shows the error view. */
    private void onLoadFailed() {
        // Example: a request for page 3 fails, so page goes back to 2 and the next load-more asks
        // for page 3 again.
        if (loadingMore) {
            page--;
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(false);
            statusLayout.showErrorLayout();
        }
    }


    List<GoodListInfo.DataBeanX.DataBean> goodList;

    /**
     * Retry taps on both the empty view and the error view reload from page one; taps on the
     * custom view do nothing.
     */
    private OnStatusChildClickListener statusListener =new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            // 重新加载
            reloadGoodList();
        }

        @Override
        public void onErrorChildClick(View view) {
           // 重新加载
            reloadGoodList();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * 从第一页重新加载列表
     */
    private void reloadGoodList() {
        // The flags are reset before the request so that the callback treats the response as a
        // refresh and clears the old items.
        loadingMore = false;
        hasMore = true;
        page = 1;
        getGoodList();
    }

    /**
     * 根据搜索内容 加载筛选属性分类内容
     */
    private void loadSpecCategory() {

        // Sends the search text as "q" and empty strings for every filter, so the returned
        // categories depend only on the category and the search text. A code other than 1 shows
        // the message as a toast; parse errors are swallowed. It is called after showScreenView,
        // which ensures screenPopup exists.
        Map<String, String> map = new HashMap<>();
        if (categoryId != null && categoryId.length() > 0) {
            // 分类
            map.put("cid",categoryId);
        }
        map.put("q",searchInput.getText().toString()); // 查询
        map.put("pr",""); // 价格区间
        map.put("ex","");
        map.put("s","");  // 销售状态
        map.put("l","");
        map.put("fq","");  // 自由筛选

        HttpClient.getInstance().post("https://search.example/wxSolr/visitor/solr/spec/category", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(okhttp3.Response response, String responseStr) {

                try {
                    SpecCategory jsonBean = JsonUtils.fromJson(responseStr, SpecCategory.class);

                    if (jsonBean == null) {
                        return;
                    }

                    if (jsonBean.getCode() != 1) {
                        ToastUtils.show(jsonBean.getMsg());
                        return;
                    }
                    screenPopup.setSpecCategory(jsonBean);

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 根据搜索内容 加载筛选内容接口
     */
    private void loadSpecInfo() {

        // Sends the category and empty filter values; a code other than 1 shows the message as a
        // toast, and exceptions are swallowed.
        Map<String, String> map = new HashMap<>();
        if (categoryId != null && categoryId.length() > 0) {
            // 分类
            map.put("cid",categoryId);
        }
        if (!TextUtils.isEmpty(searchInput.getText())) {
            map.put("ex", searchInput.getText().toString());
        }
        map.put("pr",""); // 价格区间
        map.put("ex","");
        map.put("s","");  // 销售状态
        map.put("l","");
        map.put("fq","");  // 自由筛选

        HttpClient.getInstance().post("https://search.example/wxSolr/visitor/solr/spec", map, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(okhttp3.Response response, String responseStr) {

                try {
                    SpecInfo jsonBean = JsonUtils.fromJson(responseStr, SpecInfo.class);

                    if (jsonBean == null) {
                        return;
                    }
                    if (jsonBean.code != 1) {
                        ToastUtils.show(jsonBean.msg);
                        return;
                    }

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 刷新
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Clears the footer's no-more-data state, so load-more works again after a pull-down
            // refresh.
            refreshLayout.resetNoMoreData();
            reloadGoodList();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            // Set even when hasMore is false, so the flag stays true until a later successful or
            // failed request resets it.
            loadingMore = true;
            if (hasMore) {
                page++;
                getGoodList();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * 关闭刷新
     */
    private void finishRefreshAndLoad() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 是否选中“全部”场景
     */
    private boolean showAllScenes = true;

    /**
     * Receives the filter panel's close and confirm events.
     */
    private ScreenPopupView.ScreenListener screenCallback = new ScreenPopupView.ScreenListener() {
        @Override
        public void onClose() {
            // 关闭筛选条件
            hideScreenView();
        }

        // Turns the panel's values into request filter strings, then reloads from page one and
        // closes the panel.
        @Override
        public void onConfirm(String minPriceStr, String maxPriceStr, List<Boolean> salesStatus, String brand, List<FilterItem> goodsAttributeValues) {
            // 组装价格区间参数
            if (!"".equals(maxPriceStr) && !"".equals(minPriceStr)) {
                int min = Integer.parseInt(minPriceStr);
                int max = Integer.parseInt(maxPriceStr);

                // A zero bound gives "0__other" whatever the login state. When both bounds are
                // non-zero, they are ordered ascending and prefixed with "1" if UserStore has a
                // saved user and "0" if not. Examples with a saved user: 100 and 500, or 500 and
                // 100, both give "1_100_500"; 0 and 300 gives "0__300". Equal non-zero bounds
                // leave priceRange as it was.
                if (UserStore.hasSavedUser()) {

                    if (min == 0) {
                        priceRange = min + "__" + max;

                    } else if (max == 0) {
                        priceRange = max + "__" + min;

                    } else {
                        if (min < max) {
                            priceRange = "1" + "_" + min + "_" + max;
                        } else if (max < min) {
                            priceRange = "1" + "_" + max + "_" + min;
                        }
                    }

                } else {
                    if (min == 0) {
                        priceRange = min + "__" + max;

                    } else if (max == 0) {
                        priceRange = max + "__" + min;

                    } else {
                        if (min < max) {
                            priceRange = "0" + "_" + min + "_" + max;
                        } else if (max < min) {
                            priceRange = "0" + "_" + max + "_" + min;
                        }
                    }
                }

            } else {
                priceRange = null;
            }

            // A selected brand becomes "分类_" plus the brand and is sent as "fq".
            if (brand != null) {
                categoryFilter = "分类" + "_" + brand;
            } else {
                categoryFilter = null;
            }

            if (selectedFilters == null) {
                selectedFilters = new ArrayList<>();
            }

            // Each attribute with at least one value becomes its name, an underscore, and its
            // values joined with no separator. Example: name "A" with values "x" and "y" gives
            // "A_xy". A null list leaves the previous entries in place.
            if (goodsAttributeValues != null) {
                selectedFilters.clear();
                StringBuilder stringBuilder = new StringBuilder();
                for (FilterItem vo : goodsAttributeValues) {
                    if (vo.getValues() != null && vo.getValues().size() > 0) {
                        stringBuilder.append(vo.getName());
                        stringBuilder.append("_");
                        for (int i = 0; i < vo.getValues().size(); i++) {
                            stringBuilder.append(vo.getValues().get(i));
                        }
                        selectedFilters.add(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }

                }
            }


            // The first flag gives "1", otherwise the second gives "2", otherwise null; if both
            // are set, the first wins. The list needs at least two entries, and a null list keeps
            // the previous value.
            if (salesStatus != null) {
                if (salesStatus.get(0)) {
                    availabilityFilter = "1";
                } else if (salesStatus.get(1)) {
                    availabilityFilter = "2";
                } else {
                    availabilityFilter = null;
                }

            }
            reloadGoodList();
            hideScreenView();

        }
    };


    /**
     * 隐藏筛选界面
     */
    private void hideScreenView() {
        screenViewParent.setVisibility(View.GONE);
    }

    /**
     * 重置所有排列按钮状态
     */
    private void resetTabIndicators() {
        subscriptIcon1.setVisibility(View.GONE);
        subscriptIcon2.setVisibility(View.GONE);
        subscriptIcon3.setVisibility(View.GONE);
    }

    /**
     * 显示筛选界面
     */
    private void showScreenView() {
        // The panel is created once and then reused, so choices made earlier remain when it opens
        // again. It is right-aligned, and its width is the screen width minus 38dp.
        // screenInitialValue is applied only when the panel is created.
        if (screenPopup == null) {
            screenPopup = new ScreenPopupView(this, screenCallback, true);
            if (!TextUtils.isEmpty(screenInitialValue)) {
                screenPopup.setInitialValue(screenInitialValue);
            }
            int width = DpUtils.screenWidth - DpUtils.dp2px(38.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            screenViewParent.addView(screenPopup.getView(), layoutParams);
        }
        screenViewParent.setVisibility(View.VISIBLE);

    }

    /**
     * Looks up views and attaches the listeners. statusLayout and searchInput are used by the load
     * methods, so this must run first.
     */
    private void initView() {

        // 搜索框
        searchIcon = findViewById(R.id.iv_search_icon);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        refreshLayout = findViewById(R.id.good_list_refreshLayout);
        recyclerView = findViewById(R.id.recyclerview_good_list);

        // 上下 滑动刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        //设置 Header 样式
        refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this).setSpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale));
        recyclerView = findViewById(R.id.recyclerview_good_list);

        // RecyclerView适配器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        goodListAdapter = new GoodsAdapter(this);

        recyclerView.setAdapter(goodListAdapter);

        goodListAdapter.notifyDataSetChanged();

        // The status layout wraps the refresh layout, so the loading, empty and error views take
        // its place when shown.
        statusLayout = PageStatusUtils.create(refreshLayout, statusListener);

        defaultTab = findViewById(R.id.tv_default);
        moreIcon = findViewById(R.id.iv_more);
        defaultTabLayout = findViewById(R.id.ll_default_tab);
        screenTab = findViewById(R.id.ll_screen_tab);
        screenTab.setOnClickListener(this);

        screenViewParent = findViewById(R.id.rl_screen_view_parent); // 筛选框
        screenViewParent.setVisibility(View.GONE);
        // Clicks on the area around the panel are meant to hide it; the panel view itself sits
        // inside this parent.
        screenViewParent.setOnClickListener(this);                  // 点击空白处关闭筛选

        topTab = findViewById(R.id.ll_top_tab);
        defaultIndicator = findViewById(R.id.iv_default_indicator);
        subscriptIcon1 = findViewById(R.id.iv_subscript1);
        subscriptIcon2 = findViewById(R.id.iv_subscript2);
        subscriptIcon3 = findViewById(R.id.iv_subscript3);
        salesTabLayout = findViewById(R.id.ll_xiaoliang_parent);
        discountRateParent = findViewById(R.id.ll_discount_rate_parent);

        goodListImage = findViewById(R.id.good_list_image);
        // The default tab starts out as the selected one and is highlighted.
        selectedTabText = defaultTab;

        selectedTabText.setTextColor(getResources().getColor(R.color.main_title_bg_color));

        defaultTabLayout.setOnClickListener(this);
        salesTabLayout.setOnClickListener(this);
        discountRateParent.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box, by typing or with the clear button, reloads without a keyword.
                // Non-empty text only shows the clear button; the search itself waits for the
                // keyboard search action.
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    reloadGoodList();
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action with non-blank text reloads. Returning false lets the
                // editor continue its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        reloadGoodList();
                    }

                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged above, which hides this button and
                // reloads.
                searchInput.setText("");
            }
        });

        // 回到顶部
        goodListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }


    /**
     * Opens a full-screen, untitled dialog. A check icon marks the current scene choice. Tapping
     * either scene row sets showAllScenes and reloads; tapping rl_container only dismisses the
     * dialog.
     */
    private void showMoreDialog() {
        final Dialog dialog = new Dialog(this);
        // Android requires the title feature to be requested before setContentView is called
        // below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.view_popup_more_store, null, false);
        AppCompatImageView allCheckIcon = view.findViewById(R.id.ic_check_all);
        AppCompatImageView NowCheckIcon = view.findViewById(R.id.ic_check_only);
        if (showAllScenes) {
            allCheckIcon.setVisibility(View.VISIBLE);
        } else {
            NowCheckIcon.setVisibility(View.VISIBLE);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed first, so every handled tap closes it, including taps on
                // rl_container, which has no case.
                switch (view.getId()) {
                    case R.id.tv_new_scene:
                         showAllScenes = true;
                        reloadGoodList();
                        break;

                    case R.id.tv_recommend_scene:
                        showAllScenes = false;
                        reloadGoodList();
                        break;

                }
            }
        };

        view.findViewById(R.id.tv_new_scene).setOnClickListener(listener);
        view.findViewById(R.id.tv_recommend_scene).setOnClickListener(listener);
        view.findViewById(R.id.rl_container).setOnClickListener(listener);


        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and views must exist before categoryId is read and the loading view and first
        // request are shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_list);
        initView();
        Intent intent = getIntent();
        categoryId = intent.getStringExtra(CATEGORY_ID_EXTRA);
        statusLayout.showLoadingLayout();
        reloadGoodList();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.ll_default_tab:
                resetTabIndicators();
                subscriptIcon1.setVisibility(View.VISIBLE);
                // With sort 0 or 3 to 7 this opens the sort popup; any other value (such as 1 or 2
                // from the other tabs) switches back to 0 and reloads.
                if (sortType == 0 || sortType == 3 || sortType == 7 || sortType == 5 || sortType == 6 || sortType == 4) {
                    sortPopup.showAsDropDown(topTab);
                    defaultIndicator.setImageResource(R.drawable.up_jiantou);
                }else {
                    sortType = 0;
                    statusLayout.showLoadingLayout();
                    reloadGoodList();
                }
                break;
            case R.id.ll_xiaoliang_parent:
                resetTabIndicators();
                subscriptIcon2.setVisibility(View.VISIBLE);
                sortType = 1;
                statusLayout.showLoadingLayout();
                reloadGoodList();
                break;
            case R.id.ll_discount_rate_parent:
                resetTabIndicators();
                subscriptIcon3.setVisibility(View.VISIBLE);
                sortType = 2;
                statusLayout.showLoadingLayout();
                reloadGoodList();
                break;
            // The panel is shown before the spec request so that the callback of loadSpecCategory
            // has a screenPopup to fill.
            case R.id.ll_screen_tab:
                showScreenView();
                loadSpecCategory();
                loadSpecInfo();
                break;
            case R.id.rl_screen_view_parent:
                if (screenViewParent.getVisibility() == View.VISIBLE) {
                    hideScreenView();
                }
                break;
            case R.id.ll_layout_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // With SINGLE_TOP and CLEAR_TOP, an existing SearchActivity in the task is reused,
                // and the activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);

                break;

        }
    }
}
