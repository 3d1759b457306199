/*
 * Shows the name and specification of each material item, one row per item. setItems keeps the
 * given list and redraws all rows; a null list shows no rows. Rows have no click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Activity.shine.MaterialCodingActivity;
import com.dorsalix.gel.R;

import java.util.List;

/**
 * Material list: name and specification of each item.
 */
public class MaterialCodingAdapter extends RecyclerView.Adapter<MaterialCodingAdapter.ViewHolder> {

    private List<MaterialCodingActivity.MaterialItem> items;

    public void setItems(List<MaterialCodingActivity.MaterialItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with false, so the list's layout params apply; the view is
        // added by the list, not here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_coding, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind reads the item at its position from the current list, so the text follows
        // whatever setItems last supplied.
        MaterialCodingActivity.MaterialItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.specText.setText(item.getSpec());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView specText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_material_name);
            specText = itemView.findViewById(R.id.tv_material_spec);
        }
    }
}
