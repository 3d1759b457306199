/*
 * Shows goods in a RecyclerView, one card each with image, name, store flag, prices and a discount
 * badge. setGoods swaps the list and redraws every card. Binding builds the image URL and picks
 * the flag from the store id. It shows the price and discount only when UserStore reports a saved
 * user. Tapping a card opens the goods detail screen, with fast repeat taps ignored.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Model.ZoneGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ClickUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.PriceCalculator;

import java.math.RoundingMode;
import java.util.List;

public class ZoneGoodAdapter extends RecyclerView.Adapter<ZoneGoodAdapter.GoodViewHolder> {

    /**
     * Used for inflating, image loading and starting the detail screen. startActivity is called
     * without FLAG_ACTIVITY_NEW_TASK, so this should be an Activity context.
     */
    private Context context;
    private List<ZoneGoodInfo.DataBean> goods;

    public ZoneGoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    /**
     * Keeps the caller's list reference; a null list gives a count of zero.
     */
    public void setGoods(List<ZoneGoodInfo.DataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_good_view, viewGroup, false);
        return new GoodViewHolder(inflate);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull GoodViewHolder goodViewHolder, int i) {
        ZoneGoodInfo.DataBean good = goods.get(i);
        // Stays empty when the goods have no image, and that empty string is still handed to
        // ImageLoader.
        String goodImage = "";
        if (good.getGoodsImage() != null) {
            // Any value containing "http" is used as-is; anything else is treated as a path and
            // prefixed with a fixed host.
            if (good.getGoodsImage().contains("http")) {
                goodImage = good.getGoodsImage();
            } else {
                goodImage = "https://shop.example" + good.getGoodsImage();
            }
        }
        ImageLoader.load(context ,goodImage,goodViewHolder.goodImage);

        // Stores 1 and 2 show a fixed flag and hide the store info. Stores 20 and above hide the
        // flag and show the store info. Any other id changes neither view, so a recycled row keeps
        // whatever it showed before.
        if (good.getStoreId() == 1) {
            goodViewHolder.storeInfo.setVisibility(View.GONE);
            goodViewHolder.flagIcon.setVisibility(View.VISIBLE);
            goodViewHolder.flagIcon.setImageResource(R.drawable.jd_flag_icon);
        } else if (good.getStoreId() == 2) {
            goodViewHolder.storeInfo.setVisibility(View.GONE);
            goodViewHolder.flagIcon.setVisibility(View.VISIBLE);
            goodViewHolder.flagIcon.setImageResource(R.drawable.suning_logo);
        } else if (good.getStoreId() >= 20) {
            goodViewHolder.storeInfo.setVisibility(View.VISIBLE);
            goodViewHolder.flagIcon.setVisibility(View.GONE);
        }

        // Without a saved user, the discount branch below is skipped, so the discount label and
        // text keep whatever a recycled card last showed.
        if (UserStore.hasSavedUser()) {
            // Divides the e-buy price by the official price at scale 2 with floor rounding, then
            // multiplies by 10 to get a discount rate: a ratio of 0.85 gives 8.5.
            double price = PriceCalculator.divide(good.getEBuyPrice(), good.getGwPrice(), 2, RoundingMode.FLOOR);
            double discountRate = PriceCalculator.multiply(10d, price);

            // A ratio of 1.00 gives 10.0 and hides the badge, so goods not cheaper than the
            // official price show no discount.
            if (discountRate > 9.99) {
                goodViewHolder.discountRateParent.setVisibility(View.GONE);
            } else {
                goodViewHolder.discountRateParent.setVisibility(View.VISIBLE);
            }
            // A zero rate leaves the badge visible, because 0 is not above 9.99, but shows the
            // "热销中" label with an empty number.
            if (discountRate == 0) {
                goodViewHolder.discountLabel.setText("热销中");
                goodViewHolder.discountText.setText("");
            } else {
                goodViewHolder.discountLabel.setText("折");
                // String.valueOf on the double shows the rate with at least one decimal, for
                // example "8.5".
                goodViewHolder.discountText.setText(String.valueOf(discountRate));
            }

            // 显示价格等信息
            goodViewHolder.priceTag.setVisibility(View.VISIBLE);
            // These views are restored here because the logged-out branch hides them and holders
            // are recycled.
            goodViewHolder.priceMarkView.setVisibility(View.VISIBLE);
            goodViewHolder.price.setVisibility(View.VISIBLE);
            goodViewHolder.rateLine.setVisibility(View.VISIBLE);

        } else {

            // INVISIBLE keeps the price tag's space in the layout, while GONE collapses the other
            // views.
            goodViewHolder.priceTag.setVisibility(View.INVISIBLE);
            goodViewHolder.priceMarkView.setVisibility(View.GONE);
            goodViewHolder.price.setVisibility(View.GONE);
            goodViewHolder.discountRateParent.setVisibility(View.GONE);
            goodViewHolder.rateLine.setVisibility(View.GONE);

        }

        goodViewHolder.goodName.setText(good.getGoodsName());
        // The price text is set for every card; logged-out users don't see it only because the
        // logged-out branch hid the view.
        goodViewHolder.price.setText(AppUtils.formatMoney(good.getEBuyPrice()));
        // The official price is prefixed with a yuan sign and shown whether or not a user is
        // saved.
        goodViewHolder.officialPrice.setText("¥" + AppUtils.formatMoney(good.getGwPrice()));
        goodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils judges too soon after the previous one returns without
                // opening anything.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, GoodDetailActivity.class);
                // The detail screen receives the goods id under the key "good_id".
                intent.putExtra("good_id", good.getGoodsId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView goodImage;
        private TextView goodName;
        private TextView priceTag;
        private TextView priceMarkView;
        private TextView price;
        private ImageView flagIcon;
        private TextView officialPrice;
        private TextView storeInfo;
        private TextView discountText;
        private LinearLayout discountRateParent;
        private View rateLine;
        private TextView discountLabel;

        GoodViewHolder(@NonNull View itemView) {
            super(itemView);

            goodImage = itemView.findViewById(R.id.iv_good_pic);
            goodName = itemView.findViewById(R.id.tv_good_name);
            priceTag = itemView.findViewById(R.id.tv_price_text);
            priceMarkView = itemView.findViewById(R.id.tv_good_price_mark);
            flagIcon = itemView.findViewById(R.id.iv_good_flag_icon);
            price = itemView.findViewById(R.id.tv_good_price);
            officialPrice = itemView.findViewById(R.id.tv_official_price);
            storeInfo = itemView.findViewById(R.id.tv_store_info);
            discountText = itemView.findViewById(R.id.tv_discount);
            discountRateParent = itemView.findViewById(R.id.ll_discount_rate_parent);
            rateLine = itemView.findViewById(R.id.view_rate_line);
            discountLabel = itemView.findViewById(R.id.tv_discount_text);
        }
    }
}
