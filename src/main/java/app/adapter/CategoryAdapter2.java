/*
 * Shows goods categories as rows, each with a name and a nested three-column grid of its
 * sub-items. The first time a row is bound, onBindViewHolder gives the row's inner RecyclerView a
 * GridLayoutManager and a new CategoryDetailAdapter. On later binds of a recycled holder it reuses
 * that inner adapter and feeds it the children of the category at the new position. setChildren
 * replaces the whole outer list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.GoodsCategoryBean;
import com.dorsalix.gel.R;

import java.util.List;

/**
 * 商品分类Adapter
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    /**
     * Second-level categories; the getChildren list of each one fills one row's grid.
     */
    private List<GoodsCategoryBean.DataBean.ChildrenBean> children;
    private Context context;

    public CategoryAdapter2(Context context) {
        this.context = context;
    }

    public void setChildren(List<GoodsCategoryBean.DataBean.ChildrenBean> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.catedetails_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final GoodsCategoryBean.DataBean.ChildrenBean data = children.get(position);
        holder.nameView.setText(data.getName());

        CategoryDetailAdapter detailAdapter;
        // A fresh holder has neither an adapter nor a layout manager, while a recycled one has
        // both. So the layout manager is set only once, and the existing inner adapter is reused
        // instead of being rebuilt.
        if (holder.recyclerView.getAdapter() == null || holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            detailAdapter = new CategoryDetailAdapter(context);
        } else {
            // The cast holds because this adapter only ever puts CategoryDetailAdapter instances
            // on the inner view.
            detailAdapter = (CategoryDetailAdapter) holder.recyclerView.getAdapter();
        }

        List<GoodsCategoryBean.DataBean.ChildrenBean.ChildrenBean2> items = data.getChildren();
        // On a recycled holder this sets the same adapter object again, so only the items passed
        // below change.
        holder.recyclerView.setAdapter(detailAdapter);
        detailAdapter.setItems(items);
        detailAdapter.notifyDataSetChanged();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RecyclerView recyclerView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cate_name);
            recyclerView = itemView.findViewById(R.id.recycler_second_detail);
        }
    }
}
