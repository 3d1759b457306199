/*
 * Lists goods entries, each showing the store, goods image, title, unit price, quantity and a
 * computed total. The evaluate button opens OrderEvaluateActivity with the whole entry as an
 * extra. A tap on the row opens GoodDetailActivity with the goods id. The context passed at
 * construction inflates the rows, loads the images and starts both activities.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.good.GoodDetailActivity;
import com.dorsalix.gel.Activity.order.OrderEvaluateActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder>{
    /**
     * Used for inflation, image loading and startActivity, so it must be able to start activities.
     */
    private Context context;
    private List<com.dorsalix.gel.Model.Evaluation.DataBeanX.DataBean> evaluations;

    public EvaluationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return evaluations == null ? 0 : evaluations.size();
    }

    public void setEvaluations(List<com.dorsalix.gel.Model.Evaluation.DataBeanX.DataBean> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

    @Override
    public EvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
        return new EvaluationViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, int position) {
        final com.dorsalix.gel.Model.Evaluation.DataBeanX.DataBean evaluation = evaluations.get(position);
        // A null entry skips all binding, including the click handlers, so the holder keeps
        // whatever it showed before.
        if (evaluation != null) {
            // Paths without "http" get the fixed media host prefixed, as in the other adapters; a
            // null image path throws here.
            if (evaluation.getGoodsImg().contains("http")) {
                ImageLoader.load(context, evaluation.getGoodsImg(), holder.goodsImage, 5);
            } else {
                ImageLoader.load(context, "https://media.example" + evaluation.getGoodsImg(), holder.goodsImage,5);
            }
        holder.storeName.setText(evaluation.getStorename());
        holder.goodsTitle.setText(evaluation.getGoodsName());
        // Prices are shown with the "￥" sign and formatted by AppUtils.formatMoney.
        holder.priceText.setText("￥" + AppUtils.formatMoney(evaluation.getGoodsPrice()));
        holder.numText.setText("x" + evaluation.getGoodsNum());
        // Reads as "共3件商品   合计：" ("3 items in total, sum:") and is followed by totalText.
        holder.countText.setText("共" + evaluation.getGoodsNum() + "件商品   合计：");
        // The total is quantity times unit price, computed on the client; 3 items at 20 give 60
        // before formatting.
        holder.totalText.setText("￥" + AppUtils.formatMoney(evaluation.getGoodsNum() * evaluation.getGoodsPrice()));

        holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderEvaluateActivity.class);
                // Passes the whole entry under the key "order_id". This compiles only because the
                // bean type is Serializable or Parcelable.
                intent.putExtra("order_id", evaluation);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                // The detail screen gets only the goods id, under "good_id".
                intent.putExtra("good_id", evaluation.getGoodsId());
                context.startActivity(intent);
            }
        });
        }
    }

    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        TextView storeName;
        public TextView goodsTitle;
        TextView priceText;
        TextView numText;
        TextView countText;
        TextView totalText;
        TextView evaluateButton;

        public EvaluationViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.item_eva_name);
            goodsImage = itemView.findViewById(R.id.item_eva_img);
            goodsTitle = itemView.findViewById(R.id.item_eva_title);
            priceText = itemView.findViewById(R.id.item_eva_price);
            numText = itemView.findViewById(R.id.item_eva_num);
            countText = itemView.findViewById(R.id.item_eva_number);
            totalText = itemView.findViewById(R.id.item_eva_prices);
            evaluateButton = itemView.findViewById(R.id.item_eva_evaltion);
        }
    }
}
