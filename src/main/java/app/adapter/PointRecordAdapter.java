/*
 * Shows a points screen as a RecyclerView whose first row is a header holding the points total and
 * whose remaining rows are point records. Position 0 maps to the header type and every other
 * position to the record type. Records are read at position minus one to step over the header.
 * setPointTotal redraws the list, while setRecords only swaps the list reference.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.PointInfo;
import com.dorsalix.gel.R;

import java.util.List;

public class PointRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. The bind, create and type methods compare against the literals 110 and 112,
     * so these values must stay in step with those checks.
     */
    private static final int TYPE_HEADER = 110;
    private static final int TYPE_ITEM = 112;
    public List<PointInfo.ObjBean.RecordsBean> records;
    /**
     * Starts as "0" so that the header shows a value before any total has been set.
     */
    private String pointTotal = "0";

    class PointHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView totalView;

        public PointHeaderViewHolder(@NonNull View view) {
            super(view);
            this.totalView = view.findViewById(R.id.tv_my_point);
        }
    }

    class PointRecordViewHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        TextView timeView;
        TextView typeView;

        public PointRecordViewHolder(@NonNull View view) {
            super(view);
            this.typeView = view.findViewById(R.id.tv_point_type);
            this.timeView = view.findViewById(R.id.tv_point_time);
            this.amountView = view.findViewById(R.id.tv_point_num);
        }
    }

    public PointRecordAdapter(List<PointInfo.ObjBean.RecordsBean> list) {
        this.records = list;
    }

    public void setRecords(List<PointInfo.ObjBean.RecordsBean> list) {
        this.records = list;
    }

    /**
     * Adds one row for the header, so a null or empty list still shows it. Three records give four
     * rows.
     */
    @Override
    public int getItemCount() {
        List<PointInfo.ObjBean.RecordsBean> list = this.records;
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks both the view type and the holder class before casting, so a mismatched holder is
        // simply left unbound.
        if (getItemViewType(position) == 110 && (holder instanceof PointHeaderViewHolder)) {
            ((PointHeaderViewHolder) holder).totalView.setText(this.pointTotal);
        } else if (getItemViewType(position) == 112 && (holder instanceof PointRecordViewHolder)) {
            PointRecordViewHolder pointRecordViewHolder = (PointRecordViewHolder) holder;
            // Offsets the position by one for the header, so position 1 shows records.get(0).
            PointInfo.ObjBean.RecordsBean recordsBean = this.records.get(position - 1);
            pointRecordViewHolder.typeView.setText(recordsBean.getContent());
            pointRecordViewHolder.timeView.setText(recordsBean.getCreateTime());
            // The types "add_shopping" and "add_login" show "+" and "cut" shows "-", so an amount
            // of 5 reads "+5" or "-5". Any other type sets no amount text on this bind.
            if ("add_shopping".equals(recordsBean.getType()) || "add_login".equals(recordsBean.getType())) {
                TextView textView = pointRecordViewHolder.amountView;
                textView.setText("+" + recordsBean.getAmount());
            } else if ("cut".equals(recordsBean.getType())) {
                TextView textView = pointRecordViewHolder.amountView;
                textView.setText("-" + recordsBean.getAmount());
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // The header type gets the top layout, and any other type falls through to the record
        // layout.
        if (viewType == 110) {
            view = LayoutInflater.from(MyApplication.app).inflate(R.layout.my_point_item_top, viewGroup, false);
            return new PointHeaderViewHolder(view);
        }
        view = LayoutInflater.from(MyApplication.app).inflate(R.layout.my_point_item_view, viewGroup, false);
        return new PointRecordViewHolder(view);
    }

    public void setPointTotal(String str) {
        this.pointTotal = str;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 110;
        }
        return 112;
    }
}
