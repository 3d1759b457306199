/*
 * Shows a list of common-problem entries in a RecyclerView, numbering each row and passing row
 * taps to the listener given at construction. The owner calls setItems to replace the whole list,
 * and every row is then redrawn. Until setItems is called, the adapter reports zero rows. Each
 * bind fills the title and sources text from the entry at that position and ties the row's click
 * to that entry.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CommonProblemBean;
import com.dorsalix.gel.R;


import java.util.List;

public class CommonProblemAdapter extends RecyclerView.Adapter<CommonProblemAdapter.CommonProblemViewHolder> {

    /**
     * Held by reference, not copied, so edits the caller makes to this list show on screen only
     * after another setItems or a notify call.
     */
    List<CommonProblemBean.DataBean.ResultBean> items;

    private OnProblemClickListener clickListener;

    public class CommonProblemViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleView;
        private AppCompatTextView nameView;
        private AppCompatTextView contentView;
        private RelativeLayout enterLayout;

        public CommonProblemViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            nameView = view.findViewById(R.id.tv_name);
            contentView = view.findViewById(R.id.tv_content);
            enterLayout = view.findViewById(R.id.rl_enter);

        }
    }

    public CommonProblemAdapter(OnProblemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * notifyDataSetChanged rebinds every visible row. Passing null is allowed and empties the list
     * through the null check in getItemCount.
     */
    public void setItems(List<CommonProblemBean.DataBean.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setItems or after setItems(null), counts as zero rows, so
        // onBindViewHolder never reaches items.get.
        if (items == null) return 0;
        return items.size();
    }

    @NonNull
    @Override
    public CommonProblemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommonProblemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_common_problem, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommonProblemViewHolder commonProblemViewHolder, int i) {
        // The label is one-based from the adapter position: position 0 shows "Q1" and position 9
        // shows "Q10".
        commonProblemViewHolder.nameView.setText("Q" + (i + 1));

        CommonProblemBean.DataBean.ResultBean item = items.get(i);
        commonProblemViewHolder.titleView.setText(item.getTitle());
        commonProblemViewHolder.contentView.setText(item.getSources());
        // The lambda captures this bind's item, so a recycled holder gets a new listener tied to
        // its new row. clickListener must be non-null because the tap calls it directly.
        commonProblemViewHolder.itemView.setOnClickListener((view) -> clickListener.onItemClick(item));
    }

    /**
     * The callback receives the tapped entry itself, not its position.
     */
    public interface OnProblemClickListener {
        void onItemClick(CommonProblemBean.DataBean.ResultBean item);
    }
}
