/*
 * Shows goods rows: setGoods stores the list and refreshes, and onBindViewHolder fills each row
 * with image, name, prices, a store badge and a discount badge, then wires a click that opens
 * GoodDetailActivity with the goods id. Price and discount views depend on whether UserStore has a
 * saved user, and a later payment-method step overrides some of those visibility settings, so the
 * order of steps in the bind matters. Each view holder remembers the price label from its layout
 * so a recycled row can restore it after showing points.
 */
package e.j.a.a.goodsadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Model.EquipmentListBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.PriceCalculator;

import java.math.RoundingMode;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodViewHolder> {

    private List<EquipmentListBean.DataBean.DataBeanX> goods;
    private Context context;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; setGoods keeps the passed reference rather than a copy.
        return goods == null ? 0 : goods.size();
    }

    public void setGoods(List<EquipmentListBean.DataBean.DataBeanX> goods){
        this.goods = goods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_good_view, parent, false);
        return new GoodViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GoodViewHolder holder, int position) {
        // Guards against a bind arriving while no list has been set.
        if (goods != null) {

            final EquipmentListBean.DataBean.DataBeanX item = goods.get(position);

            if (item.getGoodsImage() != null) {
                // Values containing "http" load as given; others are treated as paths and appended
                // to the fixed store base URL. A null image loads nothing.
                if (item.getGoodsImage().contains("http")) {
                    ImageLoader.load(context, item.getGoodsImage(), holder.goodsImage);
                } else {
                    ImageLoader.load(context, "https://store.example" + item.getGoodsImage(), holder.goodsImage);
                }
            }
            // Member price and discount badge are shown only when a saved user exists; otherwise
            // all four price-related views are hidden.
            if (UserStore.hasSavedUser()) {
                holder.priceText.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                // The VIP-to-official price ratio is requested at scale 2 rounded down, then
                // multiplied by ten into a discount figure: a ratio of 0.85 gives 8.5.
                double vipPrice = PriceCalculator.divide(Double.valueOf(item.getAprice()), Double.valueOf(item.getGwPrice()), 2, RoundingMode.FLOOR);
                double rate = PriceCalculator.multiply(10.0, vipPrice);
                // A figure above 9.999 means no real discount, for example a ratio of 1.00 gives
                // 10.0, so the badge is hidden.
                if (rate > 9.999) {
                    holder.discountRateParent.setVisibility(View.GONE);
                } else {
                    holder.discountRateParent.setVisibility(View.VISIBLE);
                }
                // A figure of exactly 0 shows a fixed text instead of a number and clears the
                // digits view.
                if (rate == 0) {
                    holder.discountText.setText("热销中");
                    holder.discount.setText("");
                } else {
                    holder.discountText.setText("折");
                    holder.discount.setText(String.valueOf(rate));
                }
                holder.rateLine.setVisibility(View.VISIBLE);

            } else {
                holder.priceText.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.discountRateParent.setVisibility(View.GONE);
                holder.rateLine.setVisibility(View.GONE);
            }


            //storeId = 1 京东，storeId = 2 苏宁，storeId = 3 网易
            int storeId = item.getStoreId();
            // Store ids 1 to 3 show their logo and hide the store info; ids of 20 or more hide the
            // logo; ids 4 to 19 and below 1 leave both views as they were.
            if (storeId == 1) {
                holder.storeInfo.setVisibility(View.GONE);
                holder.flagIcon.setVisibility(View.VISIBLE);
                holder.flagIcon.setImageResource(R.drawable.jd_flag_icon);
            } else if (storeId == 2) {
                holder.storeInfo.setVisibility(View.GONE);
                holder.flagIcon.setVisibility(View.VISIBLE);
                holder.flagIcon.setImageResource(R.drawable.suning_logo);
            } else if (storeId == 3) {
                holder.flagIcon.setVisibility(View.VISIBLE);
                holder.flagIcon.setImageResource(R.drawable.ic_netease);
                holder.storeInfo.setVisibility(View.GONE);
            } else if (storeId >= 20) {
                holder.flagIcon.setVisibility(View.GONE);
            }

            // The VIP and official prices are filled in whether or not a user is logged in.
            holder.vipPrice.setText("VIP价:¥"+ AppUtils.formatMoney(Double.valueOf(item.getAprice())));

            // Written for every row, but points-paid rows replace this text below.
            holder.price.setText(AppUtils.formatMoney(Double.valueOf(item.getEbuyPrice())));

            holder.goodsName.setText(item.getGoodsName());

            holder.officialPrice.setText("¥" + AppUtils.formatMoney(Double.valueOf(item.getGwPrice())));

            int payMethod = item.getPayMethod();
            int integralCount = item.getIntegralCount();
            // This block runs after the price and discount logic, so its visibility settings are
            // the ones that take effect. For payMethod 2 the points count is shown even when
            // no user is logged in.
            if (payMethod == 2) {
                // Points-paid rows show the points count in the price slot and hide the official
                // price and the discount badge.
                holder.price.setText("" + integralCount);
                holder.officialPriceLayout.setVisibility(View.GONE);
                holder.discountRateParent.setVisibility(View.GONE);
                holder.priceText.setText("积分：");
                holder.price.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
            } else {
                holder.officialPriceLayout.setVisibility(View.VISIBLE);
                // Restores the label captured from the layout, since a recycled holder may still
                // carry the points label written above.
                holder.priceText.setText(holder.priceLabel);
            }




            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped by ClickUtils before any Intent is built.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Intent in = new Intent(context, GoodDetailActivity.class);
                    // The goods id travels to the detail screen under the "good_id" extra key.
                    in.putExtra("good_id", item.getGoodsId());
                    context.startActivity(in);
                }
            });
        }
    }

    /**
     * Caches the row's views plus the price label text taken from the freshly inflated layout.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView goodsImage;
        private TextView goodsName;
        private ImageView flagIcon;
        private TextView price;
        private TextView priceText;
        private TextView discountText;
        private TextView officialPrice;
        private TextView storeInfo;
        private TextView discount;
        private LinearLayout discountRateParent;
        private View rateLine;
        private AppCompatImageView outOfStock;
        private RelativeLayout container;
        private RelativeLayout officialPriceLayout;
        private TextView vipPrice;
        private CharSequence priceLabel;

        public GoodViewHolder(@NonNull View view) {
            super(view);
            goodsImage = view.findViewById(R.id.iv_good_pic);
            goodsName = view.findViewById(R.id.tv_good_name);
            flagIcon = view.findViewById(R.id.iv_good_flag_icon);
            price = view.findViewById(R.id.tv_good_price);
            priceText = view.findViewById(R.id.tv_price_text);
            // Captured before any bind changes the text, so it holds the layout's original label
            // used for rows that are not paid in points.
            priceLabel = priceText.getText();
            discountText = view.findViewById(R.id.tv_discount_text);
            officialPrice = view.findViewById(R.id.tv_official_price);
            storeInfo = view.findViewById(R.id.tv_store_info);
            discount = view.findViewById(R.id.tv_discount);
            discountRateParent = view.findViewById(R.id.ll_discount_rate_parent);
            rateLine = view.findViewById(R.id.view_rate_line);
            outOfStock = view.findViewById(R.id.iv_out_stock);
            container = view.findViewById(R.id.rl_container);
            officialPriceLayout = view.findViewById(R.id.rl_official_price);
            vipPrice = view.findViewById(R.id.tv_vip_price);
        }
    }

}
