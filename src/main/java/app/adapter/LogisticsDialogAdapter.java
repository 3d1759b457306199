/*
 * Lists company names as one text row each and reports a tap on a name through
 * OnItemClickListener, with the view and the position. setData keeps the caller's list and redraws
 * all rows. The listener can be set or replaced at any time, since it is read only when the tap
 * happens.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;

import java.util.List;

/**
 * Logistics company names in the return-goods dialog; a tap reports the position.
 */
public class LogisticsDialogAdapter extends RecyclerView.Adapter<LogisticsDialogAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<String> names;
    private OnItemClickListener listener;

    public LogisticsDialogAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logistics_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.nameText.setText(names.get(position));
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to. Only the name text is clickable, not the rest of the row.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_logistics_name);
        }
    }
}
