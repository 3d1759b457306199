/*
 * Renders an array of label strings as numbered rows in item_balance_list. setLabels swaps the
 * array and refreshes the list, and each bind picks the row text from the label and its position.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;

public class BalanceListAdapter extends RecyclerView.Adapter<BalanceListAdapter.BalanceHolder> {

    /**
     * Null until setLabels is called, and getItemCount then reports zero rows.
     */
    private String[] labels;

    public void setLabels(String[] labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public BalanceListAdapter() {
    }

    @Override
    public int getItemCount() {
        return null == labels ? 0 : labels.length;
    }

    @NonNull
    @Override
    public BalanceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BalanceHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_balance_list,null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BalanceHolder holder, int i) {
        // The label "全部" is shown as "全品类" with no number, while the other labels get a "n、 "
        // prefix.
        if (labels[i].equals("全部")){
            holder.contentView.setText("全品类");
        } else {
            // An empty first label moves the numbering to start at the second entry: for {"", "a",
            // "b"} row 0 gets no text and the next rows read "1、 a" and "2、 b", while {"a", "b"}
            // reads "1、 a", "2、 b".
            if ("".equals(labels[0])) {
                if (i != 0) {
                    holder.contentView.setText(i + "、 " + labels[i]);
                }
            } else {
                holder.contentView.setText((i + 1) + "、 " + labels[i]);
            }
        }
    }

    public class BalanceHolder extends RecyclerView.ViewHolder {

        private TextView contentView;


        public BalanceHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
