/*
 * Lists second-level categories. Each row shows the group name above a nested three-column grid of
 * that group's child groups. A recycled row keeps its grid adapter and receives the new child
 * list, while a new row gets its grid layout and a new CategoryGoodsAdapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.order.adapter.CategoryGoodsAdapter;

import com.dorsalix.gel.Model.SecondCateInfo;
import com.dorsalix.gel.R;

import java.util.List;

/**
 * 二级分类列表Adapter
 */
public class SecondCateAdapter extends RecyclerView.Adapter<SecondCateAdapter.SecondCateViewHolder> {
    private Context context;
    private List<SecondCateInfo.DataBean> cates;

    public SecondCateAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<SecondCateInfo.DataBean> groupList) {
        this.cates = groupList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (cates == null) {
            return 0;
        }
        return cates.size();
    }

    @Override
    public SecondCateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.catedetails_item, parent, false);
        return new SecondCateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SecondCateViewHolder holder, int position) {
        // cates must already be set. getItemCount returns 0 while it is null, so this method is
        // not called in that case.
        SecondCateInfo.DataBean cate = cates.get(position);
        holder.nameView.setText(cate.getGroupName());
        CategoryGoodsAdapter adapter;
        // A holder that already has both an adapter and a layout manager has been bound before, so
        // its CategoryGoodsAdapter is reused instead of rebuilt.
        if (holder.childList.getAdapter() != null && holder.childList.getLayoutManager() != null) {
            adapter = (CategoryGoodsAdapter) holder.childList.getAdapter();
        } else {
            holder.childList.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new CategoryGoodsAdapter(context);
        }
        List<SecondCateInfo.DataBean.ChildWapClassGroupBean> childs = cate.getChildWapClassGroup();
        // setAdapter runs on both paths. For a reused holder it sets the same adapter again.
        holder.childList.setAdapter(adapter);
        adapter.setItems(childs);
        adapter.notifyDataSetChanged();
    }

    public class SecondCateViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView childList;

        public SecondCateViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cate_name);
            childList = itemView.findViewById(R.id.recycler_second_detail);
        }
    }
}
