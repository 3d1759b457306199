/*
 * Shows an order list in a RecyclerView from one of two data sets, chosen by orderType: the VIP
 * payment records when it is "1", otherwise the regular order records. Each bind first clears the
 * recycled row with resetItemViews and then fills in text. For regular orders it also lets
 * bindStatus show the buttons that the status code allows, fills the nested goods list and wires
 * the click handlers. Row taps and some buttons open detail, payment, logistics or after-sale
 * screens. Delete, cancel-order and confirm-receive go to the shared buttonClickListener, and
 * revoke goes to actionListener.
 */
package app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.OrderLogisticsTrackingActivity;
import com.dorsalix.gel.Activity.order.OrderDetailActivity;
import com.dorsalix.gel.Activity.order.OrderPayActivity;
import com.dorsalix.gel.Activity.order.ReturnGoodsActivity;
import com.dorsalix.gel.Model.AnotherListEvent;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderVipBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Used to inflate rows, build the nested goods list and start every screen this adapter opens.
     */
    private Context context;
    private List<OrderVipBean.DataBeanX.DataBean> vipOrders;
    private List<OrderInfo.DataBean.RecordsBean> orders;
    /**
     * Compared with "1" in getItemCount and onBindViewHolder. The empty default and any other
     * value select orders, so the row count and the bound list always come from the same source.
     */
    private String orderType = "";
    /**
     * Told when a row's revoke button (refund state) is tapped.
     */
    public OrderActionListener actionListener;
    /**
     * Matched in bindStatus against the two tab labels that change how code "160" is shown, and
     * passed to the detail screen under the key "orede_name".
     */
    private String tabName = "";
    /**
     * Shared by the delete, cancel-order and confirm-receive buttons, which carry the order number
     * as their view tag so one listener can tell the rows apart. It is read when a row binds, so
     * assigning it later does not reach rows that are already bound until they rebind.
     */
    public View.OnClickListener buttonClickListener;
    /**
     * Only affects code "110", where it shows the pay button, and code "20", where it works the
     * other way and hides the cancel-order button.
     */
    private boolean showButtons = true;

    /**
     * Takes effect at the next bind, because no redraw is requested here.
     */
    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }


    /**
     * The only caller in this adapter passes the tapped row's order id and always passes true as
     * the second argument.
     */
    public interface OrderActionListener {
        void onAction(long orderId, boolean showButtons);

    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView storeNameText, orderStatusText, priceTypeText, productCountText, priceText, cancelOrderButton, payOrderButton, cancelButton, confirmReceiveButton,
                buyAgainButton, logisticsButton, afterSaleButton, commentButton, refundButton, deleteOrderButton, invoiceViewButton, remainTimeText, typeText;
        public ImageView storeIcon, deleteIcon;
        public LinearLayout mainLayout, bottomButtonLayout;
        public View dividerLine;
        public RecyclerView goodsRecyclerView;
        private TextView invoiceButton, afterSaleText, refundTextView, refundStateText, refundLogisticsButton, auditProcessText, freightText;
        TextView detailsButton;

        public OrderViewHolder(View view) {
            super(view);
            storeNameText = view.findViewById(R.id.tv_order_store_name);
            orderStatusText = view.findViewById(R.id.tv_order_type);
            storeIcon = view.findViewById(R.id.iv_goto_store_icon);
            mainLayout = view.findViewById(R.id.main_layout);
            invoiceButton = view.findViewById(R.id.tv_make_invoice);
            afterSaleText = view.findViewById(R.id.tv_shouhou_state);
            auditProcessText = view.findViewById(R.id.tv_audit_process);
            priceText = view.findViewById(R.id.tv_price);
            priceTypeText = view.findViewById(R.id.tv_price_type);
            productCountText = view.findViewById(R.id.tv_prodcut_count);
            bottomButtonLayout = view.findViewById(R.id.ll_btn_bottom_parent);
            cancelOrderButton = view.findViewById(R.id.tv_cancel_order);
            payOrderButton = view.findViewById(R.id.tv_pay_order);
            cancelButton = view.findViewById(R.id.tv_cancel);
            confirmReceiveButton = view.findViewById(R.id.tv_confirm_receive);
            buyAgainButton = view.findViewById(R.id.tv_buy_again);
            logisticsButton = view.findViewById(R.id.tv_chakan_wuliu);
            afterSaleButton = view.findViewById(R.id.tv_shouhou);
            commentButton = view.findViewById(R.id.tv_goto_comment);
            refundButton = view.findViewById(R.id.tv_tuikuan);
            deleteOrderButton = view.findViewById(R.id.tv_delete_order);
            invoiceViewButton = view.findViewById(R.id.tv_chakan_fapiao);
            remainTimeText = view.findViewById(R.id.tv_order_remain_time);
            typeText = view.findViewById(R.id.tv_type_2);
            dividerLine = view.findViewById(R.id.view_line);
            deleteIcon = view.findViewById(R.id.iv_delete_icon);
            goodsRecyclerView = view.findViewById(R.id.recyclerview_order_inner_good_view);
            refundTextView = view.findViewById(R.id.tv_refund_text);
            refundStateText = view.findViewById(R.id.tv_refund_state);
            refundLogisticsButton = view.findViewById(R.id.tv_refund_logist);
            freightText = view.findViewById(R.id.tv_yunfei);
            detailsButton = view.findViewById(R.id.tv_order_details);
        }
    }

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the VIP list and redraws all rows. The list is shown only while orderType is "1".
     */
    public void setVipOrders(List<OrderVipBean.DataBeanX.DataBean> orders) {
        this.vipOrders = orders;
        notifyDataSetChanged();
    }

    public void setOrders(List<OrderInfo.DataBean.RecordsBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
    
    /**
     * Does not redraw. Call it before setVipOrders or setOrders so that their notify counts and
     * binds rows from the matching list.
     */
    public void setOrderType(String type) {
        this.orderType = type;
    }
    
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
    
    public void setOnActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemCount() {
        // Either list may still be null, and a null list counts as zero rows.
        if ("1".equals(orderType)) {
            return vipOrders != null ? vipOrders.size() : 0;
        }
        return orders != null ? orders.size() : 0;
    }
    
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull OrderViewHolder holder, int position) {
        // Rows are recycled, so anything a previous order turned on is hidden again before this
        // order decides what to show.
        resetItemViews(holder);

        if ("1".equals(orderType)) {
            OrderVipBean.DataBeanX.DataBean data = vipOrders.get(position);
            // A VIP record without goods collapses its main layout and gets no click handler.
            if (data.getEmallGoods() == null) {
                holder.mainLayout.setVisibility(View.GONE);
                return;
            }

            OrderVipBean.DataBeanX.DataBean.EmallGoodsBean emallGoodsBean = data.getEmallGoods();
            // Codes 1, 2 and 3 each set their own label. Any other value leaves the label empty
            // from the reset.
            int status = data.getEmallServerPaymentRecord().getStatus();
            if (status == 1) {
                holder.orderStatusText.setText("待支付");
            }

            if (status == 2) {
                holder.orderStatusText.setText("支付成功");
            }

            if (status == 3) {
                holder.orderStatusText.setText("已发货");
            }

            holder.storeNameText.setText(emallGoodsBean.getStorename());
            // A VIP record always counts as one item and shows a fixed zero freight. Regular
            // orders instead sum their item counts below.
            holder.productCountText.setText("共1件商品");
            holder.priceText.setText("¥" + AppUtils.formatMoney(data.getEmallServerPaymentRecord().getMoneyValue()));
            holder.freightText.setText("运费：0.0");
            holder.detailsButton.setVisibility(View.VISIBLE);
            bindVipActions(holder, data);
        } else {
            OrderInfo.DataBean.RecordsBean order = orders.get(position);
            holder.storeNameText.setText(order.getStoreName());
            // Sums the count of every goods entry, so entries with counts 2 and 3 read as 5 items.
            // getOrderGoodsBody() must not be null here.
            long totalCount = 0;
            for (int i = 0; i < order.getOrderGoodsBody().size(); i++) {
                totalCount += order.getOrderGoodsBody().get(i).getGoodsCount();
            }
            holder.productCountText.setText("共" + totalCount + "件商品");
            holder.priceText.setText("¥" + AppUtils.formatMoney(order.getOrderPrice()));
            holder.freightText.setText("运费：" + AppUtils.formatMoney(order.getOrderShipPrice()));
            bindStatus(holder, order);
            bindGoodsList(holder, order);
            bindItemActions(holder, order);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindGoodsList(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean data) {
        OrderGoodsAdapter adapter;
        // The nested list keeps its adapter across rebinds. Only the first bind of a holder
        // creates the layout manager, the adapter and the touch listener; later binds reuse that
        // adapter and only swap its goods.
        if (holder.goodsRecyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.goodsRecyclerView.setLayoutManager(layoutManager);
            adapter = new OrderGoodsAdapter(context);
            holder.goodsRecyclerView.setAdapter(adapter);
            // Touches on the goods list go to the row view, so a tap there reaches the row's click
            // handler. Because the row's result is returned, the nested list handles a touch
            // itself only when the row does not consume it.
            holder.goodsRecyclerView.setOnTouchListener((v, event) -> {
                return holder.itemView.onTouchEvent(event);
            });
        } else {
            adapter = (OrderGoodsAdapter) holder.goodsRecyclerView.getAdapter();
        }

        holder.goodsRecyclerView.setVisibility(View.VISIBLE);
        List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> goods = data.getOrderGoodsBody();
        adapter.setClickable(false);
        adapter.setRecordGoods(goods);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindVipGoodsList(OrderViewHolder holder, List<OrderVipBean.DataBeanX.DataBean> data) {
        OrderGoodsAdapter adapter;
        if (holder.goodsRecyclerView.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.goodsRecyclerView.setLayoutManager(layoutManager);
            adapter = new OrderGoodsAdapter(context);
            holder.goodsRecyclerView.setAdapter(adapter);
            holder.goodsRecyclerView.setOnTouchListener((v, event) -> {
                return holder.itemView.onTouchEvent(event);
            });
        } else {
            adapter = (OrderGoodsAdapter) holder.goodsRecyclerView.getAdapter();
        }

        holder.goodsRecyclerView.setVisibility(View.VISIBLE);
        adapter.setExtraText(orderType);
    }

    private void bindItemActions(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean bean) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openDetail drops fast repeat taps itself; a second check here would drop every tap.
                openDetail(bean, null);
            }
        });

        // Posts the order's goods list on the default EventBus. This adapter only sends the event;
        // subscribers to AnotherListEvent act on it.
        holder.commentButton.setOnClickListener(view -> {
            AnotherListEvent arles = new AnotherListEvent();
            arles.aList = bean.getOrderGoodsBody();
            EventBus.getDefault().post(arles);
        });

        holder.afterSaleButton.setTag(bean.getOrderId());
        holder.afterSaleButton.setOnClickListener(view -> {
            // Store ids 2 and 3 open the after-sale application with the order id as the
            // "order_id" extra. Every other store goes to the detail screen through openDetail.
            if (bean.getStoreId() == 2 || bean.getStoreId() == 3) {
                Intent intent = new Intent(context, ApplyForSaleActivity.class);
                intent.putExtra("order_id", Long.valueOf(bean.getOrderId()));
                context.startActivity(intent);
            } else {
                openDetail(bean, null);
            }
        });

        // Return shipment of an after-sale application: carrier and tracking number.
        holder.refundLogisticsButton.setOnClickListener(view -> {
            long orderId = bean.getOrderId();
            Intent intent = new Intent(context, ReturnGoodsActivity.class);
            intent.putExtra(ReturnGoodsActivity.ORDER_ID_KEY, orderId);
            context.startActivity(intent);
        });

        // Revoke the order's after-sale application; the host asks first.
        holder.refundStateText.setOnClickListener(view -> {
            long orderId = bean.getOrderId();
            // Nothing happens when no listener is registered.
            if (actionListener != null) {
                actionListener.onAction(orderId, true);
            }
        });

        holder.logisticsButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, OrderLogisticsTrackingActivity.class);
            // The whole order record is put into the intent, which Intent.putExtra accepts only
            // for Serializable or Parcelable values.
            intent.putExtra("order_info", bean);
            context.startActivity(intent);
        });

        // The shared listener receives the order number as the tag, not the order id, for delete,
        // cancel-order and confirm-receive.
        holder.deleteOrderButton.setTag(bean.getOrderNo());
        holder.deleteOrderButton.setOnClickListener(buttonClickListener);

        holder.cancelOrderButton.setTag(bean.getOrderNo());
        holder.cancelOrderButton.setOnClickListener(buttonClickListener);

        holder.payOrderButton.setOnClickListener(view -> {
            // This button does its own fast-click check because it does not go through openDetail.
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("order_detail_info", bean);
            // With CLEAR_TOP and SINGLE_TOP, an OrderPayActivity already in the task is brought to
            // the front and receives this intent, instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });

        holder.confirmReceiveButton.setTag(bean.getOrderNo());
        holder.confirmReceiveButton.setOnClickListener(buttonClickListener);
    }

    private void bindStatus(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean data) {
        // The status is a string code. Each branch sets the label and turns on only its own views.
        // Codes without a branch, and "15", "16" and "25", keep the empty label and the hidden
        // buttons left by the reset.
        String status = data.getOrderStatus();
        if ("120".equals(status)) {
            holder.orderStatusText.setText("待发货");
        } else if ("15".equals(status) || "16".equals(status)) {
            // 这些状态无需额外处理
        } else if ("110".equals(status)) {
            holder.orderStatusText.setText("待付款");
            holder.cancelOrderButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.GONE);
            // Cancel-order always shows for this code. Pay shows only when showButtons is true, so
            // a list set up with setShowButtons(false) offers cancel alone.
            holder.payOrderButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        } else if ("10".equals(status)) {
            holder.orderStatusText.setText("待审核");
            holder.cancelButton.setVisibility(View.GONE);
            holder.payOrderButton.setVisibility(View.GONE);
        } else if ("20".equals(status)) {
            holder.orderStatusText.setText("审核驳回");
            // This is the reverse of the pay button: cancel-order shows only when showButtons is
            // false.
            holder.cancelOrderButton.setVisibility(showButtons ? View.GONE : View.VISIBLE);
        } else if ("150".equals(status)) {
            holder.orderStatusText.setText("已投妥");
            holder.confirmReceiveButton.setVisibility(View.VISIBLE);
        } else if ("140".equals(status)) {
            holder.orderStatusText.setText("待收货");
            // Store id 4 never gets the confirm-receive button; every other store does.
            if (data.getStoreId() == 4) {
                holder.confirmReceiveButton.setVisibility(View.GONE);
            } else {
                holder.confirmReceiveButton.setVisibility(View.VISIBLE);
            }
        } else if ("36".equals(status)) {
            // Only the label background is cleared, and the text stays empty.
            holder.orderStatusText.setBackground(null);
        } else if ("210".equals(status)) {
            holder.orderStatusText.setText("已取消");
            holder.cancelButton.setVisibility(View.GONE);
            holder.deleteOrderButton.setVisibility(View.VISIBLE);
        } else if ("160".equals(status)) {
            // For this code the result depends on the tab. The "已完成" tab and any tab other than
            // "售后" show the completed label and hide the after-sale and cancel buttons. The "售后"
            // tab leaves the label empty.
            if ("已完成".equals(tabName)) {
                holder.orderStatusText.setText("已完成");
                holder.afterSaleButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelOrderButton.setVisibility(View.GONE);
                holder.afterSaleText.setVisibility(View.GONE);

            } else if ("售后".equals(tabName)) {
                // Store id 2, and every id other than 3, hides the after-sale text. Store id 3
                // leaves it as it already is.
                if (data.getStoreId() == 2) {
                    holder.afterSaleText.setVisibility(View.GONE);
                } else if (data.getStoreId() == 3) {
                    // 保持售后状态可见
                } else {
                    holder.afterSaleText.setVisibility(View.GONE);
                }
            } else {
                holder.orderStatusText.setText("已完成");
                holder.afterSaleButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelOrderButton.setVisibility(View.GONE);
            }
        } else if ("60".equals(status)) {
            // Only store ids below 20 hide the refund views here; the others show them (the
            // return shipment is only sent for store ids from 20).
            if (data.getStoreId() < 20) {
                holder.refundTextView.setVisibility(View.GONE);
                holder.refundStateText.setVisibility(View.GONE);
                holder.refundLogisticsButton.setVisibility(View.GONE);
            } else {
                holder.refundTextView.setVisibility(View.VISIBLE);
                holder.refundStateText.setVisibility(View.VISIBLE);
                holder.refundLogisticsButton.setVisibility(View.VISIBLE);
            }
        } else if ("25".equals(status)) {
            // 该状态无需额外处理
        }
    }

    private void bindVipActions(OrderViewHolder holder, OrderVipBean.DataBeanX.DataBean bean) {
        // VIP rows only get a row click, which opens the detail screen with the VIP record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(null, bean);
            }
        });
    }

    /**
     * Restores the default row: every action button and extra text hidden, the button bar visible
     * and the status label empty. bindStatus relies on this because it mostly only switches views
     * on.
     */
    private void resetItemViews(OrderViewHolder holder) {
        holder.cancelOrderButton.setVisibility(View.GONE);
        holder.payOrderButton.setVisibility(View.GONE);
        holder.confirmReceiveButton.setVisibility(View.GONE);
        holder.buyAgainButton.setVisibility(View.GONE);
        holder.logisticsButton.setVisibility(View.GONE);
        holder.afterSaleButton.setVisibility(View.GONE);
        holder.commentButton.setVisibility(View.GONE);
        holder.refundButton.setVisibility(View.GONE);
        holder.deleteOrderButton.setVisibility(View.GONE);
        holder.invoiceViewButton.setVisibility(View.GONE);
        holder.bottomButtonLayout.setVisibility(View.VISIBLE);
        holder.remainTimeText.setVisibility(View.GONE);
        holder.storeIcon.setVisibility(View.GONE);
        holder.refundTextView.setVisibility(View.GONE);
        holder.refundStateText.setVisibility(View.GONE);
        holder.refundLogisticsButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.auditProcessText.setVisibility(View.GONE);
        holder.typeText.setVisibility(View.GONE);
        holder.dividerLine.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.GONE);
        holder.detailsButton.setVisibility(View.GONE);
        holder.orderStatusText.setText("");
    }

    /**
     * 跳转到订单详情Activity
     */
    private void openDetail(OrderInfo.DataBean.RecordsBean order, OrderVipBean.DataBeanX.DataBean data) {
        // Guards every way into the detail screen against fast repeat taps, including row taps and
        // the after-sale fallback.
        if (ClickUtils.isFastClick()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, OrderDetailActivity.class);
        // setFlags replaces any flags already set, and SINGLE_TOP is then added. Together they
        // reuse an existing OrderDetailActivity and clear the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果创建的activity已经在栈顶，就不再创建新的实例。否则就正常创建新的实例。

        intent.putExtra("orede_name", tabName);

        // 通过Intent传递数据
        if (order != null) {
            // A regular order takes precedence. The VIP record is sent only when no order is
            // given, and when both are null only the tab name is sent.
            intent.putExtra("order_detail_info", order);
        } else if (data != null) {
            intent.putExtra("order_vip_detail", data);
        }

        // 跳转到详情页
        context.startActivity(intent);
    }
}
