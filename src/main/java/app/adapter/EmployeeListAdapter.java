/*
 * Lists employee records with user name, actual name, mobile, a role label and an audit status
 * text. setEmployees swaps in a new list and redraws. Each bind fills one row and wires the phone
 * text and the "more" button to the listener given at construction, passing either the mobile
 * number or the employee id. The listener is called with no null check, so it must not be null.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.EmployeeListBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AuditStatus;

import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.EmployeeViewHolder> {
    /**
     * Held by reference; null shows no rows.
     */
    List<EmployeeListBean.DataBean.DataBeans> employees;
    private OnEmployeeActionListener listener;

    public EmployeeListAdapter(OnEmployeeActionListener listener) {
        this.listener = listener;
    }

    public void setEmployees(List<EmployeeListBean.DataBean.DataBeans> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (employees == null) ? 0 : employees.size();
    }

    @NonNull
    @Override
    public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EmployeeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_employee_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeViewHolder holder, int i) {
        EmployeeListBean.DataBean.DataBeans employee = employees.get(i);
        holder.userName.setText(employee.getUserName());
        holder.trueName.setText(employee.getActualName());
        holder.phone.setText(employee.getMobile());
        // Only the role values 20 and 30 map to labels ("项目经理", project manager, and "施工人员",
        // construction worker). Any other value sets no text here and leaves whatever the view
        // already shows.
        int roleType = employee.getRoleType();
        if (roleType == 20) {
            holder.projectRole.setText("项目经理");
        } else if (roleType == 30) {
            holder.projectRole.setText("施工人员");
        }
        int status = employee.getStatus();
        // The status code becomes display text through AuditStatus.getAuditStatusText.
        holder.userStatus.setText(AuditStatus.getAuditStatusText(status));
        // Each lambda captures this row's employee, so a recycled holder gets new handlers on
        // every bind.
        holder.phone.setOnClickListener(view -> listener.onPhoneClick(employee.getMobile()));
        holder.moreButton.setOnClickListener(view -> listener.onIdClick(employee.getId()));
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView headImage;
        private AppCompatTextView userName;
        private AppCompatTextView trueName;
        private AppCompatTextView phone;
        private AppCompatTextView projectRole;
        private AppCompatTextView userStatus;
        private AppCompatButton moreButton;

        public EmployeeViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            userName = itemView.findViewById(R.id.tv_user_name);
            trueName = itemView.findViewById(R.id.tv_true_name);
            phone = itemView.findViewById(R.id.tv_phone);
            projectRole = itemView.findViewById(R.id.tv_project_role);
            userStatus = itemView.findViewById(R.id.tv_user_status);
            moreButton = itemView.findViewById(R.id.bt_see_more);
        }
    }

    /**
     * Row actions sent to the host: a tap on the phone text passes the mobile number, and the
     * "more" button passes the employee id.
     */
    public interface OnEmployeeActionListener {
        void onPhoneClick(String phone);

        void onIdClick(int id);
    }
}
