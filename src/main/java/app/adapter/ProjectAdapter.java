/*
 * Lists projects with the project name, principal and principal's mobile, and passes the tapped
 * row's bean to the listener given at construction. setProjects replaces the list by reference and
 * redraws, and a null list shows no rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.ProjectBasedBean;
import com.dorsalix.gel.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder> {
        List<ProjectBasedBean.DataBean> projects;
        private OnProjectClickListener listener;

        public ProjectAdapter(OnProjectClickListener listener) {
            this.listener = listener;
        }

        public void setProjects(List<ProjectBasedBean.DataBean> projects) {
            this.projects = projects;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return (projects == null) ? 0 : projects.size();
        }

        /**
         * Carries both AndroidX and JetBrains nullness annotations; neither one checks anything at
         * runtime.
         */
        @NonNull
        @NotNull
        @Override
        public ProjectViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
            return new ProjectViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_project_base, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ProjectViewHolder holder, int i) {
            ProjectBasedBean.DataBean project = projects.get(i);
            holder.projectName.setText(project.getProjectName());
            holder.projectManager.setText(project.getProjectPrincipal());
            holder.managerPhone.setText(project.getPrincipalMobile());
            // The listener is called with no null check, and the lambda captures this row's
            // project at bind time.
            holder.itemView.setOnClickListener(view -> listener.onProjectClick(project));
        }

        public class ProjectViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView projectName;
            private AppCompatTextView projectManager;
            private AppCompatTextView managerPhone;

            public ProjectViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                projectName = itemView.findViewById(R.id.tv_project_name);
                projectManager = itemView.findViewById(R.id.tv_project_manager);
                managerPhone = itemView.findViewById(R.id.tv_phone_number);
            }
        }

        /**
         * Receives the full bean of the tapped project.
         */
        public interface OnProjectClickListener {
            void onProjectClick(ProjectBasedBean.DataBean dataBean);
        }
    }
