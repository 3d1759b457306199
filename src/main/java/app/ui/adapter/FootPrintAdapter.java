/*
 * Shows the browsing history as goods rows with price, discount, image and store badge.
 * setFootPrints replaces the list and redraws it. onBindViewHolder tags the delete icon with the
 * record itself and tags the whole row with the goods id as an Integer. One shared click handler
 * in the holder branches on the tag's type: it passes the record to the listener when the delete
 * icon is tapped and opens GoodDetailActivity when the row is tapped.
 */
package app.ui.adapter;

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

import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Model.BrowseRecord;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.PriceCalculator;

import java.math.RoundingMode;
import java.util.List;

public class FootPrintAdapter extends RecyclerView.Adapter<FootPrintAdapter.FootPrintViewHolder> {

    public interface OnFootPrintClickListener{
        void onFootPrintClick(BrowseRecord.DataBeanX.DataBean footPrint);
    }

    private Context context;
    private List<BrowseRecord.DataBeanX.DataBean> footPrints;
    private OnFootPrintClickListener listener;

    public FootPrintAdapter(Context context, OnFootPrintClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list has been set.
        return footPrints==null ? 0 :footPrints.size();
    }

    public void setFootPrints(List<BrowseRecord.DataBeanX.DataBean> footPrints) {
        this.footPrints = footPrints;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FootPrintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_foot_print_view,parent,false);
        return new FootPrintViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FootPrintViewHolder holder, int position) {
        BrowseRecord.DataBeanX.DataBean footPrint = footPrints.get(position);
        holder.nameText.setText(footPrint.getGoodsname());
        // Both prices are turned into Double and formatted with a yuan sign; the official price is
        // the one the discount is measured against.
        holder.priceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(footPrint.getGoodsPrice())));
        holder.officialPriceText.setText("¥" + AppUtils.formatMoney(Double.valueOf(footPrint.getGoodsGwPrice())));
        // Discount is shown in the 折 notation, in tenths of the full price. The code takes the
        // ratio of price to official price, asked for at two places rounded toward floor, and
        // multiplies it by 10. For 45 and 60 the ratio is 0.75, so the label reads 7.5.
        double divide = PriceCalculator.divide(Double.valueOf(footPrint.getGoodsPrice()), Double.valueOf(footPrint.getGoodsGwPrice()), 2, RoundingMode.FLOOR);
        double price = PriceCalculator.multiply(10.0, divide);
        // A ratio of 1 or more gives 10 or above and hides the discount badge, so goods at full
        // price show none, while 0.99 still shows 9.9.
        if(price > 9.99){
            holder.discountLayout.setVisibility(View.GONE);
        }else{
            holder.discountLayout.setVisibility(View.VISIBLE);
        }
        // A ratio that floors to 0, such as 0.4 against 100, shows 热销中 with no number in place of
        // 0折.
        if (price == 0){
            holder.discountTagText.setText("热销中");
            holder.discountText.setText("");
        }else{
            holder.discountTagText.setText("折");
            holder.discountText.setText(String.valueOf(price));
        }
        String picUrl;
        // A null image gives an empty URL, and a value containing http is used as is. Anything
        // else gets the mall host in front.
        if(footPrint.getGoodsImg() != null){
            if(footPrint.getGoodsImg().contains("http")){
                picUrl =  footPrint.getGoodsImg();
            }else{
                picUrl = "https://mall.example" + footPrint.getGoodsImg();
            }
        }else{
            picUrl = "";
        }
        ImageLoader.load(context, picUrl, holder.goodImage);
        // Store ids 1 and 2 each show their own brand flag and hide the store text; any other id
        // shows the text and hides the flag. Every branch sets both views because the holder may
        // come from a row of another store.
        if("1".equals(footPrint.getStoreId())){
            holder.storeInfoText.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.jd_flag_icon);
        }else if("2".equals(footPrint.getStoreId())){
            holder.storeInfoText.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.suning_logo);
        }else{
            holder.storeInfoText.setVisibility(View.VISIBLE);
            holder.flagIcon.setVisibility(View.GONE);
        }
        // The two tags have different types, and that is how the shared click handler tells a
        // delete-icon tap from a row tap.
        holder.deleteIcon.setTag(footPrint);
        holder.itemView.setTag(Integer.valueOf(footPrint.getGoodsid()));
    }

    class FootPrintViewHolder extends RecyclerView.ViewHolder{
        private ImageView goodImage,deleteIcon;
        private  TextView  nameText,priceText,storeInfoText;
        private  TextView officialPriceText,discountText,discountTagText;
        private ImageView flagIcon;
        private LinearLayout discountLayout;
        public FootPrintViewHolder(@NonNull View itemView) {
            super(itemView);
            discountTagText = itemView.findViewById(R.id.tv_discount_text);
            goodImage = itemView.findViewById(R.id.iv_good_pic);
            priceText = itemView.findViewById(R.id.tv_good_price);
            nameText = itemView.findViewById(R.id.tv_good_name);
            deleteIcon = itemView.findViewById(R.id.iv_delete_icon);
            discountText = itemView.findViewById(R.id.tv_discount);
            officialPriceText = itemView.findViewById(R.id.tv_official_price);
            storeInfoText = itemView.findViewById(R.id.tv_store_info);
            flagIcon = itemView.findViewById(R.id.iv_good_flag_icon);
            discountLayout = itemView.findViewById(R.id.ll_discount_rate_parent);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A view clicked before its first bind has no tag and is ignored. A tag is
                    // either a record or an Integer, never both, so each click takes one branch.
                    Object object = v.getTag();
                    if(object == null){
                        return;
                    }
                    if(object instanceof BrowseRecord.DataBeanX.DataBean){
                        BrowseRecord.DataBeanX.DataBean footPrint = (BrowseRecord.DataBeanX.DataBean) object;
                        listener.onFootPrintClick(footPrint);
                    }
                    if(object instanceof Integer){
                        int goodId = (Integer) object;
                        // The detail screen receives the goods id as an int extra named good_id.
                        Intent intent1 = new Intent(context, GoodDetailActivity.class);
                        intent1.putExtra("good_id",goodId);
                        context.startActivity(intent1);
                    }
                }
            };
            deleteIcon.setOnClickListener(onClickListener);
            itemView.setOnClickListener(onClickListener);
        }
    }

}
