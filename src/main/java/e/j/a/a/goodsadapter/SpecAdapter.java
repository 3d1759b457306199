/*
 * Feeds product specification values to a selectable tag view. setSpecs replaces the list and
 * marks only its first entry selected through each bean's isSelect flag, and getView picks the
 * selected or normal background from that flag. Separately, the public position field set by
 * setPosition answers isSelected; this class does not keep the two selection states in step.
 */
package e.j.a.a.goodsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.Model.GoodSpec;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格切换选择器
 */
public class SpecAdapter<T> extends BaseAdapter implements Selectable {

    /**
     * Starts at 0, so item 0 counts as selected until setPosition is called.
     */
    public int position;

    private final Context context;
    private final List<GoodSpec.SpecValuesBean> specs;

    public SpecAdapter(Context context) {
        this.context = context;
        specs = new ArrayList<>();
    }


    public void addSpec(GoodSpec.SpecValuesBean spec) {
        specs.add(spec);
        notifyDataSetChanged();
    }

    /**
     * Mutates the caller's beans: entry 0 gets isSelect true and all others false; an empty list
     * leaves nothing selected.
     */
    public void setSpecs(List<GoodSpec.SpecValuesBean> newItems) {
        specs.clear();

        //设置默认选中第一条
        for (int i = 0; i < newItems.size(); i++) {
            GoodSpec.SpecValuesBean black = newItems.get(i);
            if (i == 0) {
                black.isSelect = true;
            } else {
                black.isSelect = false;
            }
        }
        specs.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Gives the same result as setSpecs, which clears the list itself first.
     */
    public void replaceSpecs(List<GoodSpec.SpecValuesBean> newItems) {
        specs.clear();
        setSpecs(newItems);
    }

    public void clear() {
        specs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (specs == null) return 0;
        return specs.size();
    }

    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GoodSpec.SpecValuesBean item = specs.get(position);

        // A new row is inflated on every call and the recycled view is ignored; the spec name is
        // also stored as the view tag.
        view = LayoutInflater.from(context).inflate(R.layout.search_history_tag_item, null);
        TextView text = view.findViewById(R.id.tv_search_history);
        ImageView hotIcon = view.findViewById(R.id.iv_hot_search_icon);
        LinearLayout tagParent = view.findViewById(R.id.ll_tag_parent);
        hotIcon.setVisibility(View.GONE);
        text.setText(item.getName());
        view.setTag(item.getName());
        if (item.isSelect) {
            tagParent.setBackgroundResource(R.drawable.search_history_item_select_bg);
        } else {
            tagParent.setBackgroundResource(R.drawable.search_history_item_bg);
        }
        return view;
    }

    @Override
    public boolean isSelected(int i) {
        return i == position;
    }

    public void setPosition(int position) {
        //记录当前选中的item
        this.position = position;
    }
}
