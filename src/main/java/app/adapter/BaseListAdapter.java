/*
 * Keeps a list of items of type T for a RecyclerView adapter built on BaseRecyclerAdapter, and
 * sends the matching RecyclerView notification for each change to that list. Subclasses supply
 * holders derived from BaseHolder, and DefaultHolder binds nothing. The list may stay null until
 * the first add, insert, setItem or setItems call, and getItemCount treats null as empty. The
 * state, loadMore and tag fields are only stored for callers and are not read by any code here.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 标准适配器
 *
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<BaseListAdapter.BaseHolder> {

    /**
     * The list is not copied. setItems, and addAll on an empty list, keep the caller's list
     * object, so later add, remove and clearItems change that same list.
     */
    private List<T> items;

    private int state = 1;
    private boolean loadMore;
    private Object tag;

    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    public abstract class BaseHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public BaseHolder(@LayoutRes int resourceId) {
            super(resourceId);
            // This runs after super, so itemView is already set when the holder and its view are
            // passed to ViewBinder.bind.
            ViewBinder.bind(this, itemView);
        }

        public BaseHolder(View itemView) {
            super(itemView);
            ViewBinder.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class DefaultHolder extends BaseHolder {
        @Override
        public void onBindView(int position) {

        }
        public DefaultHolder(@LayoutRes int resourceId) {
            super(resourceId);
        }

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }


    @Nullable
    public List<T> getItems() {
        return items;
    }

    public T getItem(@IntRange(from = 0) int position) {
        // Throws when items is null or when position is outside 0..size-1.
        return items.get(position);
    }

    public void setItems(@Nullable List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems(){
        if (items != null && items.size() != 0){
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // The position must already exist, because List.set never grows the list. On a list just
        // created above, any position throws IndexOutOfBoundsException.
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void add(final @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        final int position = items.size();
        insert(position, item);
    }


    public void addAll(List<T> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // A null or empty list is replaced by the given one and fully refreshed. Otherwise the new
        // items are appended and only their range is announced: with 5 existing items and 3 new
        // ones, the size becomes 8 and the range starts at 8 - 3 = 5 with length 3.
        if (items == null || items.size() == 0) {
            setItems(list);
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }

    }

    public void remove(final @NonNull T item) {
        // Matches by equals and removes only the first match. An item that is not in the list
        // changes nothing.
        final int position = items.indexOf(item);
        if (position != -1) {
            removeAt(position);
        }
    }

    public void removeAt(final @IntRange(from = 0) int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void insert(@IntRange(from = 0) int position, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // A position at or past the end appends the item instead, and the reported position is
        // corrected. With 3 items, insert(7, x) adds x at index 3 and notifies index 3.
        if (position < items.size()) {
            items.add(position, item);
        } else {
            items.add(item);
            position = items.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void setState(@IntRange(from = 0L) int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    public @Nullable Object getTag() {
        return tag;
    }
}
