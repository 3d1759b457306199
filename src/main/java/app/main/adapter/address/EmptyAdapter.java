/*
 * Adapter with a count fixed at zero, so it renders nothing. The address row layout and the empty
 * holder are never reached, because RecyclerView asks for no rows.
 */
package app.main.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.R;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.EmptyViewHolder> {

    @NonNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(MyApplication.context).inflate(R.layout.item_address, viewGroup, false);
        return new EmptyViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptyViewHolder addressViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Zero items means onCreateViewHolder and onBindViewHolder are never invoked.
        return 0;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
