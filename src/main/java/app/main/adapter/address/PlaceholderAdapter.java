/*
 * Adapter whose count is always zero, so the list stays empty. The address row layout is inflated
 * in onCreateViewHolder only on paper, since RecyclerView never asks for a row.
 */
package app.main.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder> {

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(MyApplication.app).inflate(R.layout.item_address, viewGroup, false);
        return new PlaceholderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceholderViewHolder addressViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // A fixed zero means the inflation above never runs.
        return 0;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
