/*
 * Builds tag chip views for search history and suggestions, inflating one view per item from
 * search_history_tag_item. Only String items get their text and view tag set. Unless
 * setHideIcons(true) is called, positions 0 and 1 get the hot icon and hot background, and the
 * rest get the history background. The selected position backs the Selectable interface and
 * changes only through setSelectedIndex.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.Model.SearchSuggest;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.Selectable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements Selectable {
    private final Context context;
    private final List<T> items;
    public int selectedIndex;
    private View.OnClickListener clickListener;

    private boolean hideIcons = false;

    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setHideIcons(boolean hideIcons) {
        this.hideIcons = hideIcons;
    }

    /**
     * Copies the given list into the adapter's own list and reverses it, so [a, b, c] shows as c,
     * b, a; the caller's list is left as it was.
     */
    public void setItemsReversed(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        Collections.reverse(this.items);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setSuggestions(List<SearchSuggest.DataBean> suggestions) {
        items.clear();
        if (suggestions!=null) {
            for (int i = 0; i < suggestions.size(); i++) {
                String data = suggestions.get(i).getLabel();
                items.add((T) data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated on every call and the passed-in view is not reused, so no row
        // carries state from another position.
        view = LayoutInflater.from(context).inflate(R.layout.search_history_tag_item, null);
        LinearLayout tagParent = view.findViewById(R.id.ll_tag_parent);
        final TextView text = view.findViewById(R.id.tv_search_history);
        ImageView hotIcon = view.findViewById(R.id.iv_hot_search_icon);

        T t = items.get(position);

        if (t instanceof String) {
            text.setText((String) t);
            text.setTag(t);
        }

        // With icons hidden, the backgrounds are not set here at all.
        if (hideIcons) {
            hotIcon.setVisibility(View.GONE);
        } else {
            if (position <= 1) {
                hotIcon.setVisibility(View.VISIBLE);
                tagParent.setBackgroundResource(R.drawable.search_hot_item_bg);
            } else {
                hotIcon.setVisibility(View.GONE);
                tagParent.setBackgroundResource(R.drawable.search_history_item_bg);
            }
        }
        return view;
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Stores the items reversed as well, through setItemsReversed.
        setItemsReversed(items);
    }

    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean isSelected(int position) {
        return position == selectedIndex;
    }
}
