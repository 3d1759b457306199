/*
 * Shows the buyer's orders for one status tab as a paged list, and handles the order actions its
 * rows raise. initViews wires the views and the adapter. onResume, pull-to-refresh, the
 * status-layout retry taps and RefreshEvent all restart at page 1 through refresh, while load-more
 * advances pageNum. loadOrders posts the page request, and showOrders replaces or appends to
 * orders depending on refreshing. Row actions open confirm dialogs and call the two
 * DeletePresenter instances, which are given this fragment; the LogisticsView and ConfirmCallback
 * methods below then toast, manage loadingDialog and reload the list.
 */
package app.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.dialog.ConfirmDialog.ConfirmDialogBuilder;
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.View.v.ConfirmCallback;
import com.dorsalix.gel.View.v.LogisticsView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.order.adapter.OrderListAdapter;

import app.event.RefreshEvent;
import order.DeletePresenter;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements LogisticsView, ConfirmCallback {

    /**
     * Argument key for the status code string that is sent as orderStatus and compared with "140"
     * and "150" in onViewClick.
     */
    public static final String ARG_ORDER_TYPE = "order_type";
    /**
     * Argument key for the int project id; when it is absent, initViews stores -1 and that value
     * is still sent as projectId.
     */
    public static String ARG_PROJECT_ID = "project_id";

    /**
     * Status filter of this tab, read from the arguments in initViews.
     */
    private String orderStatus = "";

    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderAdapter;

    /**
     * Rows shown so far across the loaded pages; it is created lazily in showOrders and handed
     * whole to the adapter after each change.
     */
    private List<OrderInfo.DataBean.RecordsBean> orders;
    private RecyclerView recyclerView;
    /**
     * Both presenters report to this fragment; checkAfterSale, cancelOrder and deleteOrder go
     * through deletePresenter, and only revokeApply goes through cancelPresenter.
     */
    private DeletePresenter deletePresenter;
    private DeletePresenter cancelPresenter;
    private StatusLayoutManager statusView;
    private int projectId;

    @Override
    protected void initViews() {
        // args is dereferenced directly, so the fragment must be created with arguments carrying
        // ARG_ORDER_TYPE.
        final Bundle args = getArguments();
        orderStatus = args.getString(ARG_ORDER_TYPE);
        projectId = args.getInt(ARG_PROJECT_ID, -1);

        recyclerView = findViewById(R.id.recyclerview_order); //订单列表
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout = findViewById(R.id.smartrefresh_order);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())
                .setSpinnerStyle(SpinnerStyle.Scale));

        // The status layout wraps refreshLayout, and its empty and error retry taps reach refresh
        // through errorListener.
        statusView = PageStatusUtils.create(refreshLayout, errorListener);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The adapter is built only when none exists, so its listener and the layout manager are
        // attached once per fragment instance.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(getActivity());
            // Row button clicks are delivered to this fragment.
            orderAdapter.buttonClickListener = this;
            recyclerView.setAdapter(orderAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.notifyDataSetChanged();
        }
        deletePresenter = new DeletePresenter(this);
        cancelPresenter = new DeletePresenter(this);
        // Only the loading layout is shown here; the first request is sent by refresh from
        // onResume.
        statusView.showLoadingLayout();
        // The adapter's refund action asks for confirmation before the after-sale check and
        // revoke.
        orderAdapter.setOnActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onAction(long orderId, boolean isRefund) {
                showCancelDialog(orderId, isRefund);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration happens when the base class asks for the layout, and onDestroy
        // undoes it; without it, onEvent never receives RefreshEvent.
        EventBus.getDefault().register(this);
        return R.layout.fragement_fenlei_son;
    }

    /**
     * Tapping the empty or error view retries from page 1.
     */
    private OnStatusChildClickListener errorListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View emptyView) {
            refresh();
        }

        @Override
        public void onErrorChildClick(View errorView) {
            refresh();
        }

        @Override
        public void onCustomerChildClick(View customView) {
        }
    };

    /**
     * True while a load-more is pending. showOrders then appends instead of clearing, and an empty
     * page keeps the current rows instead of showing the empty layout.
     */
    boolean refreshing = false;

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // resetNoMoreData re-enables the footer that a short or empty last page closed.
            OrderListFragment.this.refreshLayout.resetNoMoreData();
            refresh();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Set before the hasMore check, so the flag is raised even when no request is sent.
            refreshing = true;
            // Example: after page 1 returns 10 rows, pageNum becomes 2 and loadOrders asks for
            // rows 11 to 20; once hasMore is false, the footer is closed without a request.
            if (hasMore) {
                pageNum += 1;
                loadOrders();
            } else {
                OrderListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * pageNum is 1-based; pageSize is both the request size and the threshold that detects the
     * last page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasMore = true;

    public void refresh() {
        // recyclerView is set in initViews, so a refresh that arrives before the views exist does
        // nothing.
        if (recyclerView == null) {
            return;
        }
        refreshing = false;
        hasMore = true;
        pageNum = 1;
        loadOrders();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * RefreshEvent is handled on the main thread because refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        refresh();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Repeated taps inside ClickUtils' interval are dropped, so a double tap does not open two
        // dialogs or send two requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete_order:            //删除订单
                // Delete and cancel share one dialog builder; the view's tag must be the order
                // number String.
                showConfirmDialog(view, false);
                break;
            case R.id.tv_cancel_order:
                showConfirmDialog(view, true);
                break;
            case R.id.tv_shouhou: //售后的时候的处理
                final Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                // The tag must be the row's RecordsBean; any other non-null tag fails this cast.
                OrderInfo.DataBean.RecordsBean order = (OrderInfo.DataBean.RecordsBean) tag;
                // Example: on tab "140", an order with storeId 12 is stopped with the toast, while
                // storeId 20 or more goes on to the after-sale check. Other tabs never look at
                // storeId.
                if ("140".equals(orderStatus) || "150".equals(orderStatus)) {
                    if (order.getStoreId() < 20) {
                        ToastUtils.show("请先确认收货后，再进行售后操作!");
                        return;
                    }
                }
                // The loading dialog stays up until onAfterSaleLoaded or showError dismisses
                // it.
                deletePresenter.checkAfterSale(order.getOrderId());
                loadingDialog.show();
                break;
            case R.id.tv_confirm_receive:      // 点击收到的货物的时候弹出
                // Here the tag is read as the order number String and passed on as "order_no".
                String orderNo = (String) view.getTag();
                Intent intent = new Intent(getActivity(), ConfirmTheReceiptGoodsActivity.class);
                intent.putExtra("order_no", orderNo);
                startActivity(intent);
                break;
        }
    }


    private void loadOrders() {
        // Without a saved user, no request is sent and the refresh and status layouts stay as they
        // are.
        if (!UserStore.hasSavedUser()) {
            return;
        }
        final HashMap<Object, Object> requestMap = new HashMap<>();
        // The body carries the page, the tab's status, an empty params string and projectId.
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", pageSize);
        requestMap.put("orderStatus", orderStatus);
        requestMap.put("params", "");
        requestMap.put("projectId", projectId);
        String url = "https://api.example/complex/company/buyer/order/orderPage";
        String msg = "getOrderList: " + requestMap.toString();
        HttpClient.getInstance().post(url, requestMap, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String text) {
                try {
                    OrderInfo orderInfo = JsonUtils.fromJson(text, OrderInfo.class);
                    if (orderInfo != null) {
                        // A code of 1 marks success; any other code shows the server's msg and
                        // ends loading with the error layout.
                        if (orderInfo.getCode() == 1) {
                            List<OrderInfo.DataBean.RecordsBean> records = orderInfo.getData().getRecords();
                            showOrders(records);
                        } else {
                            ToastUtils.show(orderInfo.getMsg());
                            finishLoading();
                        }
                    } else {
                        ToastUtils.show("OrderInfo数据解析失败");
                        finishLoading();
                    }
                } catch (Exception e) {

                    // Any exception while reading the reply, such as missing data, ends loading
                    // the same way a failed request does.
                    finishLoading();
                }
            }

            @Override
            public void onError(String error) {
                finishLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        // Both spinners are stopped because the failed request may have come from a refresh or
        // from a load-more; the error layout then replaces whatever rows were listed.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        statusView.showErrorLayout();
    }

    private void showOrders(List<OrderInfo.DataBean.RecordsBean> records) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Example with pageSize 10: a refresh returning 10 rows clears and fills the list and
        // keeps hasMore. The next load-more returning 4 rows appends them for 14, sees 4 < 10 and
        // closes the footer. A first page with no rows shows the empty layout instead.
        if (records == null || records.size() == 0) {
            if (!refreshing) {
                statusView.showEmptyLayout();
            }else {
                statusView.showSuccessLayout();
            }
            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (orders == null) {
                this.orders = new ArrayList<>();
            }
            if (!refreshing) {
                this.orders.clear();
            }
            // Lowered after use, so the next result replaces the list unless another load-more
            // raises it again.
            refreshing = false;
            orders.addAll(records);
            if (records.size() < pageSize) {
                this.hasMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            statusView.showSuccessLayout();
                orderAdapter.setOrders(orders);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads page 1, and this is also how the first load is
        // made.
        refresh();
    }


    //物流操作-------取消订单-------确认收货
    @Override
    public void onReceiptConfirmed() {
        ToastUtils.show("确认收货成功");
        refresh();
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.show(msg);
    }

    @Override
    public void onOrderDeleted(String orderNo) {
        ToastUtils.show("删除订单成功");
        // The first row with a matching order number is removed and shown at once, before refresh
        // replaces the list with page 1 from the server; orderNo must not be null.
        for (int i = 0; i < orders.size(); i++) {
            OrderInfo.DataBean.RecordsBean recordsBean = orders.get(i);
            if (orderNo.equals(recordsBean.getOrderNo())) {
                orders.remove(recordsBean);
                orderAdapter.setOrders(orders);
                break;
            }
        }
        refresh();
    }

    @Override
    public void onOrderCanceled(String orderNo) {
        // Cancelling shows no toast; the reloaded list carries the new state.
        refresh();
    }

    @Override
    public void onApplyRevoked() {
        ToastUtils.show("撤销申请成功");
        // Closes the dialog that onAfterSaleLoaded opened before revokeApply.
        loadingDialog.dismiss();
        refresh();
    }

    @Override
    public void onApplyForSale(long orderId) {
        // Closes the loading dialog from the after-sale check, then opens the application screen
        // with the order id.
        loadingDialog.dismiss();
        Intent intent = new Intent(getActivity(), ApplyForSaleActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);

    }


    /**
     * isSale only chooses the message text. "是" looks up the order's application; an existing one
     * is revoked in onAfterSaleLoaded.
     */
    public void showCancelDialog(final long orderId, final boolean isSale) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
        builder.setTitle("确认取消？");
        builder.setMessage(isSale ? "是否撤销申请" : "是否撤销退货");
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
                loadingDialog.show();
                deletePresenter.checkAfterSale(orderId);
            }
        });
        builder.create().show();
    }

    /**
     * The listener keeps the view, and its tag (the order number String) is read only when 是 is
     * pressed.
     */
    public void showConfirmDialog(View view, boolean isCancel) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
        if (isCancel) {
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
                if (isCancel) {
                    final String orderNo = (String) view.getTag();
                    deletePresenter.cancelOrder(orderNo);
                } else {
                    final String orderNo = (String) view.getTag();
                    deletePresenter.deleteOrder(orderNo);
                }
            }
        });
        builder.create().show();
    }


    @Override
    public void onAfterSaleLoaded(OrderAfterSale orderAfterSale) {
        // The check's dialog is closed first. When data holds an application, the dialog is
        // reopened for revokeApply through cancelPresenter; otherwise nothing more happens here.
        loadingDialog.dismiss();
        if (orderAfterSale != null) {
            OrderAfterSale.AfterSale data = orderAfterSale.getData();
            if (data != null) {
                loadingDialog.show();
                cancelPresenter.revokeApply(data.getApplyforId());
            }
        }
    }
}
