/*
 * Lists the goods lines of an order from one of two sources: order items set with setOrderItems,
 * or cart records set with setCartItems. Whenever both are set, order items win, both in
 * getItemCount and in onBindViewHolder, so the two checks must keep the same order. Each branch
 * fills the same holder with store, name, count, spec, formatted prices, stock state, a picture
 * and an error notice. The picture address is made absolute when needed, and the notice is hidden
 * when the error text is empty. Only the cart branch hides the divider under the last row.
 */
package app.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CartListInfo;
import com.dorsalix.gel.Model.OrderCartInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.CartViewHolder> {

    private Context context;
    /**
     * Cart records. They are used only while orderItems is null.
     */
    private List<CartListInfo.DataBean.RecordsBean> cartItems;
    /**
     * Order items. When non-null they take priority over cartItems for both the count and the
     * binding.
     */
    private List<OrderCartInfo.DataBean> orderItems;

    public OrderCartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the cart records and redraws. This has no visible effect while orderItems is set,
     * because order items take priority.
     */
    public void setCartItems(List<CartListInfo.DataBean.RecordsBean> cartItems) {
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    public void setOrderItems(List<OrderCartInfo.DataBean> orderItems) {
        this.orderItems = orderItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Checks orderItems first, in the same order as onBindViewHolder. With both lists null the
        // adapter shows nothing.
        if(orderItems != null) {
            return orderItems.size();
        }
        else if(cartItems != null) {
            return cartItems.size();
        }
        return 0;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.orderproduct_item, parent, false);

        return new CartViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {

        if(orderItems != null) {
            final OrderCartInfo.DataBean cartInfo = orderItems.get(position);

            // A null store name hides the label; otherwise the name is shown after a fixed label
            // prefix. VISIBLE is set explicitly to undo a GONE left on a recycled holder.
            if(cartInfo.getStoreName() == null) {
                holder.storeNameText.setVisibility(View.GONE);
            }
            else {
                holder.storeNameText.setText("商家：" + cartInfo.getStoreName());
                holder.storeNameText.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(cartInfo.getGoodsName());
            // prop3 is written first. It is then overwritten by the formatted price when parsing
            // below succeeds, and again by the points text for points items.
            holder.priceText.setText(String.valueOf(cartInfo.getProp3()));
            holder.countText.setText("x" + cartInfo.getGoodsNumber());

            // 商品规格显示
            String specInfo = cartInfo.getSpecInfo();
            holder.specText.setText(specInfo);

            // Double.valueOf throws on a null or non-numeric value. The catch then leaves
            // priceText showing prop3 and leaves officialPriceText with whatever it showed before.
            try {
                String price = AppUtils.formatMoney(Double.valueOf(cartInfo.getGoodsServiceRelevance()));
                String officialPrice = AppUtils.formatMoney(Double.valueOf(cartInfo.getGoodsServiceDesc()));
                holder.priceText.setText(price);
                holder.officialPriceText.setText(officialPrice);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // 商品库存状态显示
            holder.stateText.setText(cartInfo.strStorage);

            String url;
            // A value containing "http" anywhere is used unchanged. Anything else, null included,
            // is appended to the mall host prefix.
            if (cartInfo.getGoodsImages() != null && cartInfo.getGoodsImages().contains("http")) {
                url = cartInfo.getGoodsImages();
            } else {
                url = "https://mall.example" + cartInfo.getGoodsImages();
            }

            ImageLoader.load(context, url, holder.goodPicture);

            // strError must be non-null here, or length() throws. Zero length hides the notice;
            // any other text is shown after a label prefix.
            if (cartInfo.strError.length() == 0) {
                holder.errorText.setVisibility(View.GONE);
            } else {
                holder.errorText.setText("提示：" + cartInfo.strError);
                holder.errorText.setVisibility(View.VISIBLE);
            }

            // Payment method "2" marks a points item, and its price line replaces the formatted
            // price. Example: prop3 10 and integralCount 200 give "10+200" followed by the points
            // label.
            if ("2".equals(cartInfo.getPayMethod())) {
                // 积分商品
                holder.priceText.setText(cartInfo.getProp3() + "+" + cartInfo.getIntegralCount() + "积分");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                    }
                }
            });
        }
        else if (cartItems != null) {
            final CartListInfo.DataBean.RecordsBean cartInfo = cartItems.get(position);
            // Unlike the order branch, the store name is set without a prefix or null check, and
            // its visibility is not changed here.
            holder.storeNameText.setText(cartInfo.getStoreName());
            holder.nameText.setText(cartInfo.getGoodsName());
            // The count uses an upper-case X, whereas the order branch uses a lower-case x.
            holder.countText.setText("X"+cartInfo.getGoodsCount());

            // 商品规格显示
            String specInfo = cartInfo.getGoodsSpecification();
            // The spec text is shown only when it is non-null and non-empty; otherwise it is cleared.
            if (specInfo!= null && !"".equals(specInfo)) {
                holder.specText.setText(specInfo);
            } else {
                holder.specText.setText("");
            }

            try {
                String price = AppUtils.formatMoney(Double.valueOf(cartInfo.getGoodsPrice()));
                String officialPrice = AppUtils.formatMoney(Double.valueOf(cartInfo.getGoodsOfficialWebsitePrice()));
                holder.priceText.setText(price);
                holder.officialPriceText.setText(officialPrice);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // 商品库存状态显示
            holder.stateText.setText(cartInfo.strStorage);

            String url;
            if (cartInfo.getGoodsImg() != null && cartInfo.getGoodsImg().contains("http")) {
                url = cartInfo.getGoodsImg();
            } else {
                url = "https://mall.example" + cartInfo.getGoodsImg();
            }

            ImageLoader.load(context, url, holder.goodPicture);

            if (cartInfo.strError.length() == 0) {
                holder.errorText.setVisibility(View.GONE);
            } else {
                holder.errorText.setText("提示：" + cartInfo.strError);
                holder.errorText.setVisibility(View.VISIBLE);
            }

            // The last cart row hides its divider and every other row shows it. Setting both
            // states keeps recycled holders correct in the middle of the list.
            if (position == cartItems.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) {
                    }
                }
            });
        }

    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodPicture;
        public TextView storeNameText;
        public TextView nameText;
        public TextView countText;
        public TextView specText;
        public TextView priceText;
        public TextView stateText;
        private TextView errorText;
        private View divider;

        private TextView officialPriceText;

        public CartViewHolder(View itemView) {
            super(itemView);

            goodPicture = itemView.findViewById(R.id.iv_good_pic);
            storeNameText = itemView.findViewById(R.id.tv_store_name);
            specText = itemView.findViewById(R.id.tv_good_intro);
            nameText = itemView.findViewById(R.id.tv_good_name);
            stateText = itemView.findViewById(R.id.tv_good_state);
            countText = itemView.findViewById(R.id.tv_count);
            priceText = itemView.findViewById(R.id.tv_price);
            errorText = itemView.findViewById(R.id.tv_good_error_notice);

            officialPriceText = itemView.findViewById(R.id.tv_official_price);
            divider = itemView.findViewById(R.id.tv_good_view);
        }
    }
}
