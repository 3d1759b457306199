/*
 * Lists employees supplied through setEmployees and fills each row with company name, mobile
 * number, and a name and label that depend on the role. A tap on the whole row goes to
 * OnEmployeeClickListener. With no list set, the adapter reports zero rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.EmployeeListBean;
import com.dorsalix.gel.R;

import java.util.List;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> {

    /**
     * Null until setEmployees is called; the setter keeps the caller's list by reference and
     * refreshes the whole view.
     */
    List<EmployeeListBean.DataBean.DataBeans> employees;

    private OnEmployeeClickListener listener;

    public EmployeeAdapter(OnEmployeeClickListener listener) {
        this.listener = listener;
    }

    public void setEmployees(List<EmployeeListBean.DataBean.DataBeans> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return employees == null ? 0 : employees.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EmployeeListBean.DataBean.DataBeans employee = employees.get(position);
        holder.userName.setText(employee.getCompanyName());
        holder.phone.setText(employee.getMobile());

        // The role type picks both where the name comes from and its label. Type 10 shows the
        // principal name. Types 20 and 30 both show the actual name but with different labels. Any
        // other value sets neither view, so both keep the text the recycled holder was last bound
        // with.
        int type = employee.getRoleType();
        if (type == 10) {
            holder.trueName.setText(employee.getPrincipalName());
            holder.nameTitle.setText("法人姓名");
        } else if (type == 20) {
            holder.trueName.setText(employee.getActualName());
            holder.nameTitle.setText("项目经理");
        } else if (type == 30) {
            holder.trueName.setText(employee.getActualName());
            holder.nameTitle.setText("实施人员");
        }

        // The lambda captures this row's employee object, and that object is what the click
        // reports.
        holder.itemView.setOnClickListener(v -> listener.onEmployeeClick(employee));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView headImage;
        private AppCompatTextView userName, trueName, phone, phoneTitle, nameTitle;

        public ViewHolder(@NonNull View viewHolder) {
            super(viewHolder);
            headImage = viewHolder.findViewById(R.id.iv_head);
            userName = viewHolder.findViewById(R.id.tv_user_name);
            trueName = viewHolder.findViewById(R.id.tv_true_name);
            phone = viewHolder.findViewById(R.id.tv_phone);
            phoneTitle = viewHolder.findViewById(R.id.tv_phone_title);
            nameTitle = viewHolder.findViewById(R.id.tv_name_title);
        }
    }

    public interface OnEmployeeClickListener {
        void onEmployeeClick(EmployeeListBean.DataBean.DataBeans employee);
    }
}
