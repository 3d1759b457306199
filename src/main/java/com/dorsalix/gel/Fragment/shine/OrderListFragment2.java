/*
 * Lists the orders of one status for a project, page by page, with pull-to-refresh, load-more and
 * a status layout for the loading, empty and error states. requestOrderList sends the page number,
 * page size, status and project id. showOrders merges a good page into the cached list, and
 * finishLoading handles any failure and undoes a load-more page step. The paging fields pageNum,
 * isLoadingMore and hasMoreData are shared by the refresh listener, refreshOrders and both result
 * paths; refreshOrders resets them to page 1 before every reload. Row buttons and dialogs start
 * actions through two DeletePresenter instances, whose results return through the LogisticsView
 * and ConfirmCallback methods, most of which end in a reload. Reloads are also triggered by
 * onResume, by a RefreshEvent from EventBus and by taps on the empty or error layout.
 */
package com.dorsalix.gel.Fragment.shine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.shine.ConfirmTheReceiptGoodsActivity;
import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.Model.OrderAfterSale;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.v.ConfirmCallback;
import com.dorsalix.gel.View.v.LogisticsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.order.adapter.OrderListAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.RefreshEvent;
import order.DeletePresenter;
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单分类Fragment子Item
 */
public class OrderListFragment2 extends BaseFragment implements LogisticsView, ConfirmCallback {

    /**
     * Rows gathered across the loaded pages and handed to the adapter after each change. Null
     * until showOrders receives its first non-empty page.
     */
    private List<OrderInfo.DataBean.RecordsBean> orders;

    /**
     * Argument key for the status filter, sent with every page request.
     */
    public static final String ORDER_TYPE = "order_type";
    /**
     * Argument key for the project id, sent with every page request.
     */
    public static String ARG_RESERVATION_ID = "arg_reservation_id";

    private OrderListAdapter orderAdapter;
    private RecyclerView orderRecyclerView;

    private StatusLayoutManager refreshHelper;
    private SmartRefreshLayout refreshLayout;

    /**
     * Used for cancel, delete and the after-sale check started from a row button.
     */
    private DeletePresenter orderPresenter;
    /**
     * Used for the check started from the cancel dialog and for the revoke that follows a check.
     */
    private DeletePresenter cancelApplyPresenter;

    /**
     * Sent unchanged as the orderStatus parameter. The values 140 and 150 also gate the after-sale
     * button in onViewClick.
     */
    private String orderStatus = "";
    private String projectId;

    /**
     * True while the latest request is a load-more. It makes showOrders append rather than
     * replace, and lets finishLoading roll pageNum back.
     */
    boolean isLoadingMore = false;

    /**
     * One-based page index. onLoadMore raises it before the request, and finishLoading lowers it
     * again if that request fails. For example, a failed request for page 2 leaves pageNum at 1,
     * so the next load-more asks for page 2 again.
     */
    private int pageNum = 1;      // 第1页开始
    /**
     * Page length sent to the server, also used by showOrders to detect the last page.
     */
    private int pageSize = 10;    // 每页10条数据
    /**
     * Cleared when a page returns no rows or fewer than pageSize rows; onLoadMore then stops
     * requesting. refreshOrders sets it back to true.
     */
    private boolean hasMoreData = true;

    @Override
    protected int getLayoutId() {
        // 设置刷新事件监听
        EventBus.getDefault().register(this);
        return R.layout.fragement_fenlei_son;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        // getArguments() is used directly, so the fragment must be created with a bundle holding
        // both keys.
        orderStatus = args.getString(ORDER_TYPE);
        projectId = args.getString(ARG_RESERVATION_ID);

        orderRecyclerView = findViewById(R.id.recyclerview_order);
        orderRecyclerView.setNestedScrollingEnabled(false);

        refreshLayout = findViewById(R.id.smartrefresh_order);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())
                .setSpinnerStyle(SpinnerStyle.Scale));

        // The status manager wraps the refresh layout and sends taps on its empty and error views
        // to stateListener.
        refreshHelper = PageStatusUtils.create(refreshLayout, stateListener);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The adapter is built only on the first initViews. For user type 5 its rows hide the
        // action buttons, and button clicks are reported to this fragment through
        // buttonClickListener.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(getActivity());
            if (UserStore.getUserType2() == 5) {
                orderAdapter.setShowButtons(false);
            }
            orderAdapter.buttonClickListener = this;
            orderRecyclerView.setAdapter(orderAdapter);
            orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            orderRecyclerView.setAdapter(orderAdapter);
            orderAdapter.notifyDataSetChanged();
        }

        // Both presenters report to this fragment, so their results all arrive in the same
        // callback methods below.
        orderPresenter = new DeletePresenter(this);
        cancelApplyPresenter = new DeletePresenter(this);

        // The loading layout stays up until the first response. That first request is sent from
        // onResume through refreshOrders, not from here.
        refreshHelper.showLoadingLayout();
        // Row cancel actions open the cancel dialog, with the row's order id and flag.
        orderAdapter.setOnActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onAction(long orderId, boolean showCancel) {
                showCancelDialog(orderId, showCancel);
            }
        });
    }

    /**
     * Common failure path. It reverts a load-more page step, closes both refresh indicators and
     * shows the error layout, even when rows are already listed.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            pageNum--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        refreshHelper.showErrorLayout();
    }

    /**
     * 获取订单请求
     */
    private void requestOrderList() {
        // With no saved user nothing is sent, and the indicators and the current layout stay as
        // they are.
        if (!UserStore.hasSavedUser()) {
            return;
        }

        // 装载请求的参数
        Map<Object, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("orderStatus", orderStatus);
        params.put("params", "");
        params.put("projectId", projectId);

        String error = "getOrderList: " + params.toString();
        HttpClient.getInstance().request("https://api.example/complex/company/epc/order/orderPage", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                // Any exception while parsing or showing the result, such as a missing data block,
                // takes the same failure path as a network error.
                try {
                    OrderInfo orderInfo = JsonUtils.fromJson(result, OrderInfo.class);
                    if (orderInfo != null) {
                        final int code = orderInfo.getCode();
                        if (code == 1) {
                            // This local list shadows the field; showOrders merges it into
                            // this.orders.
                            List<OrderInfo.DataBean.RecordsBean> orders = orderInfo.getData().getRecords();
                            showOrders(orders);
                        } else {
                            ToastUtils.show(orderInfo.getMsg());
                            finishLoading();
                        }
                    } else {
                        ToastUtils.show("OrderInfo数据解析失败");
                        finishLoading();
                    }
                } catch (Exception e) {
                    finishLoading();
                }
            }

            @Override
            public void onError(String s) {
                finishLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                finishLoading();
            }
        });
    }

    /**
     * 展示订单
     *
     * @param orders 订单列表
     */
    private void showOrders(List<OrderInfo.DataBean.RecordsBean> orders) {
        // Both indicators close before the checks, so every successful response stops the
        // spinners, including an empty page.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // An empty first page shows the empty layout. An empty load-more page keeps the earlier
        // rows and only marks that there is no more data.
        if (orders == null || orders.size() == 0) {
            if (!isLoadingMore) {
                refreshHelper.showEmptyLayout();
            } else {
                refreshHelper.showSuccessLayout();
            }
            hasMoreData = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        // A refresh replaces the rows, while a load-more appends to them.
        if (!isLoadingMore) {
            this.orders.clear();
        }

        // Reset only for non-empty pages. After an empty load-more the flag stays true until
        // refreshOrders clears it.
        isLoadingMore = false;
        this.orders.addAll(orders);
        // A short page means the end. With pageSize 10, a page of 7 rows stops further load-more,
        // while exactly 10 rows allows one more request, which may come back empty.
        if (orders.size() < pageSize) {
            hasMoreData = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        refreshHelper.showSuccessLayout();
        orderAdapter.setOrders(this.orders);
    }

    // 重新加载订单
    public void refreshOrders() {
        // Returns if initViews has not yet bound the list, leaving the paging state unchanged.
        if (orderRecyclerView == null) {
            return;
        }
        // Back to page 1 with paging enabled, so the response replaces the whole list instead of
        // appending.
        isLoadingMore = false;
        hasMoreData = true;
        pageNum = 1;
        requestOrderList();
    }

    /**
     * 重新加载数据监听
     */
    private OnStatusChildClickListener stateListener = new OnStatusChildClickListener() {

        @Override
        public void onEmptyChildClick(View view) {
            //空视图
            refreshOrders();
        }

        @Override
        public void onErrorChildClick(View view) {
            //失败视图
            refreshOrders();
        }

        @Override
        public void onCustomerChildClick(View view) {
        }

    };

    /**
     * 刷新加载监听
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Clears the footer's no-more-data state, so load-more works again after a
            // pull-to-refresh.
            refreshLayout.resetNoMoreData();
            refreshOrders();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            // Set before the hasMoreData check. When no data is left, the footer is only closed
            // and no page is requested.
            isLoadingMore = true;
            if (hasMoreData) {
                pageNum++;
                requestOrderList();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);  // 注销注册
    }

    /**
     * 刷新事件，此方法必须声明为public
     *
     * @param refreshEvent 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Declared for the main thread, so it can touch views. It reloads from page 1 without
        // showing the pull indicator.
        refreshOrders();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Taps that ClickUtils reports as too fast are dropped, so one quick double tap cannot
        // start an action twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel_order: {// 取消订单
                showConfirmDialog(v, true);
                break;
            }
            case R.id.tv_confirm_receive: {// 确认收货
                // Row views carry their data in the tag: the order number for receipt, cancel and
                // delete, and a whole order record for after-sale.
                String orderNo = (String) v.getTag();
                Intent intent = new Intent(getActivity(), ConfirmTheReceiptGoodsActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
                break;
            }
            case R.id.tv_shouhou: {// 售后
                Object object = v.getTag();
                if (object == null) {
                    return;
                }
                OrderInfo.DataBean.RecordsBean orderBean = (OrderInfo.DataBean.RecordsBean) object;
                // In statuses 140 and 150, a store id below 20 blocks after-sale with a prompt to
                // confirm receipt first. For example, storeId 12 is refused, while 25 goes on to
                // the check.
                if ("140".equals(orderStatus) || "150".equals(orderStatus)){
                    if (orderBean.getStoreId() < 20){
                        ToastUtils.show("请先确认收货后，再进行售后操作!");
                        return;
                    }
                }
                orderPresenter.checkAfterSale(orderBean.getOrderId());
                // The dialog is closed by onAfterSaleLoaded or showError.
                loadingDialog.show();
                break;
            }
            case R.id.tv_delete_order: {// 删除订单
                showConfirmDialog(v, false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Every return to the screen reloads page 1; this is also how the list loads for the first
        // time.
        super.onResume();
        refreshOrders();
    }

    @Override
    public void onReceiptConfirmed() {
        ToastUtils.show("确认收货成功");
        refreshOrders();
    }

    @Override
    public void onOrderDeleted(String orderNo) {
        ToastUtils.show("删除订单成功");
        // Removes the first row with a matching order number and updates the adapter at once, then
        // still reloads from the server. Stopping at the match keeps the removal from shifting the
        // loop's index.
        for (int i = 0; i < orders.size(); i++) {
            OrderInfo.DataBean.RecordsBean orderBean = orders.get(i);
            if (TextUtils.equals(orderNo, orderBean.getOrderNo())) {
                orders.remove(orderBean);
                orderAdapter.setOrders(orders);
                break;
            }
        }

        refreshOrders();
    }

    @Override
    public void onOrderCanceled(String orderNo) {
        refreshOrders();
    }

    @Override
    public void onApplyRevoked() {
        ToastUtils.show("撤销申请成功");
        loadingDialog.dismiss();
        refreshOrders();
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.show(msg);
    }

    /**
     * 显示取消提示对话框
     */
    public void showCancelDialog(long orderId, boolean isAfter) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        builder.setTitle("确认取消？");
        if (isAfter) {
            builder.setMessage("是否撤销申请");
        } else {
            builder.setMessage("是否撤销退货");
        }
        builder.setCancelable(false);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loading dialog stays up until onAfterSaleLoaded or showError closes it.
                loadingDialog.show();
                cancelApplyPresenter.checkAfterSale(orderId);
            }
        });
        builder.create().show();
    }

    /**
     * 显示取消或删除订单提示对话框
     */
    public void showConfirmDialog(View view, boolean isAfter) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        if (isAfter) {
            builder.setTitle("确认取消？");
            builder.setMessage("是否取消订单");
        } else {
            builder.setTitle("确认删除？");
            builder.setMessage("是否删除订单");
        }
        builder.setCancelable(false);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isAfter) {
                    String orderNo = (String) view.getTag();
                    orderPresenter.cancelOrder(orderNo);
                } else {
                    String orderNo = (String) view.getTag();
                    orderPresenter.deleteOrder(orderNo);
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onAfterSaleLoaded(OrderAfterSale result) {
        loadingDialog.dismiss();

        if (result != null) {
            OrderAfterSale.AfterSale data = result.getData();
            if (data != null) {
                loadingDialog.show();
                cancelApplyPresenter.revokeApply(data.getApplyforId());
            }
        }
    }

    @Override
    public void onApplyForSale(long orderId) {
        loadingDialog.dismiss();
        Intent mIntent = new Intent(getActivity(), ApplyForSaleActivity.class);
        mIntent.putExtra("order_id", orderId);
        startActivity(mIntent);
    }
}
