/*
 * Shows third-level categories as a list of square pictures with names, and each tap opens the
 * equipment list for that category's id. setItems supplies the items, and the picture comes from a
 * fixed drawable chosen by position, not from the item.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.EquipmentListActivity;
import com.dorsalix.gel.Model.GoodsCategoryBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.CategoryViewHolder> {

    private Context context;

    public CategoryDetailAdapter(Context context) {
        this.context = context;
    }

    private List<GoodsCategoryBean.DataBean.ChildrenBean.ChildrenBean2> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<GoodsCategoryBean.DataBean.ChildrenBean.ChildrenBean2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView; // 三级目录图片
        public TextView nameView; // 三级目录名称

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_good_cate_name);
            picView = itemView.findViewById(R.id.iv_cate_good_pic);
            // Each picture is a square whose side is a third of the screen width minus 150dp in
            // pixels. If dp2px(150) is 450 on a 1080-pixel screen, the side is 630 / 3 = 210
            // pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picView.getLayoutParams();
            params.width = (DpUtils.screenWidth - DpUtils.dp2px(150.0F)) / 3;
            params.height = (DpUtils.screenWidth - DpUtils.dp2px(150.0F)) / 3;
            picView.setLayoutParams(params);
        }
    }

    @Override
    public CategoryDetailAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.cate_second_details_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryDetailAdapter.CategoryViewHolder holder, int position) {
        final GoodsCategoryBean.DataBean.ChildrenBean.ChildrenBean2 item = items.get(position);
        holder.nameView.setText(item.getName());

        // Only positions 0 to 4 set a drawable. Later positions keep the layout's default image or
        // whatever a recycled view last showed.
        if (position == 0) {
            holder.picView.setImageResource(R.drawable.ic_guangfuzujian);
        } else if (position == 1) {
            holder.picView.setImageResource(R.drawable.ic_chongdianshebei);
        } else if (position == 2) {
            holder.picView.setImageResource(R.drawable.ic_guangfuzhijia);
        } else if (position == 3) {
            holder.picView.setImageResource(R.drawable.ic_guangnibiansuqi);
        } else if (position == 4) {
            holder.picView.setImageResource(R.drawable.ic_guannfu_dianlan);
        }


        // The listener captures this position's item, so a recycled row opens the category it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到三级目录列表页面
                Intent intent = new Intent(context, EquipmentListActivity.class);
                intent.putExtra("category_id", item.getCatid());
                context.startActivity(intent);
            }
        });
    }


}
