/*
 * Shows product spec groups, one row per map key, with each row holding a FlowTagLayout of that
 * key's options. setData flattens the map into two parallel lists, keys and groups, so one
 * position gives both the row's title and its options. Tapping a tag makes it the selected option
 * in its own group, redraws that row's tags and calls OnSpecSelectListener with no arguments, so
 * the caller reads the isSelect flags itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.goodsadapter.SpuTagAdapter;

import com.dorsalix.gel.Model.ThirdPlatFormGoodSpu;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.FlowTagLayout;
import com.dorsalix.gel.View.TagClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpuParamAdapter extends RecyclerView.Adapter<SpuParamAdapter.SpecViewHolder> {
    private Context context;
    private List<String> keys;
    private List<List<ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean>> groups;
    private OnSpecSelectListener listener;
    private Map<String, List<ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean>> spuMap;

    public SpuParamAdapter(Context context, OnSpecSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (groups == null) return 0;
        return groups.size();
    }

    public void setData(Map<String, List<ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean>> dataMap) {
        // A null map is ignored and the previous rows stay.
        if (dataMap == null) return;
        spuMap = dataMap;
        groups = new ArrayList<>();
        keys = new ArrayList<>();
        // Row order follows the map's key iteration order. A HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order.
        for (String key : spuMap.keySet()) {
            groups.add(spuMap.get(key));
            keys.add(key);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_third_palform_good_param, parent, false);
        return new SpecViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecViewHolder holder, int position) {
        final List<ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean> specs = groups.get(position);
        SpuTagAdapter adapter;
        if (specs != null && specs.size() > 0) {
            ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean bean = specs.get(0);
        }
        // A recycled row reuses its SpuTagAdapter, and a new row gets a fresh one.
        if (holder.tagLayout.getAdapter() != null) {
            adapter = (SpuTagAdapter) holder.tagLayout.getAdapter();
        } else {
            adapter = new SpuTagAdapter(context);
        }
        holder.tagLayout.setAdapter(adapter);
        adapter.setData(specs);
        adapter.notifyDataSetChanged();
        final SpuTagAdapter finalAdapter = adapter;
        // The listener is replaced on every bind, so it always refers to the specs of the row
        // currently bound.
        holder.tagLayout.setOnTagClickListener(new TagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // This position is the tag's index inside the group, not the row position passed
                // to onBindViewHolder.
                ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean select = specs.get(position);
                for (int i = 0; i < specs.size(); i++) {
                    ThirdPlatFormGoodSpu.DataBeanX.DataBean.SpuInfoListBean b = specs.get(i);
                    // Options are matched by id. Every option that shares the tapped option's id
                    // becomes selected and all others in this group are cleared; other groups keep
                    // their choice.
                    if (b.getId() == select.getId()) {
                        b.isSelect = true;
                    } else {
                        b.isSelect = false;
                    }
                }
                finalAdapter.setData(specs);
                finalAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSpecSelected();
                }
            }
        });
        holder.nameView.setText(keys.get(position));
    }

    class SpecViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private FlowTagLayout tagLayout;

        public SpecViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_spec_name);
            tagLayout = itemView.findViewById(R.id.fl_param);
        }
    }

    public interface OnSpecSelectListener {
        void onSpecSelected();
    }
}
