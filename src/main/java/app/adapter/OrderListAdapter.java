/*
 * Binds order rows from two sources. When orderType is "1" rows come from vipOrderList, otherwise
 * from orderList; getItemCount and onBindViewHolder both branch on that same string, so the type
 * and its matching list must be set together before the redraw. Every bind first hides the
 * optional buttons. Regular orders then get the buttons that their status string and tabFilter
 * call for, a nested goods list and their click handlers, while VIP rows get fixed texts and a row
 * tap. Row taps open CompanyOrderDetailActivity through openOrderDetail; other buttons start their
 * own activities, post to EventBus or go to the caller's shared itemClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.ApplyForSaleActivity;
import com.dorsalix.gel.Activity.OrderLogisticsTrackingActivity;
import com.dorsalix.gel.Activity.order.OrderPayActivity;
import com.dorsalix.gel.Activity.shine.CompanyOrderDetailActivity;
import com.dorsalix.gel.Model.AnotherListEvent;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderVipBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;

import app.order.adapter.OrderGoodsAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:订单列表adapter
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    public interface OrderActionListener {
        void onOrderAction(long orderId, boolean isCancel);
    }

    public OrderActionListener actionListener;
    private List<OrderInfo.DataBean.RecordsBean> orderList;
    /**
     * Read only while orderType is "1"; each entry is one VIP payment record.
     */
    private List<OrderVipBean.DataBeanX.DataBean> vipOrderList;
    /* 点击监听器 ======================================================= */
    public View.OnClickListener itemClickListener;
    private Context context;
    private String orderType = "";// 订单类型
    /**
     * Holds the tab label the screen shows, such as "已完成" or "售后"; bindStatusButtons reads it for
     * status "160" and openOrderDetail forwards it as the orede_name extra.
     */
    private String tabFilter = "";

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 根据传入的订单列表更新适配器数据源，并触发UI刷新
     * 此方法用于更新订单列表，确保显示的订单信息是最新的
     *
     * @param orderList 订单列表，包含要显示的订单信息
     */
    public void setOrderList(List<OrderInfo.DataBean.RecordsBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    public void setVipOrderList(List<OrderVipBean.DataBeanX.DataBean> list) {
        this.vipOrderList = list;
        notifyDataSetChanged();
    }

    public void setOrderType(String type) {
        // No redraw happens here: the new type takes effect on the next notify call, so set it
        // before setOrderList or setVipOrderList.
        this.orderType = type;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses order_item whatever the view type, inflated with the context given to the
        // constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    public void setTabFilter(String tabFilter) {
        // Not redrawn on its own either; openOrderDetail reads the field at tap time, so a change
        // affects taps on rows that are already bound.
        this.tabFilter = tabFilter;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull OrderViewHolder holder, int position) {
        // 重置所有按钮的可见性
        hideAllButtons(holder);
        // Holders are recycled, so hideAllButtons has just returned the toggled views to their
        // defaults, and the status text is blanked so a status that sets no text, for example
        // "15", "16" or "36", shows nothing instead of the previous row's label.
        holder.orderStatusText.setText("");
        // This branch must agree with getItemCount: with orderType "1" the position indexes
        // vipOrderList, otherwise orderList.
        if ("1".equals(orderType)) {
            OrderVipBean.DataBeanX.DataBean vipData = vipOrderList.get(position);
            if (vipData.getEmallGoods() == null) {
                // A VIP record without goods is bound as a hidden row instead of being removed, so
                // positions keep matching vipOrderList.
                holder.mainLayout.setVisibility(View.GONE);
                return;
            }
            OrderVipBean.DataBeanX.DataBean.EmallGoodsBean emallGoodsBean = vipData.getEmallGoods();
            // Payment status 1, 2 and 3 map to the unpaid, paid and shipped labels; any other
            // value leaves the status text blank.
            int status = vipData.getEmallServerPaymentRecord().getStatus();
            if (status == 1) {
                holder.orderStatusText.setText("待支付");
            } else if (status == 2) {
                holder.orderStatusText.setText("支付成功");
            } else if (status == 3) {
                holder.orderStatusText.setText("已发货");
            }
            // 绑定基础数据
            holder.storeNameText.setText(emallGoodsBean.getStorename());
            // A VIP record counts as one item with no freight, so the count and freight texts are
            // fixed rather than computed.
            holder.productCountText
                    .setText("共1件商品");
            holder.priceText.setText("¥" + AppUtils
                    .formatMoney(vipData.getEmallServerPaymentRecord().getMoneyValue()));
            holder.freightText.setText("运费：0.0");
            // The details label is shown only on VIP rows; hideAllButtons hides it again when the
            // holder is rebound to a regular order.
            holder.detailsButton.setVisibility(View.VISIBLE);
            // 设置点击监听器
            bindVipItemClick(holder, vipData);
        } else {
            OrderInfo.DataBean.RecordsBean order = orderList.get(position);
            // 绑定基础数据
            holder.storeNameText.setText(order.getStoreName());
            // Sums goodsCount over every goods line in a long, e.g. lines with 2 and 3 give
            // "共5件商品"; an empty goods list gives 0.
            long totalCount = 0;
            for (int i = 0; i < order.getOrderGoodsBody().size(); i++) {
                totalCount += order.getOrderGoodsBody().get(i).getGoodsCount();
            }
            holder.productCountText.setText("共" + totalCount + "件商品");
            holder.priceText.setText("¥" + AppUtils.formatMoney(order.getOrderPrice()));
            holder.freightText.setText("运费：" + AppUtils.formatMoney(order.getOrderShipPrice()));
            // 根据订单状态设置不同的UI元素
            bindStatusButtons(holder, order);
            // 处理订单商品列表
            bindInnerGoods(holder, order);
            // 设置点击监听器
            bindClickListeners(holder, order);
        }
    }

    /**
     * VIP rows get only a row tap, passing null for the regular order so openOrderDetail attaches
     * the order_vip_detail extra.
     */
    private void bindVipItemClick(OrderViewHolder holder, OrderVipBean.DataBeanX.DataBean vipItem) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openOrderDetail drops fast repeat taps itself; a second check here would drop every tap.
                openOrderDetail(null, vipItem);
            }
        });
    }

    /**
     * 绑定订单内部商品列表到给定的ViewHolder上
     * 此方法主要用于设置订单商品的显示，包括初始化RecyclerView，绑定数据，并处理触摸事件
     *
     * @param holder ViewHolder实例，包含订单商品列表的RecyclerView
     * @param order  订单的详细信息，包括订单内所有商品的信息
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindInnerGoods(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean order) {
        // 初始化商品列表适配器
        OrderGoodsAdapter goodsAdapter;
        // Each holder builds its nested list once and keeps that adapter across rebinds, so
        // binding does not create a new OrderGoodsAdapter each time.
        if (holder.goodsRecyclerView.getAdapter() == null) {
            // 初始化RecyclerView的布局管理器和适配器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.goodsRecyclerView.setLayoutManager(layoutManager);
            goodsAdapter = new OrderGoodsAdapter(context);
            holder.goodsRecyclerView.setAdapter(goodsAdapter);
            // 设置RecyclerView的触摸监听器，以处理触摸事件并传递给父布局
            holder.goodsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                // itemView has a click listener, which makes it clickable, so its onTouchEvent
                // returns true and this listener consumes the event. The inner list therefore
                // receives no touches of its own, and a tap on a goods line acts as a tap on the
                // row.
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 将触摸事件传递给父布局处理
                    return holder.itemView.onTouchEvent(motionEvent);
                }
            });
        } else {
            // 重用已存在的适配器
            goodsAdapter = (OrderGoodsAdapter) holder.goodsRecyclerView.getAdapter();
        }
        holder.goodsRecyclerView.setVisibility(View.VISIBLE);
        List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> orderGoods = order.getOrderGoodsBody();
        // The goods lines are set non-clickable before the data arrives, and the goods list is
        // replaced on every bind.
        goodsAdapter.setClickable(false);
        goodsAdapter.setRecordGoods(orderGoods);
    }

    /**
     * 绑定订单状态与操作按钮的显示逻辑
     * 根据订单的不同状态，设置相应的按钮可见性及按钮文本，以实现不同的操作功能
     *
     * @param holder ViewHolder对象，包含所有需要控制可见性的按钮和文本视图
     * @param order  订单数据，包含订单状态信息，用于决定按钮的显示和功能
     */
    private void bindStatusButtons(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean order) {
        // 根据订单状态设置按钮的可见性
        String orderStatus = order.getOrderStatus();
        // Statuses are compared as strings. "15", "16", "25" and any unknown value add no buttons
        // and keep what hideAllButtons left. For "110" the cancel-order and pay buttons appear,
        // which bindClickListeners wires to itemClickListener and OrderPayActivity.
        if ("120".equals(orderStatus)) {
            holder.orderStatusText.setText("待发货");
        } else if ("15".equals(orderStatus)) {
        } else if ("16".equals(orderStatus)) {
        } else if ("110".equals(orderStatus)) {
            // 等待付款订单
            holder.orderStatusText.setText("待付款");
            holder.cancelOrderButton.setVisibility(View.VISIBLE);
            holder.payOrderButton.setVisibility(View.VISIBLE);
            // 隐藏取消按钮
            holder.cancelButton.setVisibility(View.GONE);
        } else if ("10".equals(orderStatus)) {
            // 等待审核订单
            holder.orderStatusText.setText("待审核");
            // 隐藏取消和付款按钮
            holder.cancelButton.setVisibility(View.GONE);
            holder.payOrderButton.setVisibility(View.GONE);
        } else if ("20".equals(orderStatus)) {
            // 审核驳回状态
            holder.orderStatusText.setText("审核驳回");
        } else if ("150".equals(orderStatus)) {
            // 已投妥
            holder.orderStatusText.setText("已投妥");
            holder.confirmReceiveButton.setVisibility(View.VISIBLE);
        } else if ("140".equals(orderStatus)) {
            // 等待收货
            holder.orderStatusText.setText("待收货");
            // An order awaiting receipt shows confirm-receive unless its storeId is 4.
            holder.confirmReceiveButton.setVisibility(order.getStoreId() == 4 ? View.GONE : View.VISIBLE);
        } else if ("36".equals(orderStatus)) {
            holder.orderStatusText.setBackground(null);
        } else if ("210".equals(orderStatus)) {
            // 取消订单
            holder.orderStatusText.setText("已取消");
            holder.cancelButton.setVisibility(View.GONE);
            // A cancelled order offers only deletion; the button carries the order number as its
            // tag for itemClickListener.
            holder.deleteOrderButton.setVisibility(View.VISIBLE);
        } else if ("160".equals(orderStatus)) {
            // 完成订单
            if ("已完成".equals(tabFilter)) {
                holder.orderStatusText.setText("已完成");
                holder.afterSaleButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelOrderButton.setVisibility(View.GONE);
                holder.afterSaleText.setVisibility(View.GONE);
            } else if ("售后".equals(tabFilter)) {
                // In the after-sale tab no status text is set, and this branch only ever sets
                // afterSaleText to GONE. hideAllButtons does not reset that view, so for storeId 3
                // it keeps the visibility it had from the layout or from the previous bind.
                if (order.getStoreId() == 2) {
                    holder.afterSaleText.setVisibility(View.GONE);
                } else if (order.getStoreId() == 3) {
                } else {
                    holder.afterSaleText.setVisibility(View.GONE);
                }
            } else {
                holder.orderStatusText.setText("已完成");
                holder.afterSaleButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelOrderButton.setVisibility(View.GONE);
            }
        } else if ("60".equals(orderStatus)) {
            // Status "60" shows the three refund views only for storeId 20 and above, e.g. storeId
            // 19 hides them and 20 shows them.
            if (order.getStoreId() < 20) {
                holder.refundTextView.setVisibility(View.GONE);
                holder.refundStateText.setVisibility(View.GONE);
                holder.refundLogisticsButton.setVisibility(View.GONE);
            } else {
                holder.refundTextView.setVisibility(View.VISIBLE);
                holder.refundStateText.setVisibility(View.VISIBLE);
                holder.refundLogisticsButton.setVisibility(View.VISIBLE);
            }
        } else if ("25".equals(orderStatus)) {
        }
    }

    /**
     * Builds the nested goods list the same way bindInnerGoods does, including the touch
     * forwarding, but passes the adapter only orderType through setExtraText and no goods.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindVipGoods(OrderViewHolder holder, List<OrderVipBean.DataBeanX.DataBean> orderGoods) {
        // 初始化商品列表适配器
        OrderGoodsAdapter goodsAdapter;
        if (holder.goodsRecyclerView.getAdapter() == null) {
            // 初始化RecyclerView的布局管理器和适配器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.goodsRecyclerView.setLayoutManager(layoutManager);
            goodsAdapter = new OrderGoodsAdapter(context);
            holder.goodsRecyclerView.setAdapter(goodsAdapter);
            // 设置RecyclerView的触摸监听器，以处理触摸事件并传递给父布局
            holder.goodsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 将触摸事件传递给父布局处理
                    return holder.itemView.onTouchEvent(motionEvent);
                }
            });
        } else {
            // 重用已存在的适配器
            goodsAdapter = (OrderGoodsAdapter) holder.goodsRecyclerView.getAdapter();
        }
        holder.goodsRecyclerView.setVisibility(View.VISIBLE);
        goodsAdapter.setExtraText(orderType);
    }

    /**
     * 绑定点击事件监听器到ViewHolder上
     *
     * @param holder ViewHolder实例，包含需要绑定点击事件的UI组件
     * @param order  订单信息，用于在点击事件中展示订单的详细信息
     */
    private void bindClickListeners(OrderViewHolder holder, OrderInfo.DataBean.RecordsBean order) {
        // 绑定整个项的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openOrderDetail drops fast repeat taps itself; a second check here would drop every tap.
                openOrderDetail(order, null);
            }
        });
        // 绑定评价按钮的点击事件
        holder.commentButton.setOnClickListener((v) -> {
            // Posting on the default EventBus hands the order's goods list to whichever subscriber
            // handles AnotherListEvent.
            AnotherListEvent event = new AnotherListEvent();
            event.aList = order.getOrderGoodsBody();
            EventBus.getDefault().post(event);
        });
        // 绑定申请售后按钮的点击事件
        holder.afterSaleButton.setTag(order.getOrderId());
        // Stores 2 and 3 start ApplyForSaleActivity with the order id as a Long order_id extra;
        // any other store opens the order detail screen, under the same fast-click guard as a row
        // tap.
        holder.afterSaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order.getStoreId() == 2 || order.getStoreId() == 3) {
                    // 当门店ID为2或3时，跳转到申请售后界面
                    Intent intent = new Intent(context, ApplyForSaleActivity.class);
                    intent.putExtra("order_id", Long.valueOf(order.getOrderId()));
                    context.startActivity(intent);
                } else {
                    OrderListAdapter.this.openOrderDetail(order, null);
                }
            }
        });
        // 绑定退款物流点击事件
        holder.refundLogisticsButton.setOnClickListener(view -> {
            long orderId = order.getOrderId();
        });
        // 绑定退款状态点击事件
        holder.refundStateText.setOnClickListener((v) -> {
            long orderId = order.getOrderId();
            int storeId = order.getStoreId();
        });
        // 绑定查询运送记录的点击事件
        holder.logisticsButton.setOnClickListener((v) -> {
            // 物流跳转
            Intent intent = new Intent(context, OrderLogisticsTrackingActivity.class);
            // The whole order bean travels as the order_info extra.
            intent.putExtra("order_info", order);
            context.startActivity(intent);
        });
        // 绑定删除订单按钮的点击事件
        holder.deleteOrderButton.setTag(order.getOrderNo());
        // Delete, cancel-order and confirm-receive share the caller's itemClickListener, and each
        // button's tag holds the order number so the listener can tell orders apart. The field is
        // read at bind time, so it must be assigned before rows are bound, or these buttons keep
        // whatever it held then.
        holder.deleteOrderButton.setOnClickListener(this.itemClickListener);
        // 绑定取消订单按钮的点击事件
        holder.cancelOrderButton.setTag(order.getOrderNo());
        holder.cancelOrderButton.setOnClickListener(this.itemClickListener);
        // 绑定付款按钮的点击事件
        holder.payOrderButton.setOnClickListener(view -> {
            // The pay button needs its own fast-click guard because it starts OrderPayActivity
            // directly instead of going through openOrderDetail.
            if (ClickUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("order_detail_info", order);
            // CLEAR_TOP with SINGLE_TOP reuses a pay screen that is already in the task: it closes
            // the screens above that one and delivers the intent to it instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });
        // 绑定确认收货按钮的点击事件
        holder.confirmReceiveButton.setTag(order.getOrderNo());
        holder.confirmReceiveButton.setOnClickListener(this.itemClickListener);
    }

    /**
     * 本方法用于隐藏订单详情页面中所有可能的按钮和标签，以便进行状态重置或初始化显示
     *
     * @param holder OrderViewHolder对象，用于访问和操作订单页面上的各个UI组件
     */
    private void hideAllButtons(OrderViewHolder holder) {
        // 隐藏取消订单按钮
        holder.cancelOrderButton.setVisibility(View.GONE);
        // 隐藏支付按钮
        holder.payOrderButton.setVisibility(View.GONE);
        // 隐藏确认收货按钮
        holder.confirmReceiveButton.setVisibility(View.GONE);
        // 隐藏再次购买按钮
        holder.buyAgainButton.setVisibility(View.GONE);
        // 隐藏物流追踪按钮
        holder.logisticsButton.setVisibility(View.GONE);
        // 隐藏售后按钮
        holder.afterSaleButton.setVisibility(View.GONE);
        // 隐藏评价按钮
        holder.commentButton.setVisibility(View.GONE);
        // 隐藏退款按钮
        holder.refundButton.setVisibility(View.GONE);
        // 隐藏删除订单按钮
        holder.deleteOrderButton.setVisibility(View.GONE);
        // 隐藏查看发票按钮
        holder.invoiceViewButton.setVisibility(View.GONE);
        // 显示底部按钮布局
        holder.bottomButtonLayout.setVisibility(View.VISIBLE);
        // 隐藏剩余时间文本
        holder.remainTimeText.setVisibility(View.GONE);
        // 隐藏进店图标
        holder.storeIcon.setVisibility(View.GONE);
        // 隐藏退款文本
        holder.refundTextView.setVisibility(View.GONE);
        // 隐藏退款状态文本
        holder.refundStateText.setVisibility(View.GONE);
        // 隐藏退款物流文本
        holder.refundLogisticsButton.setVisibility(View.GONE);
        // 隐藏取消按钮
        holder.cancelButton.setVisibility(View.GONE);
        // 隐藏审核流程文本
        holder.auditProcessText.setVisibility(View.GONE);
        holder.typeText.setVisibility(View.GONE);
        // 隐藏分割线
        holder.dividerLine.setVisibility(View.GONE);
        // 隐藏删除图标
        holder.deleteIcon.setVisibility(View.GONE);
        // 隐藏订单详情按钮
        holder.detailsButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Uses the same orderType switch as onBindViewHolder; a null list for the active type
        // counts as zero rows.
        if ("1".equals(orderType)) {
            return vipOrderList != null ? vipOrderList.size() : 0;
        } else {
            return orderList != null ? orderList.size() : 0;
        }
    }

    private void openOrderDetail(OrderInfo.DataBean.RecordsBean order, OrderVipBean.DataBeanX.DataBean vipOrder) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CompanyOrderDetailActivity.class);
        // setFlags replaces any earlier flags before SINGLE_TOP is added, so a detail screen
        // already in the task is brought forward and reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("orede_name", tabFilter);
        // Every caller in this adapter passes one bean and null for the other, so exactly one
        // detail extra is attached.
        if (order != null) {
            intent.putExtra("order_detail_info", order);
        } else if (vipOrder != null) {
            intent.putExtra("order_vip_detail", vipOrder);
        }
        context.startActivity(intent);
    }

    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Looks up every view once per holder so that binds only set text, visibility and listeners;
     * the private fields stay reachable from the adapter because this is an inner class.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView storeNameText;// 店铺名称
        public TextView orderStatusText;// 订单状态
        public ImageView storeIcon;// 进店图标
        public LinearLayout mainLayout;// 主布局
        TextView detailsButton;// 订单详情
        public TextView priceText;// 价格
        public TextView priceTypeText;// 价格类型
        public TextView productCountText;// 商品数量
        public LinearLayout bottomButtonLayout;// 底部相应按钮布局
        public TextView cancelOrderButton;// 取消订单
        public TextView payOrderButton;// 去付款
        public TextView cancelButton;// 取消
        public TextView confirmReceiveButton;// 确认收货
        public TextView buyAgainButton;// 再次购买
        public TextView logisticsButton;// 物流追踪
        public TextView afterSaleButton;// 售后
        public TextView commentButton;// 评价
        public TextView refundButton;// 退款
        public TextView deleteOrderButton;// 删除订单
        public TextView invoiceViewButton;// 查看发票
        public TextView remainTimeText;// 剩余时间
        public TextView typeText;
        private TextView refundTextView;// 退款中  ,已退款
        private TextView refundStateText;// 退款状态
        private TextView refundLogisticsButton;// 退款物流
        private TextView freightText;// 运费
        public View dividerLine;// 分割线
        public ImageView deleteIcon;// 删除图标
        public RecyclerView goodsRecyclerView;// 订单商品显示
        private TextView invoiceButton;// 开发票
        private TextView afterSaleText;// 售后状态
        private TextView auditProcessText;// 审核流程

        public OrderViewHolder(View itemView) {
            super(itemView);
            storeNameText = itemView.findViewById(R.id.tv_order_store_name);
            orderStatusText = itemView.findViewById(R.id.tv_order_type);
            storeIcon = itemView.findViewById(R.id.iv_goto_store_icon);
            mainLayout = itemView.findViewById(R.id.main_layout);
            invoiceButton = itemView.findViewById(R.id.tv_make_invoice);// 开发票
            afterSaleText = itemView.findViewById(R.id.tv_shouhou_state);// 售后状态
            auditProcessText = itemView.findViewById(R.id.tv_audit_process);// 审核流程
            priceText = itemView.findViewById(R.id.tv_price);
            priceTypeText = itemView.findViewById(R.id.tv_price_type);
            productCountText = itemView.findViewById(R.id.tv_prodcut_count);
            bottomButtonLayout = itemView.findViewById(R.id.ll_btn_bottom_parent);
            cancelOrderButton = itemView.findViewById(R.id.tv_cancel_order);
            payOrderButton = itemView.findViewById(R.id.tv_pay_order);
            cancelButton = itemView.findViewById(R.id.tv_cancel);
            confirmReceiveButton = itemView.findViewById(R.id.tv_confirm_receive);
            buyAgainButton = itemView.findViewById(R.id.tv_buy_again);
            logisticsButton = itemView.findViewById(R.id.tv_chakan_wuliu);
            afterSaleButton = itemView.findViewById(R.id.tv_shouhou);
            commentButton = itemView.findViewById(R.id.tv_goto_comment);
            refundButton = itemView.findViewById(R.id.tv_tuikuan);
            deleteOrderButton = itemView.findViewById(R.id.tv_delete_order);
            invoiceViewButton = itemView.findViewById(R.id.tv_chakan_fapiao);
            remainTimeText = itemView.findViewById(R.id.tv_order_remain_time);
            typeText = itemView.findViewById(R.id.tv_type_2);
            dividerLine = itemView.findViewById(R.id.view_line);
            deleteIcon = itemView.findViewById(R.id.iv_delete_icon);
            goodsRecyclerView = itemView.findViewById(R.id.recyclerview_order_inner_good_view);

            refundTextView = itemView.findViewById(R.id.tv_refund_text);
            refundStateText = itemView.findViewById(R.id.tv_refund_state);
            refundLogisticsButton = itemView.findViewById(R.id.tv_refund_logist);
            freightText = itemView.findViewById(R.id.tv_yunfei);
            detailsButton = itemView.findViewById(R.id.tv_order_details);
        }
    }
}
