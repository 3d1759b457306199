/*
 * Lists EPC companies with their contact name and phone, each row carrying one action button. The
 * screen passes in an EpcActionListener, fills the list through setItems and uses setBound to
 * choose whether every row offers unbinding or binding. The button click goes back to the listener
 * with either the row's id or the whole item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.AssociateEpcBean;
import com.dorsalix.gel.R;

import java.util.List;

public class EpcBindAdapter extends RecyclerView.Adapter<EpcBindAdapter.EpcHolder> {

    private List<AssociateEpcBean.DataBean.DataBeanX> items;
    /**
     * One flag for the whole adapter: true gives each row's button the text "解除", and false gives
     * it "关联".
     */
    private boolean bound;
    private EpcActionListener listener;

    /**
     * Does not refresh the list, so the new mode appears only on rows bound afterwards, for
     * example after setItems.
     */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public EpcBindAdapter(EpcActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public void setItems(List<AssociateEpcBean.DataBean.DataBeanX> dataBeans) {
        this.items = dataBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EpcHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EpcHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_associate_epc, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpcHolder holder, int i) {
        final AssociateEpcBean.DataBean.DataBeanX item = items.get(i);
        holder.companyName.setText(item.getEpcCompanyName());
        holder.contactPerson.setText(item.getEpcContactName());
        holder.contactNumber.setText(item.getEpcContactPhone());

        // Both branches set the text and the listener, so a recycled holder never keeps the other
        // mode's button.
        if (bound) {
            holder.commitButton.setText("解除");
            holder.commitButton.setOnClickListener(view -> listener.onUnbind(item.getId()));
        } else {
            holder.commitButton.setText("关联");
            holder.commitButton.setOnClickListener(view -> listener.onBind(item));
        }

    }

    public class EpcHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView companyName;
        private AppCompatTextView contactPerson;
        private AppCompatTextView contactNumber;
        private AppCompatButton commitButton;


        public EpcHolder(@NonNull View itemView) {
            super(itemView);
            companyName = itemView.findViewById(R.id.tv_company_name);
            contactPerson = itemView.findViewById(R.id.tv_contact_person);
            contactNumber = itemView.findViewById(R.id.tv_contact_number);
            commitButton = itemView.findViewById(R.id.bt_commit);
        }
    }

    /**
     * Callbacks for the row button: onUnbind receives only the item's id, and onBind receives the
     * full item.
     */
    public interface EpcActionListener {

        void onUnbind(String id);

        void onBind(AssociateEpcBean.DataBean.DataBeanX item);
    }
}
