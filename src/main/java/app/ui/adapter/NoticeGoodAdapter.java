/*
 * Lists the goods the user is watching, with price, discount and store badge, plus an optional
 * selection mode that puts a checkbox on each row. Selection is kept on each goods bean in
 * isSelected rather than in the views, so it survives row recycling. A checkbox tap flips that
 * flag, redraws all rows and calls checkAllSelected, which tells the CartCheckListener whether
 * every item is now selected. getSelectedGoodIds later reads the same flags to build the id list
 * for the caller.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.CartCheckListener;

import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Model.NoticeGoodInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.PriceCalculator;
import com.dorsalix.gel.Tools.RoundedCornerHelper;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class NoticeGoodAdapter extends RecyclerView.Adapter<NoticeGoodAdapter.NoticeGoodViewHolder> {
    private Context context;
    private List<NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean> notices;
    /**
     * Read only during binding, so a change shows or hides the checkboxes only on rows bound
     * afterwards.
     */
    private boolean selectMode = false;
    private CartCheckListener listener;
    /**
     * Filled only by getSelectedGoodIds, which clears and rebuilds it on each call, so it mirrors
     * the selection at the time of that call.
     */
    private List<NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean> selectedGoods;

    public NoticeGoodAdapter(Context context, CartCheckListener listener) {
        this.context = context;
        this.listener = listener;
        selectedGoods = new ArrayList<>();
    }

    /**
     * An empty or unset list returns without calling the listener, so the caller gets no notice
     * either way in that case.
     */
    public void checkAllSelected(){
        if(notices == null || notices.size() <= 0){
            return;
        }
        boolean isAllChecked = true;
        // Stops at the first unselected item; a single unchecked row makes the result false.
        for(NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean good : notices){
            if(!good.isSelected){
                isAllChecked = false;
                break;
            }
        }
        if(listener != null){
            listener.onCheckAllChanged(isAllChecked);
        }
    }

    /**
     * Builds the ids of the selected goods in list order, joined by commas, and refills
     * selectedGoods as a side effect. With goods 12 and 30 selected the builder holds 12,30, with
     * a trailing comma that is cut off to give 12,30. With none selected the result is an empty
     * string.
     */
    public String getSelectedGoodIds() {
        selectedGoods.clear();
        StringBuilder goodIds = new StringBuilder();
        if(notices != null){
            for(int i=0;i<notices.size();i++){
                if(notices.get(i).isSelected){
                    goodIds.append(notices.get(i).getGoodsid());
                    goodIds.append(",");
                    selectedGoods.add(notices.get(i));
                }
            }
        }
        StringBuilder ids = new StringBuilder();
        // Trims only when at least one id was appended, since cutting one character off an empty
        // builder would give substring an end index of -1.
        if(goodIds.length() > 0)
            ids = new StringBuilder(goodIds.substring(0, goodIds.length() - 1));
        return ids.toString();
    }


    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    public void setSelectMode(boolean b){
        // Does not refresh the list itself; the change appears after setNotices or another notify
        // call rebinds the rows.
        selectMode = b;
    }

    @NonNull
    @Override
    public NoticeGoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.iten_notice_good,parent,false);
        return new NoticeGoodViewHolder(view);
    }

    public void setNotices(List<NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull NoticeGoodViewHolder holder, int position) {
        NoticeGoodInfo.DataBean.SelectFavoritesGoodsBean goodsBean = notices.get(position);
        String goodsImage = goodsBean.getGoodsImage();
        String imageUrl;
        // A null image gives an empty URL, and a value containing http is used as is. Anything
        // else gets the mall host in front.
        if(goodsImage == null){
            imageUrl = "";
        }else{
            if(goodsImage.contains("http")){
                imageUrl = goodsImage;
            }else{
                imageUrl = "https://mall.example" + goodsBean.getGoodsImage();
            }
        }
        ImageLoader.load(context,imageUrl,holder.goodImage);
        holder.nameText.setText(goodsBean.getGoodsName());
        String ebuyPriceString = AppUtils.formatMoney(Double.valueOf(goodsBean.getEbuyPrice()));
        String gwPriceString = AppUtils.formatMoney(Double.valueOf(goodsBean.getGwPrice()));
        holder.priceText.setText("¥" + ebuyPriceString);
        holder.officialPriceText.setText("¥" + gwPriceString);
        // The discount is the sale price over the official price, floored to two places, times 10.
        // So 45 against 60 shows 7.5, a result of 10 or more hides the badge, and 0 shows 热销中.
        double divide = PriceCalculator.divide(Double.valueOf(goodsBean.getEbuyPrice()), Double.valueOf(goodsBean.getGwPrice()), 2, RoundingMode.FLOOR);
        double price = PriceCalculator.multiply(10.0, divide);
        if(price > 9.99){
            holder.discountLayout.setVisibility(View.GONE);
        }else{
            holder.discountLayout.setVisibility(View.VISIBLE);
        }
        if (price == 0){
            holder.discountTagText.setText("热销中");
            holder.discountText.setText("");
        }else{
            holder.discountTagText.setText("折");
            holder.discountText.setText(String.valueOf(price));
        }
        // Applies the helper's corner styling to the checkbox on every bind, passing 10dp
        // converted to pixels for both arguments.
        RoundedCornerHelper.getInstance().setCorners(holder.checkBox, DpUtils.dp2px(10f), DpUtils.dp2px(10f));
        // Here the store id is an int compared with 1 and 2. Each branch sets both the flag and
        // the store text, so a recycled row does not keep the previous row's badge.
        if(1 == goodsBean.getStoreid()){
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.jd_flag_icon);
            holder.storeInfoText.setVisibility(View.GONE);
        }else if(2 == goodsBean.getStoreid()){
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.suning_logo);
            holder.storeInfoText.setVisibility(View.GONE);
        }else{
            holder.flagIcon.setVisibility(View.GONE);
            holder.storeInfoText.setVisibility(View.VISIBLE);
        }
        if(selectMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // The checked state comes from the bean, so a recycled checkbox shows this item's
        // selection and not that of the row it last held.
        holder.checkBox.setChecked(goodsBean.isSelected);
        // The listener is replaced on each bind and captures this position's bean, so a tap always
        // toggles the item currently shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsBean.isSelected){
                    goodsBean.isSelected = false;
                }else{
                    goodsBean.isSelected = true;
                }
                // Redraws every row first, then checkAllSelected tells the listener whether the
                // tap completed or broke an all-selected state.
                notifyDataSetChanged();
                checkAllSelected();
            }
        });
        // Tapping the row outside the checkbox opens the goods detail screen with the id as the
        // good_id extra, whether or not select mode is on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("good_id",goodsBean.getGoodsid());
                context.startActivity(intent);
            }
        });
    }

    class NoticeGoodViewHolder extends RecyclerView.ViewHolder{
        private ImageView goodImage,cartIcon,flagIcon;
        private TextView nameText,similarText,priceText,officialPriceText,discountText,storeInfoText,discountTagText;
        private CheckBox checkBox;
        private LinearLayout discountLayout;

        NoticeGoodViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_item);
            goodImage = itemView.findViewById(R.id.iv_notice_good_pic);
            nameText = itemView.findViewById(R.id.tv_notice_good_name);
            priceText = itemView.findViewById(R.id.tv_notice_good_price);
            similarText = itemView.findViewById(R.id.tv_look_similar);
            cartIcon = itemView.findViewById(R.id.iv_add_to_cart);
            officialPriceText = itemView.findViewById(R.id.tv_official_price);
            discountText = itemView.findViewById(R.id.tv_discount);
            discountLayout = itemView.findViewById(R.id.ll_discount_rate_parent);
            storeInfoText = itemView.findViewById(R.id.tv_store_info);
            flagIcon = itemView.findViewById(R.id.iv_good_flag_icon);
            discountTagText = itemView.findViewById(R.id.tv_discount_text);
        }
    }
}
