/*
 * Shows reviews the user has already written: the product image, name, price and quantity, the
 * review text, three star ratings, an optional store reply, and a nested grid of review photos.
 * Image paths without "http" get a fixed host prefix before ImageLoader loads them. On each bind,
 * the comma-separated picture field is split into URLs and given to a fresh three-column
 * PicPreviewAdapter; the grid is hidden when the field is empty or a dash. setEvaluations supplies
 * the rows, and the count stays zero until it is called.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.HaveEvaluate;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 已评价
 */
public class EvaluationAdapter2 extends RecyclerView.Adapter<EvaluationAdapter2.EvaluationViewHolder> {

    /**
     * Set only through setEvaluations; a null value means the list shows no rows.
     */
    private List<HaveEvaluate.DataBeanX.DataBean> evaluations;
    private Context context;

    public EvaluationAdapter2(Context context) {
        this.context = context;
    }

    public void setEvaluations(List<HaveEvaluate.DataBeanX.DataBean> evaluations) {
        // The list is kept by reference, and every visible row is rebound after the swap.
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (evaluations == null) return 0;
        return evaluations.size();
    }

    @Override
    public EvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_have_evaluation, parent, false);
        return new EvaluationViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(EvaluationViewHolder holder, int position) {

        HaveEvaluate.DataBeanX.DataBean bean = evaluations.get(position);

        // A null entry returns before any view in the holder is touched.
        if (bean == null) return;

        // The divider view is set to hidden only when binding position 0.
        if (position == 0) {
            holder.lineView.setVisibility(View.GONE);
        }

        //图片链接兼容处理
        if (bean.getGoodsImg().contains("http")) {
            ImageLoader.load(context, bean.getGoodsImg(), holder.goodsImage, 5);
        } else {
            ImageLoader.load(context, "https://shop.example" + bean.getGoodsImg(), holder.goodsImage, 5);
        }

        String r = bean.getEvaluateExplain();
        // With no reply the reply text view is cleared.
        if (r != null) {
            // The reply is prefixed with the store name and a reply label, e.g. store "S" and
            // reply "ok" give "S回复：ok".
            holder.repliesView.setText(bean.getStoreName() + "回复：" + r);
        } else {
            holder.repliesView.setText("");
        }

        holder.storeNameView.setText(bean.getStoreName());
        holder.titleView.setText(bean.getGoodsName());
        // The price gets a leading yuan sign and the quantity a leading "x", e.g. a quantity of 2
        // shows "x2".
        holder.priceView.setText("￥" + bean.getGoodsPrice());
        holder.countView.setText("x" + bean.getGoodsNum());
        holder.typeView.setText(bean.getEvaluateContent());

        //ratingBar
        holder.goodsRating.setRating(bean.getEvaluateScoreDesc());
        // Each of the three ratings comes from its own score field and is set on every bind, so
        // recycled rows get fresh values.
        holder.deliveryRating.setRating(bean.getEvaluateScoreDelivery());
        holder.serviceRating.setRating(bean.getEvaluateScoreService());

        // The grid is shown only when the field is non-null, non-empty and not the single "-". For
        // example, "a.jpg,b.jpg" splits into two URLs, while "-" hides the grid.
        if (bean.getEvaluateParm2() != null && bean.getEvaluateParm2().length() > 0 && !"-".equals(bean.getEvaluateParm2())) {
            // Arrays.asList returns a fixed-size list backed by the split array, so the picture
            // adapter receives a list that cannot grow or shrink.
            List<String> picUrls = Arrays.asList(bean.getEvaluateParm2().split(","));
            //有图片才显示
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on every bind, so recycled rows never
            // share picture state. The same 3 goes to PicPreviewAdapter and is used as the grid's
            // span count.
            PicPreviewAdapter picAdapter = new PicPreviewAdapter(context, 3);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            holder.recyclerView.setAdapter(picAdapter);

            // The URLs are handed over after the adapter is attached, so the grid fills through
            // the adapter's own refresh.
            picAdapter.setPicUrls(picUrls);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Not public; only this adapter creates and binds these holders.
     */
    class EvaluationViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImage;
        TextView titleView, typeView;
        RecyclerView recyclerView;
        private TextView storeNameView;
        private TextView priceView;
        private TextView countView;
        private View lineView;
        private MaterialRatingBar goodsRating;
        private MaterialRatingBar deliveryRating;
        private MaterialRatingBar serviceRating;
        private AppCompatTextView repliesView;

        EvaluationViewHolder(View view) {
            super(view);
            goodsImage = view.findViewById(R.id.item_have_img);
            titleView = view.findViewById(R.id.item_have_title);
            typeView = view.findViewById(R.id.item_have_type);
            recyclerView = view.findViewById(R.id.item_have_recycler);
            storeNameView = view.findViewById(R.id.tv_order_store_name);
            priceView = view.findViewById(R.id.tv_goods_price);
            countView = view.findViewById(R.id.tv_goods_count);
            lineView = view.findViewById(R.id.v_line);
            //ratingBar
            goodsRating = view.findViewById(R.id.ratingbar_goods);
            deliveryRating = view.findViewById(R.id.ratingbar_wuliu);
            serviceRating = view.findViewById(R.id.ratingbar_service);

            repliesView = view.findViewById(R.id.tv_shopkeeper_replies);
        }
    }
}
