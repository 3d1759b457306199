/*
 * Lists area names, coloring an area green when its status flag is true and dark grey otherwise.
 * Each row's text view carries its bean as a tag. A tap forwards the adapter, that text view and
 * the row position to an optional listener, so the listener can read the chosen bean from the tag.
 */
package app.main.adapter.address;

import android.graphics.Color;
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

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private List<AddressBean.DataBean> items;
    private OnItemClickListener listener;

    /**
     * Holds the caller's list without copying and has no setter, so changes to that list need an
     * explicit notify call.
     */
    public AddressAdapter(List<AddressBean.DataBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the application context, not the parent's context.
        View root = LayoutInflater.from(MyApplication.app).inflate(R.layout.item_address, viewGroup, false);
        return new AddressViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder addressViewHolder, int i) {
        AddressBean.DataBean bean = items.get(i);
        addressViewHolder.addressText.setText(bean.getAreaName());
        if (bean.getStatus()) {
            addressViewHolder.addressText.setTextColor(Color.parseColor("#65C15C"));
        } else {
            addressViewHolder.addressText.setTextColor(Color.parseColor("#444444"));
        }

        // Stores the bean on the view so the click listener can get it back from the view it
        // receives.
        addressViewHolder.addressText.setTag(bean);
        // The listener is looked up at tap time, so setListener can be called after binding and
        // still takes effect.
        addressViewHolder.addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // Passes the position from this bind, which stays accurate only while items
                    // are not moved without a rebind.
                    listener.onItemClick(AddressAdapter.this, addressViewHolder.addressText, i);
                }


            }
        });

    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView addressText;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.tv_address_textview);
        }
    }


}
