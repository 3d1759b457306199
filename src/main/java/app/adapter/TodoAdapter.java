/*
 * Shows a list of applications in a RecyclerView, one row each with number, time, name and a
 * dispatch label. The label depends on both the row's appoint status and the adapter-wide mode.
 * Tapping a row passes that row's id to the listener given at construction. setItems swaps the
 * list and redraws every row; setMode only stores the value, so it affects rows bound after it is
 * called.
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

public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.TodoViewHolder> {

    /**
     * The click handler calls this without a null check, so the constructor must receive a
     * non-null listener.
     */
    private OnItemSelectListener listener;
    /**
     * Starts at 0. In modes other than 2, 3, 4 and 5, only status 10 sets a label, so a recycled
     * row keeps its previous text.
     */
    private int mode;
    List<StationApplicationBean.DataBean.DataBeans> items;

    /**
     * Keeps the caller's list reference and redraws all rows; passing null shows an empty list.
     */
    public void setItems(List<StationApplicationBean.DataBean.DataBeans> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TodoAdapter(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String id);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old labels until they are
     * rebound.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @NotNull
    @Override
    public TodoViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_to_do, viewGroup, false);
        return new TodoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull TodoViewHolder todoViewHolder, int i) {
        StationApplicationBean.DataBean.DataBeans bean = items.get(i);
        todoViewHolder.applyNo.setText(bean.getApplyNo());
        todoViewHolder.applyTime.setText(bean.getApplyTime());

        todoViewHolder.actualName.setText(bean.getActualName());

        int appointStatus = bean.getAppointStatus();
        // Status 10 wins in every mode. Otherwise the threshold depends on mode: status 35 gives
        // "已派单" in mode 3 but "未派单" in mode 4, and mode 2 requires exactly 50.
        if (appointStatus == 10) {
            // 未派单
            todoViewHolder.dispatchStatus.setText("未派单");
        } else if (mode == 3) {
            if (appointStatus >= 30) {
                todoViewHolder.dispatchStatus.setText("已派单");
            } else {
                // 未派单
                todoViewHolder.dispatchStatus.setText("未派单");
            }
        } else if (mode == 4) {
            if (appointStatus >= 40) {
                todoViewHolder.dispatchStatus.setText("已派单");
            } else {
                // 未派单
                todoViewHolder.dispatchStatus.setText("未派单");
            }
        } else if (mode == 2) {
            if (appointStatus == 50) {
                todoViewHolder.dispatchStatus.setText("已派单");
            } else {
                // 未派单
                todoViewHolder.dispatchStatus.setText("未派单");
            }
        } else if (mode == 5) {
            // Mode 5 ignores the status and shows this text for every status except 10.
            todoViewHolder.dispatchStatus.setText("派单完成");
        }


        // The lambda captures this bind's bean, so a recycled holder reports the id of whichever
        // bean it was bound to last.
        todoViewHolder.itemView.setOnClickListener(v -> {

            listener.onItemSelected(bean.getId());

        });

    }

    public class TodoViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView actualName;
        private AppCompatTextView applyNo, applyTime, dispatchStatus;

        public TodoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            actualName = itemView.findViewById(R.id.tv_name);
            applyNo = itemView.findViewById(R.id.tv_requisition_number);
            applyTime = itemView.findViewById(R.id.tv_requisition_time);
            dispatchStatus = itemView.findViewById(R.id.tv_dispatch_status);

        }
    }

}
