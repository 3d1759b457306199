/*
 * Adapter that always reports zero items, so RecyclerView never creates or binds a row. The row
 * layout and holder exist only to satisfy the adapter contract.
 */
package app.main.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.R;

public class BlankAdapter extends RecyclerView.Adapter<BlankAdapter.BlankViewHolder> {

    @NonNull
    @Override
    public BlankViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(MyApplication.context).inflate(R.layout.item_address, viewGroup, false);
        return new BlankViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull BlankViewHolder addressViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // A fixed zero means the create and bind methods above are never called.
        return 0;
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
