/*
 * Shows the cart for one project and lets the user select rows, change quantities, delete rows,
 * move to an edit mode and start checkout. loadCartData fetches the whole cart in a single page,
 * gives the records to CartAdapter and resets the selection and totals. Row and button clicks
 * arrive through the adapter's callbacks and onViewClick, and they edit the shared cartItems,
 * selectedItems and the comma-joined goodIds/cartIds strings. Each delete or rejected quantity
 * change on the server is followed by a fresh load. initViews must read the arguments before
 * initCartViews builds the presenter, adapter and selection list and starts the first load.
 */
package app.cart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.MainActivity;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.GoMoreEvent;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.TimedCache;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.SwipeItemLayout;
import com.dorsalix.gel.Widget.AmountView;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.dorsalix.gel.View.status.EmptyViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.CartAdapter;
import app.listener.CartCheckListener;
import app.callback.CartView;
import app.event.CartChangedEvent;
import app.presenter.CartPresenter;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFragment extends BaseFragment implements CartView {

    /**
     * Argument keys read in initViews. When the start-page flag is true, the back arrow is shown
     * and a GoMoreEvent finishes the host activity instead of switching to the home page.
     */
    public static String IS_START_PAGE_KEY = "is_start_page";
    public static String PROJECT_ID_KEY = "project_id";
    private boolean isStartPage;
    public static TextView rightMenuText;
    private ImageView backImage;
    private TextView titleText;
    private RelativeLayout cartBottomLayout;
    private RelativeLayout cartContainer;
    private RelativeLayout emptyLayout;
    private RecyclerView cartRecyclerView;
    private CartAdapter cartAdapter;
    /**
     * The fragment's view of the checked rows. It is replaced with the adapter's list whenever
     * selection, checkout or delete code needs it, and it is cleared on every successful load.
     */
    private List<CartListInfo.DataBean.RecordsBean> selectedItems;
    private List<String> storeNames = new ArrayList<>();
    /**
     * Records from the last successful load. The clear-invalid action walks this list, so it must
     * be loaded before that dialog's positive button runs.
     */
    private List<CartListInfo.DataBean.RecordsBean> cartItems;
    private CheckBox selectAllCheckBox;
    private TextView totalPriceText;
    private TextView freightText;
    private TextView totalLabelText;
    private TextView discountText;
    private TextView checkoutText;
    private TextView deleteText;
    private TextView collectText;
    private TextView seeMoreText;
    /**
     * Marks the first id while the clear lists are built, so no leading comma is written. It is
     * set back to true after each build.
     */
    private boolean isFirstClearItem = true;
    /**
     * Comma-joined ids for the clear-invalid request, kept apart from goodIds/cartIds so the two
     * delete paths do not overwrite each other.
     */
    private String clearGoodIds = "";
    private String clearCartIds = "";
    private TextView clearText;

    private CartPresenter cartPresenter;
    private SmartRefreshLayout refreshLayout;
    private StatusLayoutManager statusLayoutManager;

    /**
     * Comma-joined ids read by deleteSelectedGoods. They are filled either from the whole
     * selection (collectSelectedIds) or from one row's tag (the delete icon), and they are emptied
     * after a successful delete.
     */
    private String goodIds = "";
    private String cartIds = "";
    private String cartState;

    private int projectId;
    /**
     * Set while commitOrder scans the selection. Nothing inside commitOrder resets them, so the
     * tv_gopay case clears both before each call.
     */
    private boolean hasOfflineGoods;
    private boolean hasOnlineGoods;

    /**
     * Deletes by goods id alone, with no cart id, for the adapter's per-row delete confirmation.
     * On code 1 the cart reloads; any other code shows the server message.
     */
    private void deleteCartItem(String goodIds) {
        loadingDialog.show();

        Map<String, String> cartOrderParams = new HashMap<>();
        cartOrderParams.put("goodId", goodIds);
        cartOrderParams.put("userId", UserStore.getConstructionSideUserId());

        HttpClient.getInstance().postForm("https://mall.example/complex/company/buyer/userCart/del", cartOrderParams, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String json) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.getCode() == 1) {
                            loadCartData();
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
            }


            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Pull-to-refresh reloads the whole cart. Load-more is disabled in initCartViews because one
     * page already holds everything.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(RefreshLayout layout) {
            loadCartData();
        }
    };
    /**
     * The empty and error status views both retry: they start a reload and switch to the loading
     * view until the callback shows success or error again.
     */
    private EmptyViewListener loadingListener = new EmptyViewListener() {
        @Override
        public void onEmptyChildClick(View view) {
            loadCartData();
            statusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            loadCartData();
            statusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    /**
     * Runs after the CheckBox has already toggled, so isChecked is the new state. Checking marks
     * every record and adds each one only if it is missing, which keeps selectedItems free of
     * duplicates. Unchecking clears every flag and empties the list. The totals are recomputed in
     * both cases.
     */
    private void toggleSelectAll() {
        if (cartItems != null && cartItems.size() > 0 && cartAdapter != null) {
            if (selectAllCheckBox.isChecked()) {
                for (int l = 0; l < cartItems.size(); l++) {
                    CartListInfo.DataBean.RecordsBean chidData = cartItems.get(l);
                    chidData.isSlected = true;
                    if (!selectedItems.contains(chidData)) {
                        selectedItems.add(chidData);
                    }
                }
                cartAdapter.setSelectedItems(selectedItems);
                cartAdapter.notifyDataSetChanged();
            } else {
                for (CartListInfo.DataBean.RecordsBean record : cartItems) {
                    record.isSlected = false;
                }
                selectedItems.clear();
                cartAdapter.setSelectedItems(selectedItems);
                cartAdapter.notifyDataSetChanged();
            }
            updateSelectAllTotals();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSelectAllTotals() {
        if (selectedItems != null && selectedItems.size() > 0) {
            int goodCount = 0;
            for (int i = 0; i < selectedItems.size(); i++) {
                goodCount += selectedItems.get(i).getGoodsCount();
            }
            checkoutText.setText("去结算(" + goodCount + ")");
            double totalPrices = 0;
            try {
                for (int m = 0; m < selectedItems.size(); m++) {
                    double price = selectedItems.get(m).getGoodsPrice();
                    double num = selectedItems.get(m).getGoodsCount();
                    double amount = PriceCalculator.multiply(price, num);
                    totalPrices = PriceCalculator.add(totalPrices, amount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            totalPriceText.setText("¥" + AppUtils.formatMoney(totalPrices));
        } else {
            totalPriceText.setText("0.00");
            checkoutText.setText("去结算(0)");
        }
    }

    /**
     * The adapter reports whether every row is now checked. The header checkbox mirrors that
     * state, and the totals are recomputed from the adapter's selection.
     */
    private CartCheckListener cartCheckListener = new CartCheckListener() {
        @Override
        public void onCheckAllChanged(boolean isChecked) {
            if (isChecked) {
                //全选按钮置为选中状态
                selectAllCheckBox.setChecked(true);
            } else {
                //全选按钮置为未被选中状态
                selectAllCheckBox.setChecked(false);
            }
            selectedItems = cartAdapter.getSelectedItems();
            updateSelectAllTotals();
        }
    };

    /**
     * The checks run in a fixed order: mixed online (isOffLine 0) and offline goods are refused
     * first, then an empty selection, then more than 40 rows. Only when all three pass does the
     * presenter create the order, and its answer arrives in onCartInfo or onError.
     */
    private void commitOrder() {
        selectedItems = cartAdapter.getSelectedItems();
        if (selectedItems != null) {
            for (int k = 0; k < selectedItems.size(); k++) {
                if (selectedItems.get(k).getIsOffLine() == 0) {//线上商品
                    hasOnlineGoods = true;
                } else {
                    hasOfflineGoods = true;
                }
            }
        }

        if (hasOfflineGoods && hasOnlineGoods) {
            ToastUtils.show("线上商品与线下商品不能同时提交订单，请分开提交！");
            return;
        }

        if (selectedItems == null || selectedItems.size() == 0) {
            ToastUtils.show("请选择要购买的商品");
            return;
        } else if (selectedItems.size() > 40) {
            ToastUtils.show("一次性购买商品种类不可大于40种");
            return;
        }

        loadingDialog.show();
        cartPresenter.createOrder(selectedItems);
    }

    @Override
    public void onCartInfo(CartListInfo orderInfo) {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderConfirmActivity.class);

        // The selected records (with their store names) travel as data.records of a CartListInfo,
        // the type OrderConfirmActivity reads under this key.
        intent.putExtra("new_commit_order_info", orderInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onLoadError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.show(msg);
        refreshLayout.finishRefresh();
        statusLayoutManager.showErrorLayout();
    }

    /**
     * Asks for page 1 with pageSize Integer.MAX_VALUE, so a single response holds the whole cart
     * for projectId. Callbacks touch views directly, so the views from initViews/initCartViews
     * must already exist.
     */
    private void loadCartData() {
        Map<Object, Object> cartParams = new HashMap<>();
        cartParams.put("goodsType", "");
        cartParams.put("pageNum", "1");
        cartParams.put("pageSize", Integer.MAX_VALUE);
        cartParams.put("params", "");
        cartParams.put("projectId", projectId);

        HttpClient.getInstance().postJson("https://mall.example/complex/company/buyer/userCart/page", cartParams, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String json) {
                CartListInfo cartListInfo = JsonUtils.fromJson(json, CartListInfo.class);
                // A parsed body with code 1 counts as success. A null parse or any other code goes
                // to the error layout with a generic message.
                if (cartListInfo != null && cartListInfo.getCode() == 1) {
                    cartItems = cartListInfo.getData().getRecords();
                    if (cartItems != null) {
                        // Dismisses the last delete or clear confirmation, then resets the adapter
                        // data, selection, totals and select-all box. Because of this, a reload
                        // always starts with nothing selected.
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        cartAdapter.setData(storeNames, cartItems);
                        selectedItems.clear();
                        updateSelectAllTotals();
                        statusLayoutManager.showSuccessLayout();
                        selectAllCheckBox.setChecked(false);
                        // A non-empty cart shows the list and the bottom bar. An empty one shows
                        // the empty layout, whose see-more button posts GoMoreEvent.
                        if (cartItems != null && cartItems.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rightMenuText.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            cartBottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            cartBottomLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    onLoadError("数据加载失败");
                }
            }

            @Override
            public void onError(String msg) {
                onLoadError(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onLoadError("网络请求失败");
            }
        });
    }

    /**
     * Joins the adapter's selection in order. For example, rows with cart ids 11 and 12 and goods
     * ids 3 and 4 give cartIds "11,12" and goodIds "3,4". With no selection both become empty, and
     * showDeleteConfirm then refuses to proceed.
     */
    private void collectSelectedIds() {
        selectedItems = cartAdapter.getSelectedItems();
        if (selectedItems != null && selectedItems.size() > 0) {
            cartIds = String.valueOf(selectedItems.get(0).getCartId());
            goodIds = String.valueOf(selectedItems.get(0).getGoodsId());
            for (int i = 1; i < selectedItems.size(); i++) {
                goodIds = goodIds + "," + selectedItems.get(i).getGoodsId();
                cartIds = cartIds + "," + selectedItems.get(i).getCartId();
            }
        } else {
            goodIds = "";
            cartIds = "";
        }
    }

    /**
     * Edit mode: hides checkout and every price label, so only the delete controls stay in the
     * bar.
     */
    private void hideEditButtons() {
        checkoutText.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
        totalLabelText.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.GONE);
        freightText.setVisibility(View.GONE);
    }


    /**
     * These views use the fragment as their click listener; their ids are handled in the switch in
     * onViewClick.
     */
    private void initListeners() {
        deleteText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        checkoutText.setOnClickListener(this);
    }

    /**
     * The order matters here. The adapter is built before selectedItems is assigned, but
     * selectedItems must exist before loadCartData, because its success callback clears that list.
     * The status manager wraps refreshLayout and shows loading until the first load ends.
     */
    private void initCartViews() {
        cartPresenter = new CartPresenter(this);
        cartBottomLayout = findViewById(R.id.cart_bottom);
        seeMoreText = findViewById(R.id.tv_go_see_more);
        seeMoreText.setOnClickListener(this);
        selectAllCheckBox = findViewById(R.id.checkbox_all);
        selectAllCheckBox.setOnClickListener(this);
        checkoutText = findViewById(R.id.tv_gopay);
        emptyLayout = findViewById(R.id.rl_cart_empty);
        discountText = findViewById(R.id.tv_discount);
        totalLabelText = findViewById(R.id.tv_total_text);
        totalPriceText = findViewById(R.id.tv_total_count);
        freightText = findViewById(R.id.tv_freight);
        cartContainer = findViewById(R.id.rl_cart_containor);
        deleteText = findViewById(R.id.tv_del);
        collectText = findViewById(R.id.tv_addconllection);
        clearText = findViewById(R.id.tv_clear);
        clearText.setOnClickListener(this);

        initRecyclerView();

        selectedItems = new ArrayList<>();
        refreshLayout = findViewById(R.id.cart_smart_refesh);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnableLoadMore(false);
        statusLayoutManager = new StatusLayoutManager.Builder(refreshLayout)
                .setOnStatusChildClickListener(loadingListener)
                .setDefaultLayoutsBackgroundColor(Color.parseColor("#F5F5F5"))
                .build();//构建者模式生成管理类
        statusLayoutManager.showLoadingLayout();
        Bundle args = getArguments();
        if (args != null) {
            cartState = args.getString("cart_state");
        }

        initListeners();
        loadCartData();
    }

    private void initRecyclerView() {
        cartRecyclerView = findViewById(R.id.recyclerview_cartlist);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SwipeItemLayout.SwipeItemTouchListener swipeItemTouchListener = new SwipeItemLayout.SwipeItemTouchListener(getActivity());
        cartRecyclerView.addOnItemTouchListener(swipeItemTouchListener);
        // Per-row callbacks. A row delete asks for confirmation and then calls deleteCartItem with
        // the given goods ids. A row count or check change only recomputes totals from
        // selectedItems.
        cartAdapter = new CartAdapter(getActivity(), this, new CartAdapter.CartListener() {
            @Override
            public void onItemDelete(String goodIds) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
                builder.setTitle("您确定删除此商品吗？");
                builder.setMessage("是否删除已选商品");
                builder.setCancelable(false);
                builder.setNegativeButton("我再想想",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });

                builder.setPositiveButton("删除", (dialog, which) -> {
                    deleteCartItem(goodIds);
                    dialog.dismiss();
                });

                // Kept in the field so a successful reload can dismiss it.
                confirmDialog = builder.create();
                confirmDialog.show();
            }

            @Override
            public void onCartChanged() {
                updateSelectAllTotals();
            }
        });
        cartAdapter.setSelectAllListener(cartCheckListener);
        cartRecyclerView.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode: checkout and total come back, while the discount and freight labels stay
     * hidden.
     */
    private void showEditButtons() {
        checkoutText.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
        totalLabelText.setVisibility(View.VISIBLE);
        totalPriceText.setVisibility(View.VISIBLE);
        freightText.setVisibility(View.GONE);
    }

    /**
     * The most recently created confirmation dialog. loadCartData dismisses it after a successful
     * reload.
     */
    Dialog confirmDialog;

    /**
     * For a single row, goodIds/cartIds must already hold that row's ids, as the iv_delete_icon
     * case sets them. For several rows they are rebuilt from the selection here. Empty ids stop
     * before any dialog is shown.
     */
    private void showDeleteConfirm(boolean isSingle) {
        //单个删除时候，使用的是删除图标传过来的goodid和cartid
        if (!isSingle) {
            collectSelectedIds();
        }

        if (goodIds == null || goodIds.length() == 0) {
            ToastUtils.show("请选择要删除的商品");
            return;
        }

        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());

        if (isSingle) {
            builder.setTitle("您确定删除此商品吗?");
        } else {
            // The count in the title comes from selectedItems, which collectSelectedIds has just
            // refreshed.
            builder.setTitle("您确定删除已选中的" + selectedItems.size() + "件商品吗?");
        }
        builder.setMessage("是否删除已选商品");
        builder.setCancelable(false);
        builder.setNegativeButton("我再想想",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteSelectedGoods();
            }
        });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    @Override
    protected void initViews() {
        rightMenuText = findViewById(R.id.tv_right);
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_main_title);
        Bundle bundleData = getArguments();
        if (bundleData != null) {
            isStartPage = bundleData.getBoolean(IS_START_PAGE_KEY);
            projectId = bundleData.getInt(PROJECT_ID_KEY, -1);
            if (Boolean.TRUE.equals(isStartPage)) {
                backImage.setVisibility(View.VISIBLE);
            }
        }

        backImage.setOnClickListener(view -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });

        rightMenuText.setVisibility(View.VISIBLE);
        rightMenuText.setText("编辑");
        rightMenuText.setOnClickListener(this);
        initCartViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_cart;
    }

    /**
     * Sends the ids gathered by the clear dialog. On success it posts CartChangedEvent for other
     * subscribers, reloads, empties the clear lists and hides the clear button.
     */
    public void deleteClearedGoods() {
        loadingDialog.show();

        Map<String, String> cartOrderParams = new HashMap<>();
        cartOrderParams.put("goodId", clearGoodIds);
        cartOrderParams.put("cartId", clearCartIds);
        cartOrderParams.put("userId", UserStore.getConstructionSideUserId());

        HttpClient.getInstance().postForm("https://mall.example/complex/company/buyer/userCart/del", cartOrderParams, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String json) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.getCode() == 1) {
                            EventBus.getDefault().post(new CartChangedEvent());
                            loadCartData();
                            clearGoodIds = "";
                            clearCartIds = "";
                            clearText.setVisibility(View.GONE);
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
            }


            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Uses whatever goodIds/cartIds hold at the moment the dialog is confirmed. A successful
     * response reloads the cart and empties both strings. A failed or erroring request only closes
     * the loading dialog and keeps the ids.
     */
    public void deleteSelectedGoods() {
        loadingDialog.show();

        Map<String, String> cartOrderParams = new HashMap<>();
        cartOrderParams.put("goodId", goodIds);
        cartOrderParams.put("cartId", cartIds);
        cartOrderParams.put("userId", UserStore.getConstructionSideUserId());

        HttpClient.getInstance().postForm("https://mall.example/complex/company/buyer/userCart/del", cartOrderParams, new HttpCallback() {

            @Override
            public void onSuccess(Response response, String json) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (httpResBean != null) {
                        if (httpResBean.getCode() == 1) {
                            loadCartData();
                            goodIds = "";
                            cartIds = "";
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpResBean.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
            }


            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
        loadingDialog.dismiss();
    }


    @Override
    public void onCartList(List<String> storeNames, List<CartListInfo.DataBean.RecordsBean> cartItems) {
    }


    @Override
    public void onOrderCartInfo(OrderCartInfo orderIdInfo) {

    }

    /**
     * Delivered on the main thread. As a start page the host activity is closed; otherwise a
     * MainActivity host is switched to its home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoMoreEvent goMoreEvent) {
        if (Boolean.TRUE.equals(isStartPage)) {
            getActivity().finish();
        } else {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showHomePage();
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // When ClickUtils.isFastClick reports true, the whole click is dropped, including the
        // superclass handling that has already run.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_clear:
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("您是否确认清除失效商品？");
                builder.setCancelable(false);
                builder.setNegativeButton("我再想想",
                        (dialog, which) -> {
                            dialog.dismiss();
                        });

                builder.setPositiveButton("清除", (dialog, which) -> {
                    // The lists are emptied first so a previous clear attempt does not carry over.
                    // For example, records with goods ids 5 and 9 give clearGoodIds "5,9".
                    clearGoodIds = "";
                    clearCartIds = "";

                    // 拼接购物车中所有商品的goodsId和cartId，逗号分隔
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (isFirstClearItem) {
                            clearGoodIds = clearGoodIds + cartItems.get(i).getGoodsId();
                            clearCartIds = clearCartIds + cartItems.get(i).getCartId();
                            isFirstClearItem = false;
                        } else {
                            clearGoodIds = clearGoodIds + "," + cartItems.get(i).getGoodsId();
                            clearCartIds = clearCartIds + "," + cartItems.get(i).getCartId();
                        }
                    }

                    isFirstClearItem = true;
                    deleteClearedGoods();
                    dialog.dismiss();
                });

                confirmDialog = builder.create();
                confirmDialog.show();
                break;
            case R.id.cart_item_collect:
                // The tag on this view is expected to be an Integer goods id; any other tag type
                // makes the cast throw.
                int itemGoodsId = (int) view.getTag();
                addToFavorite(itemGoodsId);
                break;
            case R.id.tv_go_see_more:
                EventBus.getDefault().post(new GoMoreEvent());
                break;
            case R.id.iv_delete_icon:
                // The tag is the row's RecordsBean. Its ids are stored in the fields that
                // showDeleteConfirm(true) reads.
                CartListInfo.DataBean.RecordsBean newGoodsInfo = (CartListInfo.DataBean.RecordsBean) view.getTag();
                goodIds = String.valueOf(newGoodsInfo.getGoodsId());
                cartIds = String.valueOf(newGoodsInfo.getCartId());
                showDeleteConfirm(true);
                break;
            case R.id.tv_del:
                showDeleteConfirm(false);
                break;
            case R.id.amount_view://商品数量变更view
                CartListInfo.DataBean.RecordsBean newGoodInfo = (CartListInfo.DataBean.RecordsBean) view.getTag();
                AmountView amountView = (AmountView) view;
                // Parses the AmountView text as an int, so it must hold digits only. The local
                // model is changed before the request; if the server rejects the new count, the
                // cart is loaded again.
                newGoodInfo.setGoodsCount(Integer.parseInt(amountView.getText()));
                updateGoodsNum(newGoodInfo, amountView.getText());
                break;
            case R.id.checkbox_all:
                toggleSelectAll();
                break;
            case R.id.tv_gopay:
                // Resetting both flags here is what lets commitOrder judge only the current
                // selection.
                hasOnlineGoods = false;
                hasOfflineGoods = false;
                commitOrder();
                break;
            case R.id.tv_right:
                // Without a saved user, edit mode cannot be entered and the login screen is opened
                // instead.
                if (!UserStore.hasSavedUser()) {//未登录状态
                    goToLogin();
                    return;
                }

                // The mode is chosen by comparing the label text, so the label must be exactly
                // "编辑" or "完成". Edit mode hides checkout and price and shows delete.
                if (rightMenuText.getText().toString().equals("编辑")) {
                    TimedCache.put("", "完成", 0);
                    rightMenuText.setText("完成");
                    hideEditButtons();

                    deleteText.setVisibility(View.VISIBLE);
                    collectText.setVisibility(View.GONE);
                } else if (rightMenuText.getText().toString().equals("完成")) {
                    TimedCache.put("", "编辑", 0);
                    showEditButtons();

                    deleteText.setVisibility(View.GONE);
                    clearText.setVisibility(View.GONE);
                    collectText.setVisibility(View.GONE);

                    rightMenuText.setText("编辑");
                }

                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads the cart each time onResume runs.
        super.onResume();
        loadCartData();
    }

    /**
     * Without a saved user this returns silently. The server message is shown whether or not it
     * succeeded, while onError and onFailure do nothing.
     */
    private void addToFavorite(int goodId) {
        if (!UserStore.hasSavedUser()) {
            return;
        }

        Map<Object, Object> addFavoriteParams = new HashMap<>();
        addFavoriteParams.put("goodIds", goodId);
        addFavoriteParams.put("userId", UserStore.getConstructionSideUserId());


        HttpClient.getInstance().postJson("https://mall.example/wxApp/wx/attention/addFavoriteGoods", addFavoriteParams, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (httpResBean != null) {
                        ToastUtils.show(httpResBean.getMsg());
                    } else {
                        ToastUtils.show("changeGoodCount数据解析失败");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The register here pairs with the unregister in onDestroy. Without it, onEvent would never
        // receive GoMoreEvent.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The cart reloads each time onHiddenChanged receives hidden false.
        if (!hidden) {
            loadCartData();
        }
    }

    /**
     * Sends the cart id as "id" along with goods id, new count and user id. Because the count was
     * already applied locally, success only recomputes totals. A rejection, an error or a network
     * failure reloads the cart, which discards the local count.
     */
    private void updateGoodsNum(CartListInfo.DataBean.RecordsBean dataBean, String updateNum) {
        Map parmas = new HashMap(4);

        parmas.put("id", "" + dataBean.getCartId());
        parmas.put("goodsId", "" + dataBean.getGoodsId());
        parmas.put("num", updateNum);
        parmas.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().postForm("https://mall.example/wxApp//pub/shoppingcart/goodsNum", parmas, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                try {
                    HttpResBean httpResBean = JsonUtils.fromJson(json, HttpResBean.class);
                    if (httpResBean != null && httpResBean.getCode() == 1) {
                        updateSelectAllTotals();
                    } else if (httpResBean != null) {
                        ToastUtils.show(httpResBean.getMsg());
                        loadCartData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
                loadCartData();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadCartData();
            }
        });
    }
}
