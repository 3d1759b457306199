/*
 * Lists project contacts with company, name and mobile number. Tapping a row passes that row's
 * contact bean to the OnContactClickListener given at construction. setContacts replaces the list
 * and refreshes every row. With no list set, the adapter reports zero items.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ProjectContactBean;
import com.dorsalix.gel.R;

import java.util.List;

public class ProjectContactAdapter extends RecyclerView.Adapter<ProjectContactAdapter.ViewHolder> {

    private OnContactClickListener listener;
    /**
     * Package-private list; setContacts is the path that also triggers a refresh.
     */
    List<ProjectContactBean.DataBean.DataBeanX> contacts;

    public ProjectContactAdapter(OnContactClickListener listener) {
        // The listener is called on row taps without a null check, so it must be non-null if rows
        // are clickable.
        this.listener = listener;
    }

    public void setContacts(List<ProjectContactBean.DataBean.DataBeanX> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding never indexes a missing list.
        return contacts == null ? 0 : contacts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ProjectContactBean.DataBean.DataBeanX contact = contacts.get(position);

        holder.companyNameView.setText(contact.getCompanyName());
        holder.actualNameView.setText(contact.getActualName());
        holder.mobileView.setText(contact.getMobile());

        // A new listener is created on each bind, capturing this row's contact, so a recycled row
        // reports the bean it currently displays.
        holder.itemView.setOnClickListener(view -> {
            listener.onContactClick(contact);
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView companyNameView;
        private AppCompatTextView actualNameView;
        private AppCompatTextView mobileView;

        /**
         * Views are looked up once per inflated row and cached for every later bind.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            companyNameView = view.findViewById(R.id.tv_company_name);
            actualNameView = view.findViewById(R.id.tv_project_contact);
            mobileView = view.findViewById(R.id.tv_contact_phone_number);
        }
    }

    /**
     * Receives the whole contact bean, so the caller can read any of its fields, not just the
     * three shown.
     */
    public interface OnContactClickListener {
        void onContactClick(ProjectContactBean.DataBean.DataBeanX contact);
    }

}
