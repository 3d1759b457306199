/*
 * Shows the user's product evaluations, one row per comment record. setComments replaces the list
 * and redraws it. onBindViewHolder copies the store, time, order number, goods name, count and
 * spec into the row and hides the element label. It then loads the goods image through
 * ImageLoader, first turning a relative path into a full address.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CommentListInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder> {

    private Context context;
    private List<CommentListInfo.DataBean> comments;

    public EvaluationAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<CommentListInfo.DataBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero rows while no list has been set.
        return comments == null ? 0 : comments.size();
    }

    @NonNull
    @Override
    public EvaluationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_evaluation_view,parent,false);
        return new EvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationViewHolder holder, int position) {
        CommentListInfo.DataBean dataBean = comments.get(position);
        holder.storeNameText.setText(dataBean.getStoreName());
        holder.timeText.setText(dataBean.getEvaluateTime());
        holder.orderNumberText.setText(dataBean.getOrderNum());
        holder.goodNameText.setText(dataBean.getGoodsName());
        // The count is converted with String.valueOf so setText receives text; an int would be
        // read by TextView as a string resource id.
        holder.countText.setText(String.valueOf(dataBean.getGoodsNum()));
        holder.goodTypeText.setText(dataBean.getGoodsSpecinfo());
        // The element label is hidden on every bind, so it never shows in this list.
        holder.goodElementText.setVisibility(View.GONE);
        String goodsImg = dataBean.getGoodsImg();
        String url;
        // A null image becomes an empty URL, and a path containing http is used unchanged.
        // Anything else is treated as relative and gets the mall host in front, so /img/a.jpg
        // becomes the host followed by /img/a.jpg.
        if(goodsImg == null){
            url = "";
        }else if(goodsImg.contains("http")){
            url = dataBean.getGoodsImg();
        }else{
            url = "https://mall.example"+dataBean.getGoodsImg();
        }
        ImageLoader.load(context,url,holder.goodImage);
    }

    class EvaluationViewHolder extends RecyclerView.ViewHolder{
        private ImageView storeHeadIcon,goodImage;
        private TextView storeNameText,timeText,orderNumberText,goodNameText,goodElementContentText;
        private TextView goodElementText,priceText,countText,goodTypeText,goodTypeContentText;
        private TextView lookEvaluationText;

        /**
         * Looks up each view once per inflated row, so binding does no findViewById calls.
         */
        public EvaluationViewHolder(@NonNull View itemView) {
            super(itemView);
            storeHeadIcon = itemView.findViewById(R.id.iv_store_head);
            storeNameText = itemView.findViewById(R.id.tv_store_name);
            timeText = itemView.findViewById(R.id.tv_time);
            orderNumberText = itemView.findViewById(R.id.tv_order_number);
            goodImage = itemView.findViewById(R.id.iv_good_pic);
            goodNameText = itemView.findViewById(R.id.tv_good_name);
            goodTypeText = itemView.findViewById(R.id.tv_good_type);
            goodTypeContentText = itemView.findViewById(R.id.tv_good_type_content);
            goodElementText = itemView.findViewById(R.id.tv_good_element);
            goodElementContentText = itemView.findViewById(R.id.tv_good_element_content);
            priceText = itemView.findViewById(R.id.tv_price);
            countText = itemView.findViewById(R.id.tv_count);
            lookEvaluationText = itemView.findViewById(R.id.tv_look_evaluation);
        }
    }

}
