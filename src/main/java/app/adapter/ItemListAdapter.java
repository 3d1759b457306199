/*
 * Base for list adapters that keep their items in one List<T> and send the RecyclerView the
 * narrowest change event each edit allows. Subclasses supply the holders, which read items through
 * getItemAt. The adapter also carries a page number that starts at 1, a header flag and an
 * arbitrary tag, none of which change the item count here. setData keeps the caller's list itself,
 * so later appends, inserts and removals write into that list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.ViewHolder> {

    private boolean headerEnabled;
    /**
     * Starts at 1 and changes only through setCurrentPage; getCurrentPage reads it back.
     */
    private int currentPage = 1;

    private List<T> data;

    private Object tag;

    public ItemListAdapter(@NonNull Context context) {
        super(context);
    }

    public void appendItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // A missing or empty list is replaced outright by items with a full refresh; a non-empty
        // one is extended in place.
        if (this.data == null || this.data.size() == 0) {
            setData(items);
        } else {
            this.data.addAll(items);
            // The inserted range starts at the old size: with 5 existing items and 3 appended,
            // this sends notifyItemRangeInserted(5, 3).
            notifyItemRangeInserted(this.data.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the item count; headerEnabled adds no row here.
        return getDataCount();
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void removeItemAt(@IntRange(from = 0) int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setData(@Nullable List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setCurrentPage(@IntRange(from = 0) int currentPage) {
        this.currentPage = currentPage;
    }

    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }

        data.set(position, item);
        notifyItemChanged(position);
    }

    public void clearData() {
        if (data != null && data.size() != 0) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public int getDataCount() {
        return this.data == null ? 0 : this.data.size();
    }

    public T getItemAt(@IntRange(from = 0) int position) {
        return data.get(position);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    @Nullable
    public List<T> getData() {
        return data;
    }

    public void addItem(@NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        insertItem(data.size(), item);
    }

    public void removeItem(@NonNull T item) {
        // Matches by equals, and only the first match is removed.
        int i = data.indexOf(item);
        if (i != -1) {
            removeItemAt(i);
        }
    }

    public void insertItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (data == null) {
            data = new ArrayList<>();
        }

        // a position past the end appends the item
        if (position < data.size()) {
            data.add(position, item);
        } else {
            data.add(item);
            // Report the index the item actually landed on: with two items and position 7, the
            // item goes to index 2 and notifyItemInserted(2) is sent.
            position = data.size() - 1;
        }

        notifyItemInserted(position);
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    /**
     * Holder for a fixed layout that binds no data, built from a layout resource or from an
     * existing view.
     */
    public final class LayoutHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.ViewHolder>.ViewHolder {

        public LayoutHolder(@LayoutRes int resId) {
            super(resId);
        }

        public LayoutHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
