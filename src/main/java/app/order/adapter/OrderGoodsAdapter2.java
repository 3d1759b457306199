/*
 * Shows the goods of one order, taken from OrderDetailInfo, as rows built from the
 * item_order_good_info layout. Each row has an image, a specification, a name, a count and a unit
 * price. setGoods supplies the list and redraws everything. Until it is called, getItemCount
 * reports zero rows. Each holder looks up its views once, so binding a row only sets text and
 * starts an image load.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.OrderDetailInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter2 extends RecyclerView.Adapter<OrderGoodsAdapter2.GoodsViewHolder> {
    public Context context;
    private List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goods;
    public OrderGoodsAdapter2(Context context) {
        this.context = context;
    }


    /**
     * Replaces the whole list and redraws every row. Passing null empties the list without an
     * error.
     */
    public void setGoods(List<OrderDetailInfo.DataBean.OrderGoodsDOListBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_order_good_info, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        OrderDetailInfo.DataBean.OrderGoodsDOListBean goodInfo = goods.get(position);
        String url;
        // An image path that contains "http" is used as it is. Any other path gets the fixed shop
        // address prefixed, so "/img/a.png" becomes that address followed by "/img/a.png". A null
        // path becomes an empty string before it reaches ImageLoader.
        if (goodInfo.getGoodsImg() != null){
            if (goodInfo.getGoodsImg().contains("http")) {
                url = goodInfo.getGoodsImg();
            } else {
                url = "https://shop.example" + goodInfo.getGoodsImg();
            }
        } else {
            url = "";
        }
        ImageLoader.load(context, url, holder.goodsImage);
        holder.goodsSpecText.setText(goodInfo.getGoodsSpecification());
        holder.goodsNameText.setText(goodInfo.getGoodsName());
        // A count of 3 shows as "X3".
        holder.goodsCountText.setText("X" + goodInfo.getGoodsCount());
        holder.singlePriceText.setText(AppUtils.formatMoney(goodInfo.getGoodsPrice()));
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public TextView goodsNameText, goodsSpecText,goodsCountText,singlePriceText;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_order_good_pic);
            singlePriceText = itemView.findViewById(R.id.tv_single_good_price);
            goodsCountText = itemView.findViewById(R.id.tv_good_num);
            goodsSpecText = itemView.findViewById(R.id.tv_good_intro);
            goodsNameText = itemView.findViewById(R.id.tv_good_name);
        }
    }
}
