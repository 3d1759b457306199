/*
 * Shows a paged list of orders. The list is filtered by the order status, project ID and worker ID
 * passed in the arguments, and it is fetched from one of two endpoints chosen by user role.
 * Pull-to-refresh, onResume, status-layout retries and RefreshEvent all reload page 1 through
 * refreshOrders, while load-more fetches the next page. appendOrders merges each page into records
 * and switches the status layout between loading, empty, error and content. Row actions either
 * open other screens or go through confirmation dialogs to two DeletePresenter instances. Those
 * presenters report to this fragment's callback methods, and most of these callbacks end by
 * reloading the list.
 */
package com.dorsalix.gel.Fragment.shine;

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
import com.dorsalix.gel.View.status.PageStatusUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.dorsalix.gel.View.v.ConfirmCallback;
import com.dorsalix.gel.View.v.LogisticsView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.OrderListAdapter;
import com.dorsalix.gel.View.dialog.ConfirmDialog;
import app.event.RefreshEvent;
import order.DeletePresenter;
import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements LogisticsView, ConfirmCallback {
    /**
     * Argument key whose value is sent to the server as projectId; the value under
     * argAppointWorkerId is sent as userId.
     */
    public static String argReservationId = "arg_reservation_id";
    public static String argAppointWorkerId = "arg_appoint_worker_id";
    /**
     * Argument key for the status filter. Its value replaces the empty default of orderStatus and
     * is also checked by the after-sale click.
     */
    public static final String orderTypeKey = "order_type";

    private String orderStatus = "";

    private SmartRefreshLayout refreshLayout;
    /**
     * Set by onLoadMore so that appendOrders appends instead of replacing. It is reset to false
     * after a non-empty page and by refreshOrders.
     */
    boolean loadingMore = false;
    /**
     * Page to request, starting at 1. onLoadMore increments it before loading, and refreshOrders
     * sets it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page comes back empty or with fewer than pageSize records. While it is false,
     * load-more sends no request and only marks the footer as having no more data.
     */
    private boolean hasMore = true;
    private String projectId;
    private String userId;//施工人员id

    private OrderListAdapter orderAdapter;

    private RecyclerView recyclerView;
    
    /**
     * Rows accumulated across pages. The list is created on the first non-empty page and handed to
     * the adapter after each change.
     */
    private List<OrderInfo.DataBean.RecordsBean> records;

    private StatusLayoutManager statusLayout;
    /**
     * Read from UserStore.getUserType2() in initViews; it selects the list endpoint in
     * loadOrderList.
     */
    private int userRole;

    /**
     * The empty and error clicks retry by reloading from page 1; the custom click does nothing.
     */
    private OnStatusChildClickListener statusListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View v) {
            refreshOrders();
        }

        @Override
        public void onErrorChildClick(View v) {
            refreshOrders();
        }

        @Override
        public void onCustomerChildClick(View v) {

        }
    };

    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {

            // Clears the no-more-data state that finishLoadMoreWithNoMoreData left on the footer,
            // so load-more works again after a reload.
            OrderListFragment.this.refreshLayout.resetNoMoreData();
            refreshOrders();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Set before the hasMore check, so it stays true even when no request is sent, until
            // refreshOrders resets it.
            loadingMore = true;
            if (hasMore) {
                pageNum++;
                loadOrderList();
            } else {
                OrderListFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };


    /**
     * Posts the current page parameters and passes the rows to appendOrders. A code other than 1,
     * an unparsable body, a thrown exception, a server error or a network failure goes to
     * finishLoadingWithError instead. Without a saved user, nothing is sent.
     */
    private void loadOrderList() {
        if (!UserStore.hasSavedUser()) {
            return;
        }
        HashMap<Object, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);//页码
        params.put("pageSize", pageSize);
        params.put("orderStatus", orderStatus);
        params.put("params", "");
        params.put("projectId", projectId);
        params.put("userId", userId);

        String url = "";
        // Roles 3 and 6 use one endpoint; every other value, including 0, uses the other. Both
        // endpoints receive the same parameters.
        switch (userRole) {
            case 3:
            case 6:
                url = "https://api.example/complex/company/buyer/order/orderPageEpc";
                break;
            default:
                url = "https://api.example/complex/company/epc/order/orderPageAdmin";
                break;
        }

        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {

                // Any exception while parsing or applying the page, such as a missing data object,
                // takes the error path instead of escaping the callback.
                try {
                    //解析OrderInfo对象
                    OrderInfo param = JsonUtils.fromJson(result, OrderInfo.class);
                    if (param != null) {
                        if (param.getCode() == 1) {
                            List<OrderInfo.DataBean.RecordsBean> recordsBeans = param.getData().getRecords();
                            //成功
                            appendOrders(recordsBeans);
                        } else {
                            ToastUtils.show(param.getMsg());
                            finishLoadingWithError();
                        }
                    } else {
                        ToastUtils.show("OrderInfo数据解析失败");
                        finishLoadingWithError();
                    }

                }
                catch (Exception ex){
                    finishLoadingWithError();
                }
            }

            @Override
            public void onError(String result) {

                finishLoadingWithError();
            }

            @Override
            public void onFailure(Call call, IOException e) {

                finishLoadingWithError();
            }
        });
    }

    /**
     * Stops both refresh indicators and replaces whatever is shown, including rows already loaded,
     * with the error layout; the retry button on that layout reloads from page 1.
     */
    private void finishLoadingWithError() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        statusLayout.showErrorLayout();
    }

    /**
     * Example with pageSize 10: a refresh that returns 10 rows clears records, adds them and keeps
     * hasMore true. A following load-more for page 2 that returns 4 rows appends them, giving 14,
     * and sets hasMore to false.
     */
    private void appendOrders(List<OrderInfo.DataBean.RecordsBean> recordsBeans) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (recordsBeans == null || recordsBeans.size() == 0) {

            // An empty first page shows the empty layout, while an empty load-more keeps the rows
            // already on screen.
            if (!loadingMore) {

                statusLayout.showEmptyLayout();
            } else {

                statusLayout.showSuccessLayout();
            }

            hasMore = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (records == null) {

                records = new ArrayList<OrderInfo.DataBean.RecordsBean>();
            }

            // A refresh replaces the list instead of appending to it.
            if (!loadingMore) {

                records.clear();
            }
            loadingMore = false;
            records.addAll(recordsBeans);
            if (recordsBeans.size() < pageSize) {
                hasMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            statusLayout.showSuccessLayout();

            orderAdapter.setOrderList(records);
        }
    }

    @Override
    protected int getLayoutId() {
        // Paired with the EventBus call in onDestroy. While registered, every RefreshEvent reloads the
        // list through onEvent.
        EventBus.getDefault().register(this);
        return R.layout.fragement_fenlei_son;
    }

    @Override
    protected void initViews() {
        // Arguments are required here, because orderStatus, projectId and userId all come from
        // them.
        Bundle bundle = getArguments();
        orderStatus = bundle.getString(OrderListFragment.orderTypeKey);
        userRole = UserStore.getUserType2();

        projectId = bundle.getString(OrderListFragment.argReservationId);
        userId = bundle.getString(OrderListFragment.argAppointWorkerId);
        recyclerView = findViewById(R.id.recyclerview_order);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout = findViewById(R.id.smartrefresh_order);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity())
                .setSpinnerStyle(SpinnerStyle.Scale));
        // Wraps the refresh layout so the loading, empty, error and content states swap over it;
        // statusListener supplies the retry behaviour.
        statusLayout = PageStatusUtils.create(refreshLayout, statusListener);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // The adapter is created only once per fragment instance, with this fragment set as its
        // item click listener.
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(getActivity());
            orderAdapter.itemClickListener = this;

            recyclerView.setAdapter(orderAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(orderAdapter);

            orderAdapter.notifyDataSetChanged();
        }


        // Both presenters are given this fragment, so their results reach the same callback
        // methods below no matter which presenter made the request.
        orderPresenter = new DeletePresenter(this);
        afterSalePresenter = new DeletePresenter(this);

        // initViews itself sends no request; the list is fetched by refreshOrders, for example
        // from onResume, and the loading layout stays until a response arrives.
        statusLayout.showLoadingLayout();

        // Adapter actions open the revoke confirmation dialog, and isCancel selects the dialog's
        // message.
        orderAdapter.setActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onOrderAction(long orderId, boolean isCancel) {
                showCancelDialog(orderId, isCancel);
            }
        });
    }


    /**
     * Resets the paging state to page 1 and reloads. It returns without loading if initViews has
     * not yet bound the list, so calls that arrive earlier are ignored.
     */
    public void refreshOrders() {
        if (recyclerView == null) {

            return;
        }
        this.loadingMore = false;
        this.hasMore = true;
        this.pageNum = 1;
        this.loadOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {

        refreshOrders();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);

        // Returns before any action when ClickUtils.isFastClick() reports a fast repeated click.
        if (ClickUtils.isFastClick()) {

            return;
        }

        switch (view.getId()) {
            case R.id.tv_confirm_receive: {//点击确认收货，跳转确认收货页面

                // This button's tag holds the order number as a String, which is passed on as
                // "order_no".
                String orderId = (String)view.getTag();

                Intent intent = new Intent(getActivity(), ConfirmTheReceiptGoodsActivity.class);
                intent.putExtra("order_no", orderId);
                startActivity(intent);
            }
            break;
            case R.id.tv_shouhou: {//点击售后按钮
                // This button's tag holds the whole order record; without a tag, nothing happens.
                Object obj = view.getTag();
                if (obj == null) {

                    return;
                }
                OrderInfo.DataBean.RecordsBean order = (OrderInfo.DataBean.RecordsBean) obj;

                // Example: with orderStatus "140" and a storeId of 10, the toast is shown and no
                // request is sent. A storeId of 25, or any other status, goes on to the after-sale
                // check.
                if ("140".equals(orderStatus) || "150".equals(orderStatus)) {
                    if (order.getStoreId() < 20) {

                        ToastUtils.show("请先确认收货后，再进行售后操作!");
                        return;
                    }
                }

                // The loading dialog shown next stays up until a callback below dismisses it;
                // onAfterSaleLoaded, onApplyForSale and showError each do so.
                orderPresenter.checkAfterSale(order.getOrderId());//发起售后

                loadingDialog.show();
            }
            break;
            case R.id.tv_delete_order: {//点击删除订单按钮

                showOrderActionDialog(view, false);
            }
            break;
            case R.id.tv_cancel_order: {//点击取消订单按钮

                showOrderActionDialog(view, true);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshOrders();
    }

    private DeletePresenter orderPresenter;
    private DeletePresenter afterSalePresenter;

    /**
     * Dismisses the dialog from the check request. A null response or null data ends processing
     * here; otherwise it revokes the returned application ID.
     */
    @Override
    public void onAfterSaleLoaded(OrderAfterSale orderAfterSale) {

        loadingDialog.dismiss();

        if (orderAfterSale == null) {

            return;
        }

        OrderAfterSale.AfterSale afterSale = orderAfterSale.getData();
        if (afterSale == null) {

            return;
        }
        // Stays up until onApplyRevoked or showError hides it.
        loadingDialog.show();
        //取消售后申请
        afterSalePresenter.revokeApply(afterSale.getApplyforId());

    }

    /**
     * Removes the first record whose order number equals orderId, so the row disappears at once.
     * It then reloads page 1 anyway, which replaces records.
     */
    @Override
    public void onOrderDeleted(String orderId) {

        ToastUtils.show("删除订单成功");

        for (int i = 0; i < records.size(); i ++) {
            OrderInfo.DataBean.RecordsBean order = records.get(i);
            if (Objects.equals(orderId, order.getOrderNo())) {//如果是要删除的订单

                records.remove(order);
                orderAdapter.setOrderList(records);

                break;
            }
        }

        refreshOrders();
    }

    /**
     * Dismisses the loading dialog and opens the after-sale application screen, passing the order
     * ID as a long "order_id" extra.
     */
    @Override
    public void onApplyForSale(long orderId) {
        loadingDialog.dismiss();

        Intent intent = new Intent(getActivity(), ApplyForSaleActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    @Override
    public void onOrderCanceled(String orderNo) {
        
        // 需要重新加载一次订单列表
        refreshOrders();
    }

    /**
     * Dismisses the dialog shown before revokeApply and reloads page 1 so the list reflects the
     * revoked application.
     */
    @Override
    public void onApplyRevoked() {

        ToastUtils.show("撤销申请成功");

        loadingDialog.dismiss();
        refreshOrders();
    }

    /**
     * Shared failure path for presenter requests; it hides the loading dialog whichever request
     * showed it.
     */
    @Override
    public void showError(String error) {
        loadingDialog.dismiss();

        ToastUtils.show(error);
    }

    /**
     * Reloads page 1 after the toast so the list shows the order's current state.
     */
    @Override
    public void onReceiptConfirmed() {
        ToastUtils.show("确认收货成功");
        refreshOrders();
    }


    /**
     * 提示框
     * @param orderId 订单ID
     */
    public void showCancelDialog(long orderId, boolean isCancelApply) {
        // isCancelApply only changes the message; confirming looks up the order's application,
        // which onAfterSaleLoaded revokes. The dialog is not cancelable, so only the two buttons
        // close it.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        builder.setTitle("确认取消？");
        builder.setMessage(isCancelApply?"是否撤销申请":"是否撤销退货");
        builder.setCancelable(false);
        builder.setNegativeButton("否", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("是", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.show();
                        // The loading dialog shown here stays up until one of the presenter
                        // callbacks dismisses it.
                        afterSalePresenter.checkAfterSale(orderId);
                    }
                });
        builder.create().show();
    }

    /**
     * 订单相关操作提示框
     * @param view 点击控件
     */
    public void showOrderActionDialog(View view, boolean isCancel) {
        // isCancel selects both the wording and whether confirming cancels or deletes the order.
        // The view's tag is read only on confirmation and supplies the order number as a String.
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
        if(isCancel){
            builder.setTitle("确认取消？");
            builder.setMessage( "是否取消订单");

        }else {
            builder.setTitle("确认删除？");
            builder.setMessage( "是否删除订单");
        }
        builder.setCancelable(false);
        builder.setNegativeButton("否", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("是", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isCancel){
                            String tag = (String)view.getTag();
                            orderPresenter.cancelOrder(tag);
                        }else {
                            String tag = (String)view.getTag();
                            orderPresenter.deleteOrder(tag);

                        }
                    }
                });

        builder.create().show();
    }

}
