/*
 * Lists first-level categories and highlights each one whose isSelect flag is set: a flagged row
 * shows the select marker and an orange name, while other rows hide the marker and use grey.
 * Choosing a different category clears every other flag, tells the optional OnCateClickListener
 * the position and group name, and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.FirstCateInfo;
import com.dorsalix.gel.R;

import java.util.List;

public class CategoryAdapter3 extends RecyclerView.Adapter<CategoryAdapter3.CategoryViewHolder> {
    private Context context;
    private OnCateClickListener listener;

    public interface OnCateClickListener {
        void onCateClick(View view, int position, String cateName);
    }

    private List<FirstCateInfo.DataBean> cateList;

    public CategoryAdapter3(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (cateList == null) {
            return 0;
        }
        return cateList.size();
    }

    public void setListener(OnCateClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.cate_item, parent, false));
    }

    public void setData(List<FirstCateInfo.DataBean> cates) {
        cateList = cates;
        if (cates != null && cates.size() > 0) {
            // Marks the first category as selected in the caller's own beans. The other flags are
            // left as they were.
            cateList.get(0).isSelect = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        final FirstCateInfo.DataBean cate = cateList.get(position);
        holder.nameView.setText(cate.getGroupName());
        if (cate.isSelect) {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#FD7B5B"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#6D6D6D"));
            holder.selectView.setVisibility(View.GONE);
        }
        holder.nameView.setTag(cate);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on a category that is already selected are ignored, so the listener only
                // hears about changes.
                if (cate.isSelect) {
                    return;
                }
                cate.isSelect = true;
                for (int i = 0; i < cateList.size(); i++) {
                    // Uses the index captured when the row was bound to skip the clicked bean
                    // while clearing every other one.
                    if (i != position) {
                        cateList.get(i).isSelect = false;
                    }
                }
                if (listener != null) {
                    listener.onCateClick(v, position, cate.getGroupName());
                }
                // Rebinds every row so that both the old and the new selection redraw their colour
                // and marker.
                notifyDataSetChanged();
            }
        });
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View selectView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cate);
            selectView = itemView.findViewById(R.id.v_select);
        }
    }
}
