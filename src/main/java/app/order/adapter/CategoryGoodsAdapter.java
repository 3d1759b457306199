/*
 * Shows second-level category groups as cells of a picture and a name, and tapping a cell opens
 * the goods list for that group. The owner supplies the groups through setItems, which swaps the
 * list reference and redraws every row. getItemCount reports zero until setItems is called. Each
 * bind builds the image address by prefixing the group's picture path with the mall host. Each
 * view holder sizes its picture once, when the row is inflated.
 */
package app.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.good.GoodListActivity;
import com.dorsalix.gel.Model.SecondCateInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.ImageLoader;

import java.util.List;

public class CategoryGoodsAdapter extends RecyclerView.Adapter<CategoryGoodsAdapter.CategoryViewHolder> {

    private Context context;
    /**
     * Null until setItems is called. The list is held by reference, so later changes the caller
     * makes to it appear only after another notify.
     */
    private List<SecondCateInfo.DataBean.ChildWapClassGroupBean> items;

    public CategoryGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    /**
     * Replaces the whole data set and redraws it. Passing null empties the view, because
     * getItemCount then returns 0.
     */
    public void setItems(List<SecondCateInfo.DataBean.ChildWapClassGroupBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cate_second_details_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final SecondCateInfo.DataBean.ChildWapClassGroupBean category = items.get(position);

        // The picture field is always treated as a path relative to the mall host. No check for an
        // absolute address is made here.
        String url = "https://mall.example" + category.getPicture();
        ImageLoader.load(context, url, holder.pictureView);

        holder.nameView.setText(category.getGroupName());

        // The listener is set again on every bind, so a recycled holder opens the group it now
        // shows rather than one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodListActivity.class);
                intent.putExtra("category_id", category.getGroupClassId());
                intent.putExtra("category_name", category.getGroupName());

                context.startActivity(intent);
            }
        });
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView pictureView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_good_cate_name);

            pictureView = itemView.findViewById(R.id.iv_cate_good_pic);
            // The cast requires the picture's parent in the row layout to be a LinearLayout. Any
            // other parent throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureView.getLayoutParams();
            // square picture, three per row
            params.width = params.height = (DpUtils.screenWidth - DpUtils.dp2px(150.0F)) / 3;
            // With screenWidth 1080 and DpUtils.dp2px(150.0F) returning 450, each side is (1080 -
            // 450) / 3 = 210. Integer division drops any remainder.
            pictureView.setLayoutParams(params);
        }
    }


}
