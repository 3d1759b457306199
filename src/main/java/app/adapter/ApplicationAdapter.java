/*
 * Lists station applications, showing each one's application number, apply time and actual name. A
 * tap on a row is passed to the OnItemClickListener given to the constructor. setItems swaps in a
 * new list and redraws every row, and a null list shows nothing. Each holder looks up its three
 * text views once, so binding only fills them and sets the click handler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.StationApplicationBean;
import com.dorsalix.gel.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ApplicationHolder> {

    /**
     * The rows shown, in order; null until setItems is first called.
     */
    List<StationApplicationBean.DataBean.DataBeans> items;

    /**
     * Set once in the constructor and called with the bound item on every row tap.
     */
    private OnItemClickListener listener;

    public ApplicationAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<StationApplicationBean.DataBean.DataBeans> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @NotNull
    @Override
    public ApplicationHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ApplicationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_site_application, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ApplicationHolder holder, int position) {
        StationApplicationBean.DataBean.DataBeans application = items.get(position);

        holder.numberView.setText(application.getApplyNo());
        holder.timeView.setText(application.getApplyTime());
        holder.nameView.setText(application.getActualName());
        // The click handler is set again on every bind so that it captures this position's item,
        // not the item from an earlier use of the recycled view.
        holder.itemView.setOnClickListener(v -> {
            listener.onItemClick(application);
        });
    }

    public interface OnItemClickListener {
        void onItemClick(StationApplicationBean.DataBean.DataBeans application);
    }

    public class ApplicationHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView numberView;
        private AppCompatTextView timeView;
        private AppCompatTextView nameView;

        public ApplicationHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_requisition_number);
            timeView = itemView.findViewById(R.id.tv_requisition_time);
        }
    }
}
