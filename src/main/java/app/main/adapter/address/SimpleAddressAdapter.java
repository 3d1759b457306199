/*
 * Lists area names from the given list, one text row each, with no coloring and no click handling
 * in binding. It reuses the address row layout and inflates it with the application-wide context.
 */
package app.main.adapter.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.R;

import app.listener.OnItemClickListener;

import java.util.List;

public class SimpleAddressAdapter extends RecyclerView.Adapter<SimpleAddressAdapter.SimpleAddressViewHolder> {

    private List<AddressBean.DataBean> items;
    private OnItemClickListener listener;

    /**
     * Holds the caller's list by reference; a null list yields zero rows, and later changes to the
     * list need a notify call to appear.
     */
    public SimpleAddressAdapter(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleAddressViewHolder simpleAddressViewHolder, int i) {

        // Binding sets only the area name, so the row's text color comes from the layout.
        AddressBean.DataBean bean = items.get(i);
        simpleAddressViewHolder.addressText.setText(bean.getAreaName());

    }

    @NonNull
    @Override
    public SimpleAddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the global context instead of the parent's, so the row does not pick up
        // the parent's theme.
        View root = LayoutInflater.from(MyApplication.context).inflate(R.layout.item_address, viewGroup, false);
        return new SimpleAddressViewHolder(root);
    }

    class SimpleAddressViewHolder extends RecyclerView.ViewHolder {

        private TextView addressText;

        public SimpleAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.tv_address_textview);
        }
    }
}
