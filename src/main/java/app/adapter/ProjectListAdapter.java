/*
 * Lists projects by number, name and start time. Each row's details button reports that project's
 * id to the OnDetailsClickListener given at construction. Only the button is wired for clicks, so
 * tapping elsewhere in the row does nothing. setProjects replaces the list and redraws every row.
 * With no list set, the count is zero.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.R;

import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder> {

    private OnDetailsClickListener listener;
    /**
     * Package-private list; setProjects is the path that also refreshes the rows.
     */
    List<ProjectBasedBean.DataBean> projects;

    public ProjectListAdapter(OnDetailsClickListener listener) {
        this.listener = listener;
    }

    public void setProjects(List<ProjectBasedBean.DataBean> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached before setProjects.
        return projects == null ? 0 : projects.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ProjectBasedBean.DataBean bean = projects.get(position);

        holder.numberView.setText(bean.getProjectNo());
        holder.projectNameView.setText(bean.getProjectName());
        holder.startTimeView.setText(bean.getStartTime());

        // The lambda captures this row's bean, so the id comes from the project shown even after
        // the holder is recycled and rebound.
        holder.detailsButton.setOnClickListener(view -> {
            listener.onDetailsClick(bean.getId());
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView numberView;
        private AppCompatTextView projectNameView;
        private AppCompatTextView startTimeView;
        private AppCompatButton detailsButton;

        /**
         * The lookups are independent of each other; their order does not matter.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            numberView = view.findViewById(R.id.tv_item_number);
            startTimeView = view.findViewById(R.id.tv_starting_time);
            detailsButton = view.findViewById(R.id.bt_see_details);
            projectNameView = view.findViewById(R.id.tv_project_name);
        }
    }

    /**
     * Only the numeric id is passed, so the receiver must load any further project data itself.
     */
    public interface OnDetailsClickListener {
        void onDetailsClick(int id);
    }

}
