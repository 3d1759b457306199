/*
 * Renders a fixed list of four logistics rows, each holding its own nested RecyclerView backed by
 * a fresh TimelineAdapter. This adapter gives those inner adapters no track lists, so as bound
 * here each inner list reports zero items.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.R;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsStepViewHolder> {

    private Context context;

    public LogisticsAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void onBindViewHolder(LogisticsStepViewHolder holder, int position) {

        // A new layout manager and inner adapter are built on every bind. A recycled row therefore
        // never keeps the inner timeline of the position it showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        holder.innerRecycler.setLayoutManager(layoutManager);

        TimelineAdapter adapter = new TimelineAdapter(context);
        holder.innerRecycler.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public LogisticsStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_logistics_tracking_view, parent, false);
        return new LogisticsStepViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data held by the adapter.
        return 4;
    }

    public class LogisticsStepViewHolder extends RecyclerView.ViewHolder {
        public View circleView;
        public View leftLine;
        private RecyclerView innerRecycler;

        public LogisticsStepViewHolder(View itemView) {
            super(itemView);

            circleView = itemView.findViewById(R.id.view_circle_view);
            innerRecycler = itemView.findViewById(R.id.recycler_inner_view);
            leftLine = itemView.findViewById(R.id.view_line_left);
        }
    }
}
