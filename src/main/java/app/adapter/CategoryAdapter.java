/*
 * Shows a single-select list of goods categories, drawing the selected one with a highlight color
 * and a visible indicator and the rest in a muted color with the indicator gone. Selection is kept
 * in the isSelect flag on the beans themselves, so the caller's list reflects it. setCategories
 * preselects the first entry. A tap on an unselected name sets its flag, clears every other flag,
 * informs the listener and then redraws all rows.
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

import com.dorsalix.gel.Model.GoodsCategoryBean;
import com.dorsalix.gel.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    /**
     * Held by reference and not copied; null means no rows.
     */
    private List<GoodsCategoryBean.DataBean> categories;
    private OnCategoryClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.cate_item, viewGroup, false));
    }

    public void setCategories(List<GoodsCategoryBean.DataBean> categories) {
        this.categories = categories;
        // Preselects the first category so a non-empty list starts with one highlighted row; a
        // null or empty list is left with no selection. This changes the caller's bean.
        if (categories != null && categories.size() > 0)
            this.categories.get(0).isSelect = true;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final GoodsCategoryBean.DataBean category = categories.get(position);
        holder.nameView.setText(category.getName());
        // Both branches set the color and the indicator visibility, so a recycled holder never
        // keeps the previous row's look.
        if (category.isSelect) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#FD7B5B"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#6D6D6D"));
            holder.indicator.setVisibility(View.GONE);
        }
        // The bean is reachable from the name view through getTag.
        holder.nameView.setTag(category);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.isSelect) {
                    // 如果已经选中就不重复操作了
                    return;
                }
                category.isSelect = true;

                // 单选要把其他的关掉
                for (int i = 0; i < categories.size(); i++) {
                    // Uses the position captured at bind time; because every tap ends in
                    // notifyDataSetChanged, each row is rebound and gets a fresh position.
                    if (i != position) {
                        categories.get(i).isSelect = false;
                    }
                }

                if (listener != null) {
                    // Optional listener, called after the flags change so it sees the new
                    // selection, and before the redraw.
                    listener.onCategoryClick(v, position, category.getName());
                }
                // 改变 UI
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Fired only when the selection actually changes, with the tapped view, its position and the
     * category name.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(View v, int position, String categoryName);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View indicator;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_cate);
            indicator = itemView.findViewById(R.id.v_select);
        }
    }
}
