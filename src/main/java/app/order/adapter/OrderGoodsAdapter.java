/*
 * Shows the goods of an order, taken either from an order-list record (setRecordGoods) or from the
 * order detail (setDetailGoods). Record goods win when both are set. The two bind branches fill
 * name, spec, count, formatted price, picture and error notice the same way, and both hide the
 * divider on the last row. They differ in what a tap sends to the goods detail screen. Taps open
 * that screen only while clickable is true.
 */
package app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.Model.OrderInfo;
import com.dorsalix.gel.Model.OrderVipBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.OrderGoodsViewHolder> {
    private Context context;
    /**
     * Detail goods. They are used only while recordGoods is null.
     */
    private List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> detailGoods;
    /**
     * Record goods. When non-null they define both the row count and the data that is bound.
     */
    private List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> recordGoods;
    private List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goodsList;
    private OrderVipBean.DataBeanX.DataBean vipInfo;
    /**
     * Supplies the project id, name and number placed on the intent for record-goods taps. It is
     * read when a row is tapped, not when the row is bound.
     */
    private OrderDetailInfo.DataBean.ChildrenOrderDOBean childOrder;
    private int position;
    private boolean showing = false;
    private String orderNo;
    private String extraText = "";
    /**
     * A boxed Boolean. The check uses Boolean.TRUE.equals, so null counts as not clickable.
     */
    private Boolean clickable = true;


    public OrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setChildOrder(OrderDetailInfo.DataBean.ChildrenOrderDOBean childOrder) {
        this.childOrder = childOrder;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setRecordGoods(List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> recordGoods) {
        this.recordGoods = recordGoods;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        // Same precedence as onBindViewHolder: record goods first, then detail goods, otherwise
        // zero.
        if(recordGoods != null) return recordGoods.size();
        else if (detailGoods != null) return detailGoods.size();
        return 0;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDetailGoods(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> detailGoods) {
        this.detailGoods = detailGoods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_good_info, parent, false);
        return new OrderGoodsViewHolder(view);
    }

    public void setGoodsList(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setVipInfo(OrderVipBean.DataBeanX.DataBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * No notify is sent, so the change reaches only rows bound after this call. Rows already on
     * screen keep their state until they are rebound.
     */
    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderGoodsViewHolder holder, int position) {
        if (recordGoods != null) {
            final OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData recordsBean = recordGoods.get(position);
            // Starts empty, so a null image path passes an empty address to ImageLoader instead of
            // a prefixed one.
            String url = "";
            if (recordsBean.getGoodsImage() != null) {
                // Addresses containing "http" are used unchanged. Relative paths get the mall host
                // prefix.
                if (recordsBean.getGoodsImage().contains("http")) {
                    url = recordsBean.getGoodsImage();
                } else {
                    url = "https://mall.example" + recordsBean.getGoodsImage();
                }
            }

            String errorInfo = recordsBean.strError;
            // Both a null and an empty error text hide the notice. The visibility is set in both
            // cases so recycled holders stay correct.
            if (errorInfo == null || "".equals(errorInfo)) {
                // 没有错误提示，隐藏掉
                holder.errorText.setVisibility(View.GONE);
            } else {
                // 有提示，显示出来
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(recordsBean.strError);
            }

            ImageLoader.load(context, url, holder.goodPicture);

            String spec = recordsBean.getGoodsSpecification();
            // The spec is cleared when missing, so a recycled holder does not keep an earlier
            // row's spec.
            if (spec!= null && !"".equals(spec)) {
                holder.introText.setText(spec);
            } else {
                holder.introText.setText("");
            }
            holder.nameText.setText(recordsBean.getGoodsName());
            holder.countText.setText("X" + recordsBean.getGoodsCount());
            // A price that is null or not numeric makes Double.valueOf throw, and the exception
            // leaves onBindViewHolder.
            holder.priceText.setText(AppUtils.formatMoney(Double.valueOf(recordsBean.getGoodsPrice())));

            // When clickable, the listener is set again on each bind so it captures this row's
            // goods. When not clickable, the layout is only disabled, which stops it from
            // delivering clicks.
            if (Boolean.TRUE.equals(clickable)) {
                holder.infoLayout.setEnabled(true);
                holder.infoLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("good_id", recordsBean.getGoodsId());
                    // childOrder is dereferenced when the row is tapped. A tap before
                    // setChildOrder has been called throws NullPointerException.
                    intent.putExtra("project_id", childOrder.getProjectId());
                    intent.putExtra("project_name", childOrder.getProjectName());
                    intent.putExtra("project_no", childOrder.getProjectNo());
                    context.startActivity(intent);
                });
            }
            else {
                holder.infoLayout.setEnabled(false);
            }

            // The last row hides its divider and every other row shows it. Setting both states
            // keeps recycled holders correct.
            if (recordGoods.size() - 1 == position) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Reached whenever recordGoods is null. getItemCount returns a positive count in that
            // case only when detailGoods is set, so detailGoods is non-null here.
            final OrderDetailInfo.DataBean.OrderGoodsDOListBean orderGoods = detailGoods.get(position);
            String url = "";

            if (orderGoods.getGoodsImg() != null) {
                if (orderGoods.getGoodsImg().contains("http")) {
                    url = orderGoods.getGoodsImg();
                } else {
                    url = "https://mall.example" + orderGoods.getGoodsImg();
                }
            }

            String errorInfo = orderGoods.strError;
            if (errorInfo == null || "".equals(errorInfo)) {
                // 没有错误提示，隐藏掉
                holder.errorText.setVisibility(View.GONE);
            } else {
                // 有提示，显示出来
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(orderGoods.strError);
            }

            ImageLoader.load(context, url, holder.goodPicture);

            String spec = orderGoods.getGoodsSpecification();
            if (spec!= null && !"".equals(spec)) {
                holder.introText.setText(spec);
            } else {
                holder.introText.setText("");
            }
            holder.nameText.setText(orderGoods.getGoodsName());
            holder.countText.setText("X" + orderGoods.getGoodsCount());
            holder.priceText.setText(AppUtils.formatMoney(Double.valueOf(orderGoods.getGoodsPrice())));

            if (Boolean.TRUE.equals(clickable)) {
                holder.infoLayout.setEnabled(true);
                holder.infoLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    // The goods id is parsed with Integer.valueOf, so the extra is an Integer, and
                    // a non-numeric id throws at tap time. No project fields are sent from this
                    // branch.
                    intent.putExtra("good_id", Integer.valueOf(orderGoods.getGoodsId()));
                    context.startActivity(intent);
                });
            }
            else {
                holder.infoLayout.setEnabled(false);
            }

            if (detailGoods.size() - 1 == position) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodPicture;
        public TextView nameText;
        public TextView countText;
        public TextView introText;
        public TextView priceText;
        private TextView errorText;
        View divider;
        private TextView applyAgainText;
        private TextView returnText;

        /**
         * The row area whose enabled state and click listener decide whether a tap opens the goods
         * detail screen.
         */
        RelativeLayout infoLayout;

        public OrderGoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            returnText = itemView.findViewById(R.id.tv_return);
            goodPicture = itemView.findViewById(R.id.iv_order_good_pic);

            priceText = itemView.findViewById(R.id.tv_single_good_price);
            countText = itemView.findViewById(R.id.tv_good_num);
            introText = itemView.findViewById(R.id.tv_good_intro);
            nameText = itemView.findViewById(R.id.tv_good_name);
            errorText = itemView.findViewById(R.id.tv_error_info);
            infoLayout = itemView.findViewById(R.id.layout_good_info);

            divider = itemView.findViewById(R.id.item_order_good_view);
            applyAgainText = itemView.findViewById(R.id.tv_apply_again);
        }
    }
}
