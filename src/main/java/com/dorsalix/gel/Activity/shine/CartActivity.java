/*
 * Shows the user's cart and lets them select lines, change quantities, delete or favorite goods,
 * clear the listed goods, and go on to order confirmation. Every cart request picks the epc or
 * buyer endpoint from userType, which is read in onCreate. loadCart is the one refresh path. It
 * runs on create, on resume, on pull-to-refresh, on a status-view retry, after each successful
 * delete and after a failed quantity edit, and it replaces cartRecords, clears selectedRecords and
 * recomputes the totals. Batch and single deletes share the goodsIds and cartIds fields: they are
 * filled first, then confirmed in a dialog, then sent by deleteSelectedGoods. Selection lives both
 * in the adapter and in selectedRecords, and updateTotal reads only selectedRecords.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Activity.order.OrderConfirmActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.CartListInfo.DataBean.RecordsBean;
import com.dorsalix.gel.Model.GoMoreEvent;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.NewCartListBean;
import com.dorsalix.gel.Model.NewOrderInfo;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.View.SwipeItemLayout;
import com.dorsalix.gel.Widget.AmountView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.CartAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.CartChangedEvent;
import app.event.CloseEvent;
import app.listener.CartCheckListener;
import app.callback.CartView;
import app.presenter.CartPresenter;

import com.dorsalix.gel.View.status.EmptyViewListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车展示界面
 */
public class CartActivity extends DSBaseActivity
        implements CartView {
    /**
     * Intent extra key read in initView; a missing extra leaves projectId at -1, and that value is
     * still sent with every cart load.
     */
    public static String PROJECT_ID_EXTRA = "project_id";
    private ImageView backView;
    /**
     * Static, so it points at the label view of the most recently created instance; its text ("编辑"
     * or "完成") is also the edit-mode state read in onViewClick.
     */
    public static TextView rightTextView;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout cartContainer;
    private TextView deleteView;
    private TextView collectView;
    private TextView clearView;
    private RecyclerView recyclerView;
    private CartAdapter adapter;
    private CheckBox selectAllBox;
    private TextView seeMoreView;
    private TextView checkoutView;
    private TextView discountView;
    private TextView totalLabelView;
    private TextView totalPriceView;
    private TextView freightView;
    private RelativeLayout bottomLayout;
    private RelativeLayout emptyLayout;
    /**
     * Comma-separated goods ids shared by the single-delete click, collectCartIds, confirmDelete
     * and deleteSelectedGoods; reset to empty after a successful delete.
     */
    private String goodsIds="";
    private String cartIds ="";
    private StatusLayoutManager loadingLayout;
    /**
     * The last confirm dialog created; a successful cart load dismisses it if it is still showing.
     */
    Dialog dialog;
    private boolean isCheckingOut=false;
    private boolean isSubmitting=false;
    /**
     * Marks the first element while the invalid-id lists are built, so it is written without a
     * leading comma; set back to true after each build.
     */
    private boolean isFirstInvalid=true;
    private String invalidGoodIds="";
    private String invalidCartIds="";
    private CartPresenter cartPresenter;
    private int projectId;
    private int userType;
    private String pendingMessage;
    private List<String> storeNames= new ArrayList<>();
    /**
     * Records from the last load that answered with code 1; null until then.
     */
    private List<CartListInfo.DataBean.RecordsBean> cartRecords;
    /**
     * Selection snapshot read by updateTotal, the batch-delete title and onOrderInfo; re-read from
     * adapter.getSelectedItems before checkout, batch delete and checkbox changes.
     */
    private List<CartListInfo.DataBean.RecordsBean> selectedRecords;
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            loadCart();
        }
    };
    /**
     * Both retry paths start a load and show the loading layout; the load's callback later swaps
     * in the success or error layout.
     */
    private EmptyViewListener statusListener = new EmptyViewListener() {
        @Override
        public void onEmptyChildClick(View retryView) {
            loadCart();
            loadingLayout.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View retryView) {
            loadCart();
            loadingLayout.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View retryView) {
        }
    };
    /**
     * The adapter calls this when a line's checkbox changes; the selection is re-read before
     * updateTotal because updateTotal reads only selectedRecords.
     */
    private CartCheckListener checkedListener = new CartCheckListener() {
        @Override
        public void onCheckAllChanged(boolean isAllChecked) {
            if (isAllChecked) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
            selectedRecords = adapter.getSelectedItems();
            updateTotal();
        }
    };

    private void initView() {
        rightTextView = findViewById(R.id.tv_right);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_main_title);
        // Read before bindViews, because bindViews ends with loadCart, and loadCart sends
        // projectId.
        projectId = getIntent().getIntExtra(PROJECT_ID_EXTRA, -1);
        backView.setOnClickListener(view -> finish());
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("编辑");
        rightTextView.setOnClickListener(this);
        bindViews();
    }

    /**
     * Order matters: the adapter is built before loadCart so the load callback can call
     * adapter.setData, and selectedRecords exists before that callback clears it.
     */
    private void bindViews() {
        cartPresenter = new CartPresenter(this);
        bottomLayout = findViewById(R.id.cart_bottom);
        seeMoreView = findViewById(R.id.tv_go_see_more);
        seeMoreView.setOnClickListener(this);
        selectAllBox = findViewById(R.id.checkbox_all);
        selectAllBox.setOnClickListener(this);
        checkoutView = findViewById(R.id.tv_gopay);
        emptyLayout = findViewById(R.id.rl_cart_empty);
        discountView = findViewById(R.id.tv_discount);
        totalLabelView = findViewById(R.id.tv_total_text);
        totalPriceView = findViewById(R.id.tv_total_count);
        freightView = findViewById(R.id.tv_freight);
        cartContainer = findViewById(R.id.rl_cart_containor);
        deleteView = findViewById(R.id.tv_del);
        collectView = findViewById(R.id.tv_addconllection);
        clearView=findViewById(R.id.tv_clear);
        clearView.setOnClickListener(this);
        initRecyclerView();
        selectedRecords = new ArrayList<>();
        refreshLayout = findViewById(R.id.cart_smart_refesh);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnableLoadMore(false);
        // Wraps the refresh layout so loading, error and success views can be swapped over it,
        // with the default empty click view hidden.
        loadingLayout = new StatusLayoutManager.Builder(refreshLayout)
                .setOnStatusChildClickListener(statusListener)
                .setDefaultEmptyClickViewVisible(false)
                .setDefaultLayoutsBackgroundColor(Color.parseColor("#F5F5F5"))
                .build();
        loadingLayout.showLoadingLayout();
        setClickListeners();
        loadCart();
    }

    private void setClickListeners() {
        deleteView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        checkoutView.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview_cartlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(this));
        // Adapter callbacks: a swipe delete asks for confirmation and then deletes by the ids
        // string the adapter passes, and a quantity change recomputes the totals.
        adapter = new CartAdapter(this,this, new CartAdapter.CartListener() {
            @Override
            public void onItemDelete(String info) {
                ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(CartActivity.this);
                confirmDialogBuilder.setTitle("您确定删除此商品吗？");
                confirmDialogBuilder.setMessage("是否删除已选商品");
                confirmDialogBuilder.setCancelable(false);
                confirmDialogBuilder.setNegativeButton("我再想想", (dialogInterface, i) -> dialogInterface.dismiss());
                confirmDialogBuilder.setPositiveButton("删除", (dialogInterface, i) -> {
                    deleteGoodsByIds(info);
                    dialogInterface.dismiss();
                });
                dialog = confirmDialogBuilder.create();
                dialog.show();
            }

            @Override
            public void onCartChanged() {
                updateTotal();
            }

            });
        adapter.setSelectAllListener(checkedListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    //点击事件
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Repeated fast clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        switch (id) {
            // The tag carries the line's record; its count is set locally before the request, so
            // on success updateTotal already sees the new number. Integer.parseInt throws
            // NumberFormatException if the text is not an integer.
            case R.id.amount_view:
                CartListInfo.DataBean.RecordsBean recordsBean = (CartListInfo.DataBean.RecordsBean) view.getTag();
                AmountView v=(AmountView) view;
                recordsBean.setGoodsCount(Integer.parseInt(v.getText()));
                updateGoodsCount(recordsBean,v.getText());
                break;
            case R.id.cart_item_collect://加入收藏
                // The tag must hold a boxed int goods id, or the cast throws ClassCastException.
                int goodsId = (int)view.getTag();
                collectGoods(goodsId);
                break;
            case R.id.checkbox_all:
                toggleSelectAll();
                break;
            case R.id.iv_delete_icon:
                // Fills the shared ids from the tapped item; confirmDelete(true) then skips
                // collectCartIds, so these ids are not overwritten by the selection.
                NewCartListBean.DataBean dataItem = (NewCartListBean.DataBean) view.getTag();
                goodsIds = String.valueOf(dataItem.getGoodsId());
                cartIds = String.valueOf(dataItem.getCartId());
                confirmDelete(true);
                break;
            case R.id.tv_clear://清空失效商品
                // On confirm, the two comma lists are built from every record in cartRecords, not
                // only the selected ones. For example, goods 5 and 7 in carts 11 and 12 give "5,7"
                // and "11,12".
                ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
                confirmDialogBuilder.setTitle("提示");
                confirmDialogBuilder.setMessage("您是否确认清除失效商品？");
                confirmDialogBuilder.setCancelable(false);
                confirmDialogBuilder.setNegativeButton("我再想想", (dialogInterface, i) -> dialogInterface.dismiss());
                confirmDialogBuilder.setPositiveButton("清除", (dialogInterface, i) -> {
                    invalidGoodIds="";
                    invalidCartIds="";
                    for (int j = 0; j < cartRecords.size(); j++) {
                        if (isFirstInvalid) {
                            invalidGoodIds = cartRecords.get(j).getGoodsId()+"";
                            invalidCartIds = cartRecords.get(j).getCartId()+"";
                            isFirstInvalid=false;
                        }else{
                            invalidGoodIds = invalidGoodIds+","+cartRecords.get(j).getGoodsId();
                            invalidCartIds = invalidCartIds+","+cartRecords.get(j).getCartId();
                        }
                    }
                    isFirstInvalid = true;
                    clearInvalidGoods();
                    dialogInterface.dismiss();
                });
                dialog = confirmDialogBuilder.create();
                dialog.show();
                break;
            case R.id.tv_del:
                confirmDelete(false);
                break;
            case R.id.tv_go_see_more:
                EventBus.getDefault().post(new GoMoreEvent());
                break;
            case R.id.tv_gopay:
                // Both flags are reset before each checkout attempt.
                isSubmitting=false;
                isCheckingOut=false;
                checkout();
                break;
            case R.id.tv_right:
                // Without a saved user the login screen opens and the edit mode stays as it is.
                if(!UserStore.hasSavedUser()){
                    goToLogin();
                    return;
                }
                // Going to edit hides the price and checkout views and shows the delete button;
                // going back reverses this and also hides the clear button.
                if("编辑".equals(rightTextView.getText().toString())){
                    rightTextView.setText("完成");
                    hidePriceViews();
                    deleteView.setVisibility(View.VISIBLE);
                    collectView.setVisibility(View.GONE);
                }else if("完成".equals(rightTextView.getText().toString())){
                    rightTextView.setText("编辑");
                    showPriceViews();
                    deleteView.setVisibility(View.GONE);
                    clearView.setVisibility(View.GONE);
                    collectView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Does nothing without a saved user; the server message is shown as a toast, and error and
     * failure callbacks show nothing.
     */
    private void collectGoods(int goodsId) {
        if(!UserStore.hasSavedUser()){
            return;
        }
        Map<Object, Object> params = new HashMap<>();
        params.put("goodIds", goodsId);
        params.put("userId", UserStore.getConstructionSideUserId());
        HttpClient.getInstance().postJson("https://mall.example/wxApp/wx/attention/addFavoriteGoods", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpRes = JsonUtils.fromJson(result, HttpResBean.class);
                    if (httpRes != null) {
                        ToastUtils.show(httpRes.getMsg());
                    } else {
                        ToastUtils.show("changeGoodCount数据解析失败");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * A batch delete first collects ids from the adapter's selection; if none are found it shows a
     * toast and no dialog. The batch title counts selectedRecords, which collectCartIds has just
     * refreshed.
     */
    private void confirmDelete(boolean isSingleDel) {
        if(!isSingleDel){
            collectCartIds();
        }
        if(goodsIds == null || goodsIds.length() == 0) {
            ToastUtils.show("请选择要删除的商品");
            return;
        }
        ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(this);
        if(isSingleDel){
            confirmDialogBuilder.setTitle("您确定删除此商品吗?");
        }else {
            confirmDialogBuilder.setTitle("您确定删除已选中的"+selectedRecords.size()+"件商品吗?");
        }
        confirmDialogBuilder.setMessage("是否删除已选商品");
        confirmDialogBuilder.setCancelable(false);
        confirmDialogBuilder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        confirmDialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog closes before the request; deleteSelectedGoods reads goodsIds as it
                // is at this moment.
                dialogInterface.dismiss();
                deleteSelectedGoods();
            }
        });
        dialog = confirmDialogBuilder.create();
        dialog.show();
    }

    /**
     * Refuses more than 40 selected lines. For example, 41 selected lines give a toast and no
     * navigation. Otherwise the selected records are wrapped in a new CartListInfo and passed
     * under the same extra key that onOrderInfo uses. The loading dialog is shown here but not
     * dismissed here.
     */
    private void checkout() {
        selectedRecords=adapter.getSelectedItems();
        if(selectedRecords!=null&&selectedRecords.size()!=0){
            if(selectedRecords.size()>40){
                ToastUtils.show("一次性购买商品种类不可大于40种");
                return;
            }
            loadingDialog.show();
            Intent intent = new Intent();
            intent.setClass(CartActivity.this, OrderConfirmActivity.class);
            if(selectedRecords != null) {
                CartListInfo orderInfo = null;
                orderInfo = new CartListInfo();
                CartListInfo.DataBean dataBean = new CartListInfo.DataBean();
                orderInfo.setData(dataBean);
                List<RecordsBean> records = new ArrayList<>();
                records = selectedRecords;
                dataBean.setRecords(records);
                if(orderInfo != null)
                    intent.putExtra("new_commit_order_info", orderInfo);
            } else {
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            ToastUtils.show("请选择要购买的商品");
        }
    }

    /**
     * Ends the refresh animation and puts the error layout over the list; its retry button calls
     * loadCart again.
     */
    @Override
    public void onLoadError(String error) {
        loadingDialog.dismiss();
        ToastUtils.show(error);
        refreshLayout.finishRefresh();
        loadingLayout.showErrorLayout();
    }
    //显示价格
    private void showPriceViews() {
        checkoutView.setVisibility(View.VISIBLE);
        // Discount and freight stay hidden in both modes; only the checkout button, total label
        // and total amount come back.
        discountView.setVisibility(View.GONE);
        totalLabelView.setVisibility(View.VISIBLE);
        totalPriceView.setVisibility(View.VISIBLE);
        freightView.setVisibility(View.GONE);
    }
    //隐藏价格
    private void hidePriceViews() {
        checkoutView.setVisibility(View.GONE);
        discountView.setVisibility(View.GONE);
        totalLabelView.setVisibility(View.GONE);
        totalPriceView.setVisibility(View.GONE);
        freightView.setVisibility(View.GONE);
    }
    @Override
    public void onError(String message) {
        ToastUtils.show(message);
        loadingDialog.dismiss();
    }
    @SuppressLint("SetTextI18n")
    private void updateTotal() {
        if (selectedRecords != null&&selectedRecords.size()>0) {
            //拿出选中的商品数量汇总
            int totalNumD = 0;
            for (int i = 0; i < selectedRecords.size(); i++) {
                totalNumD += selectedRecords.get(i).getGoodsCount();
            }
            String totalNum = String.valueOf(totalNumD);
            checkoutView.setText("去结算(" + totalNum + ")");
            double totalPrice = 0d;
            try {
                //计算总金额
                for (int i = 0; i < selectedRecords.size(); i++) {
                    double priceSku = PriceCalculator.multiply(selectedRecords.get(i).getGoodsPrice(), selectedRecords.get(i).getGoodsCount());
                    totalPrice = PriceCalculator.add(totalPrice, priceSku);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //金额显示处理
            totalPriceView.setText("¥"+AppUtils.formatMoney(totalPrice));
        }else{
            totalPriceView.setText("0.00");
            checkoutView.setText("去结算(0)");
        }
    }

    @Override
    public void onCartList(List<String> storeNames, List<RecordsBean> infoList) {

    }

    //加载购物车数据
    private void loadCart() {
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsType","");
        params.put("pageNum","1");
        // Page 1 with size Integer.MAX_VALUE asks for the whole cart in one page, which is why
        // load-more is turned off on the refresh layout.
        params.put("pageSize",Integer.MAX_VALUE);
        params.put("params","");
        params.put("projectId",projectId);
        // 用户类型为5时使用EPC接口
        String BASE_URL;
        if(userType==5){
            BASE_URL = "https://mall.example/complex/company/epc/userCart/page";
        }else{
            BASE_URL = "https://mall.example/complex/company/buyer/userCart/page";
        }
        HttpClient.getInstance().postJson(BASE_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String results) {
                CartListInfo res= JsonUtils.fromJson(results,CartListInfo.class);
                // The list and the status views change only when the answer parses with code 1 and
                // the records are non-null. Failure callbacks show the error view through onLoadError.
                if(res!=null&&res.getCode()==1){
                    cartRecords = res.getData().getRecords();
                    if (cartRecords != null) {
                        if (dialog != null)
                            dialog.dismiss();
                        loadingDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        adapter.setData(storeNames, cartRecords);

                        // The list now holds new record objects, so the old selection is dropped
                        // and the select-all box is unchecked to match.
                        selectedRecords.clear();
                        updateTotal();
                        loadingLayout.showSuccessLayout();
                        //恢复全部选中的按钮为false
                        selectAllBox.setChecked(false);
                        //根据购物车列表是否为空切换显示
                        if (cartRecords != null && cartRecords.size() > 0) {
                            // 购物车列表有数据--APP显示
                            refreshLayout.setVisibility(View.VISIBLE);
                            rightTextView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }else{
                            // 购物车列表无数据--APP隐藏
                            bottomLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onLoadError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onError(String error) {
                onLoadError(error);
            }
        });
    }
    //全选或全不选
    private void toggleSelectAll() {
        // Runs after the click has already flipped the box, so isChecked is the new state. Does
        // nothing while the cart is unloaded or empty.
        if(cartRecords != null && cartRecords.size() > 0 && adapter != null) {
            boolean isChecked = selectAllBox.isChecked();
            if (isChecked) {
                // 全选
                for(int i = 0; i < cartRecords.size(); i++) {
                    RecordsBean item = cartRecords.get(i);
                    item.isSlected = true;
                    // The contains check stops a record from being added twice when some lines
                    // were already selected.
                    if (!selectedRecords.contains(item)) {
                        selectedRecords.add(item);
                    }
                }
                adapter.setSelectedItems(selectedRecords);
                adapter.notifyDataSetChanged();
            } else {
                Iterator<RecordsBean> listItem = cartRecords.iterator();
                while (listItem.hasNext()) {
                    RecordsBean itemRec = listItem.next();
                    // Clears each record's own flag as well as the shared selection, so that
                    // adapter rows bound later also show as unchecked.
                    itemRec.isSlected = false;
                }
                // 全不选
                selectedRecords.clear();
                adapter.setSelectedItems(selectedRecords);
                adapter.notifyDataSetChanged();
            }
            updateTotal();
        }
    }

    @Override
    public void onCartInfo(CartListInfo orderInfo) {
    }

    /**
     * 跳转订单确认页面
     **/
    public void onOrderInfo(final NewOrderInfo res) {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(CartActivity.this, OrderConfirmActivity.class);
        if(selectedRecords != null&&res!=null) {
            List<NewOrderInfo.DataBean.CartlistBean> cartlist = res.getData().getCartlist();
            if(selectedRecords.size()==cartlist.size()) {
                for (int i = 0; i < selectedRecords.size(); i++) {
                    cartlist.get(i).setStrStoreName(selectedRecords.get(i).getStoreName());
                }
            }
        }
        intent.putExtra("new_commit_order_info", res);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onOrderCartInfo(OrderCartInfo res) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Registered for CloseEvent, which finishes the screen on the main thread; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Read before initView, whose first cart load picks the epc or buyer endpoint by it.
        userType= UserStore.getUserType2();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent obj) {
        finish();
    }
    /**
     * 删除购物车商品
     *
     */
    public void deleteSelectedGoods() {
        // Sends only goodsIds. On code 1 it reloads the cart and clears both shared id strings; on
        // any other code it shows the server message; on error or failure it only hides the
        // loading dialog.
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsIds", goodsIds);
        String BASE_URL;
        if(userType==5){
            BASE_URL = "https://mall.example/complex/company/epc/userCart/del";
        }else{
            BASE_URL = "https://mall.example/complex/company/buyer/userCart/del";
        }
        HttpClient.getInstance().postJson(BASE_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String results) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpRes = JsonUtils.fromJson(results, HttpResBean.class);
                    if(httpRes != null) {
                        if(httpRes.getCode() == 1) {
                            loadCart();
                            goodsIds ="";
                            cartIds ="";
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpRes.getMsg());
                        }
                    }
                } catch(Exception ex) {

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * 删除购物车商品
     *
     */
    public void clearInvalidGoods() {
        // Posts a form with goodId, cartId and userId to the same delete endpoint that the JSON
        // deletes use. On success it broadcasts CartChangedEvent, reloads, and hides the clear
        // button.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodId", invalidGoodIds);
        params.put("cartId", invalidCartIds);
        params.put("userId", UserStore.getConstructionSideUserId());
        String BASE_CLEAR_URL ;
        if(userType==5){
            BASE_CLEAR_URL = "https://mall.example/complex/company/epc/userCart/del";
        }else{
            BASE_CLEAR_URL = "https://mall.example/complex/company/buyer/userCart/del";
        }
        HttpClient.getInstance().postForm(BASE_CLEAR_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String results) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpRes = JsonUtils.fromJson(results, HttpResBean.class);
                    if(httpRes != null) {
                        if(httpRes.getCode() == 1) {
                            EventBus.getDefault().post(new CartChangedEvent());
                            loadCart();
                            invalidGoodIds ="";
                            invalidCartIds ="";
                            clearView.setVisibility(View.GONE);
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpRes.getMsg());
                        }
                    }
                } catch(Exception ex) {

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 返回页面时刷新购物车
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        // Together with the load started from initView, the screen's first appearance sends two
        // cart requests.
        loadCart();
    }
    /**
     * 获取选中购物车id列表
     */
    private void collectCartIds() {
        // An empty selection clears both id strings, so confirmDelete then shows its "select
        // goods" toast.
        selectedRecords = adapter.getSelectedItems();
        if (selectedRecords != null && selectedRecords.size() > 0) {
            //拼接字符
            cartIds = selectedRecords.get(0).getCartId()+"";
            goodsIds = selectedRecords.get(0).getGoodsId()+"";
            for (int i = 0; i < selectedRecords.size(); i++) {
                goodsIds=goodsIds+","+selectedRecords.get(i).getGoodsId();
                cartIds=cartIds+","+selectedRecords.get(i).getCartId();
            }
        } else {
            goodsIds ="";
            cartIds ="";
            return;
        }
    }
    /**
     * 更改商品数量
     * @param recordsBean
     * @param number
     */
    private void updateGoodsCount(RecordsBean recordsBean, String number) {
        // Sends the count as text. On success the totals are recomputed from the locally updated
        // record; a server refusal shows its message and reloads to restore the server's count;
        // error or failure reloads without a message.
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsId", recordsBean.getGoodsId());
        params.put("goodsCount", number);
        String BASE_URL;
        if(userType==5){
            BASE_URL = "https://mall.example/complex/company/epc/userCart/editCart";
        }else{
            BASE_URL = "https://mall.example/complex/company/buyer/userCart/editCart";
        }
        HttpClient.getInstance().postJson(BASE_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    HttpResBean httpRes = JsonUtils.fromJson(result, HttpResBean.class);
                    if (httpRes != null) {
                        if (httpRes.getCode() == 1) {
                            updateTotal();
                        } else {
                            ToastUtils.show(httpRes.getMsg());
                            loadCart();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error) {
                loadCart();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadCart();
            }
        });
    }

    /**
     * 删除商品
     */
    private void deleteGoodsByIds(String ids) {
        // Deletes the ids the adapter passed and leaves the shared goodsIds and cartIds unchanged;
        // on code 1 it reloads, which also dismisses the swipe-delete dialog.
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("goodsIds", ids);
        String BASE_URL;
        if(userType==5){
            BASE_URL = "https://mall.example/complex/company/epc/userCart/del";
        }else{
            BASE_URL = "https://mall.example/complex/company/buyer/userCart/del";
        }
        HttpClient.getInstance().postJson(BASE_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String results) {
                try {
                    loadingDialog.dismiss();
                    HttpResBean httpRes = JsonUtils.fromJson(results, HttpResBean.class);
                    if(httpRes != null) {
                        if(httpRes.getCode() == 1) {
                            loadCart();
                            ToastUtils.show("删除成功");
                        } else {
                            ToastUtils.show(httpRes.getMsg());
                        }
                    }
                } catch(Exception ex) {

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
            }

        });
    }
}
