/*
 * Holds items for a selectable comment-type tag view. Items are copied into the adapter's own
 * list, each row is freshly inflated, and isSelected compares against the public position field,
 * which starts at 0 and changes only through setPosition.
 */
package e.j.a.a.goodsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.View.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 */
public class TagAdapter<T> extends BaseAdapter implements Selectable {

    public int position;

    private final Context context;
    private final List<T> items;

    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen until setItems runs
     * again.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        items.clear();
        setItems(newItems);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void clear() {
        items.clear();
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
        // A new row is inflated on every call; the recycled view passed in is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.good_comment_type_tag_item, null);
        TextView text = view.findViewById(R.id.tv_comment_type);
        T item = items.get(position);
        // Only String items set the text and the tag; other types leave the row's layout text as
        // inflated.
        if (item instanceof String) {
            text.setText((String) item);
            text.setTag(item);
        }
        return view;
    }



    @Override
    public boolean isSelected(int i) {
        return i == position;
    }

}
