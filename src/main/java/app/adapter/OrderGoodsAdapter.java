/*
 * Renders the goods lines of an order in a RecyclerView from one of two list shapes: rows from an
 * order listing (setOrderGoodsList) or goods of an order detail (setDetailGoodsList). The listing
 * list takes priority in both getItemCount and onBindViewHolder, so while it is non-null the
 * detail list is ignored. Each row shows picture, name, specification, an "X" count, the formatted
 * price and an optional error line, and hides the divider under the last row. The clickable flag
 * decides whether a row's info area reacts to taps. In the detail shape a tap opens the goods
 * detail screen for that goods id.
 */
package app.adapter;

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

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.OrderGoodViewHolder> {
    private OrderDetailInfo.DataBean.ChildrenOrderDOBean childOrder;
    private boolean editable = false;
    /**
     * Read by the count and bind methods only while orderGoodsList is null.
     */
    private List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> detailGoodsList;
    private List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goodsList;
    private Context context;
    private String orderNo;
    /**
     * When non-null, drives both the row count and the binding, overriding detailGoodsList.
     */
    private List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> orderGoodsList;
    private int selectedPosition;
    private String text = "";
    private OrderVipBean.DataBeanX.DataBean vipBean;
    /**
     * Boxed flag compared with Boolean.TRUE, so a null value counts as not clickable.
     */
    private Boolean clickable = true;

    /**
     * The context is kept for inflating rows, loading images and starting the goods detail screen.
     */
    public OrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setChildOrder(OrderDetailInfo.DataBean.ChildrenOrderDOBean bean) {
        this.childOrder = bean;
    }

    public void setText(String str) {
        this.text = str;
    }

    /**
     * Setting a non-null list switches the adapter to the listing shape until it is set back to
     * null.
     */
    public void setOrderGoodsList(List<OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData> list) {
        this.orderGoodsList = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Applies the same priority as binding: the listing list first, then the detail list,
     * otherwise no rows.
     */
    @Override
    public int getItemCount() {
        if (this.orderGoodsList != null) {
            return this.orderGoodsList.size();
        }
        if (this.detailGoodsList != null) {
            return this.detailGoodsList.size();
        }
        return 0;
    }

    public void setOrderNo(String str) {
        this.orderNo = str;
    }

    public void setDetailGoodsList(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> list) {
        this.detailGoodsList = list;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public OrderGoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the stored context rather than the parent's, without attaching, as
        // RecyclerView requires.
        return new OrderGoodViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_good_info, viewGroup, false));
    }

    public void setGoodsList(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> list) {
        this.goodsList = list;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setVipBean(OrderVipBean.DataBeanX.DataBean bean) {
        this.vipBean = bean;
    }

    public void setClickable(Boolean bool) {
        this.clickable = bool;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderGoodViewHolder orderGoodViewHolder, int position) {
        // This branch order must match getItemCount, so that positions index into the same list
        // that was counted.
        if (this.orderGoodsList != null) {
            final OrderInfo.DataBean.RecordsBean.OrderGoodsBodyData orderGoodsBodyData = this.orderGoodsList.get(position);
            // Paths containing "http" are used as they are, other paths get a fixed image host
            // prepended, and a null path becomes an empty string for the loader. For example,
            // "/a.png" becomes the host followed by "/a.png".
            String goodsImage = orderGoodsBodyData.getGoodsImage() != null ? orderGoodsBodyData.getGoodsImage().contains("http") ? orderGoodsBodyData.getGoodsImage() : "https://images.example" + orderGoodsBodyData.getGoodsImage() : "";
            // The error line shows only for non-empty text. Otherwise it is set to GONE so that a
            // recycled row does not keep an earlier message.
            if (orderGoodsBodyData.strError != null && !"".equals(orderGoodsBodyData.strError)) {
                orderGoodViewHolder.errorView.setVisibility(View.VISIBLE);
                orderGoodViewHolder.errorView.setText(orderGoodsBodyData.strError);
            } else {
                orderGoodViewHolder.errorView.setVisibility(View.GONE);
            }
            ImageLoader.load(this.context, goodsImage, orderGoodViewHolder.picView);
            String goodsSpecification = orderGoodsBodyData.getGoodsSpecification();
            if (goodsSpecification != null && !"".equals(goodsSpecification)) {
                orderGoodViewHolder.specView.setText(goodsSpecification);
            } else {
                // Text is cleared explicitly so that a recycled view does not show the previous
                // row's specification.
                orderGoodViewHolder.specView.setText("");
            }
            orderGoodViewHolder.nameView.setText(orderGoodsBodyData.getGoodsName());
            TextView textView = orderGoodViewHolder.countView;
            textView.setText("X" + orderGoodsBodyData.getGoodsCount());
            orderGoodViewHolder.priceView.setText(AppUtils.formatMoney(Double.valueOf(orderGoodsBodyData.getGoodsPrice())));
            // The enabled state is set on every bind because a recycled row keeps whatever state
            // it last had.
            if (Boolean.TRUE.equals(this.clickable)) {
                orderGoodViewHolder.infoLayout.setEnabled(true);
                orderGoodViewHolder.infoLayout.setOnClickListener(view -> {
                });
            } else {
                orderGoodViewHolder.infoLayout.setEnabled(false);
            }
            // Only the last row hides its divider. With three goods, position 2 hides it while
            // positions 0 and 1 show it.
            if (this.orderGoodsList.size() - 1 == position) {
                orderGoodViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                orderGoodViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached only when the listing list is null. The detail list is then non-null, since
            // getItemCount returned a non-zero count from it.
            final OrderDetailInfo.DataBean.OrderGoodsDOListBean orderGoodsDOListBean = this.detailGoodsList.get(position);
            String goodsImg = orderGoodsDOListBean.getGoodsImg() != null ? orderGoodsDOListBean.getGoodsImg().contains("http") ? orderGoodsDOListBean.getGoodsImg() : "https://images.example" + orderGoodsDOListBean.getGoodsImg() : "";
            if (orderGoodsDOListBean.strError != null && !"".equals(orderGoodsDOListBean.strError)) {
                orderGoodViewHolder.errorView.setVisibility(View.VISIBLE);
                orderGoodViewHolder.errorView.setText(orderGoodsDOListBean.strError);
            } else {
                orderGoodViewHolder.errorView.setVisibility(View.GONE);
            }
            ImageLoader.load(this.context, goodsImg, orderGoodViewHolder.picView);
            String goodsSpecification = orderGoodsDOListBean.getGoodsSpecification();
            if (goodsSpecification != null && !"".equals(goodsSpecification)) {
                orderGoodViewHolder.specView.setText(goodsSpecification);
            } else {
                orderGoodViewHolder.specView.setText("");
            }
            orderGoodViewHolder.nameView.setText(orderGoodsDOListBean.getGoodsName());
            TextView textView = orderGoodViewHolder.countView;
            textView.setText("X" + orderGoodsDOListBean.getGoodsCount());
            orderGoodViewHolder.priceView.setText(AppUtils.formatMoney(Double.valueOf(orderGoodsDOListBean.getGoodsPrice())));
            if (Boolean.TRUE.equals(this.clickable)) {
                orderGoodViewHolder.infoLayout.setEnabled(true);
                orderGoodViewHolder.infoLayout.setOnClickListener(view -> {
                    // A tap opens the goods detail screen, passing the goods id as an Integer
                    // extra under "good_id".
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("good_id", Integer.valueOf(orderGoodsDOListBean.getGoodsId()));
                    context.startActivity(intent);
                });
            } else {
                orderGoodViewHolder.infoLayout.setEnabled(false);
            }
            if (this.detailGoodsList.size() - 1 == position) {
                orderGoodViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                orderGoodViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the views of one goods row, looked up once when the row is inflated and reused on
     * every rebind.
     */
    class OrderGoodViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView priceView;
        public TextView countView;
        public TextView specView;
        public TextView nameView;
        private TextView errorView;
        RelativeLayout infoLayout;
        View dividerView;
        private TextView reapplyView;
        private TextView returnView;

        public OrderGoodViewHolder(@NonNull View view) {
            super(view);
            this.returnView = view.findViewById(R.id.tv_return);
            this.picView = view.findViewById(R.id.iv_order_good_pic);
            this.priceView = view.findViewById(R.id.tv_single_good_price);
            this.countView = view.findViewById(R.id.tv_good_num);
            this.specView = view.findViewById(R.id.tv_good_intro);
            this.nameView = view.findViewById(R.id.tv_good_name);
            this.errorView = view.findViewById(R.id.tv_error_info);
            this.infoLayout = view.findViewById(R.id.layout_good_info);
            this.dividerView = view.findViewById(R.id.item_order_good_view);
            this.reapplyView = view.findViewById(R.id.tv_apply_again);
        }
    }
}
