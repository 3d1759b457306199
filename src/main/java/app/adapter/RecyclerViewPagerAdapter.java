/*
 * Lets a RecyclerView.Adapter feed a ViewPager. Each page is the item view of a view holder
 * freshly created and bound by the wrapped adapter, and the page count follows the wrapped
 * adapter's item count. Every change notification from the wrapped adapter, whatever its range,
 * becomes a full PagerAdapter refresh, since PagerAdapter offers no range updates. Holders are not
 * reused: a destroyed page's view is removed from the container and dropped.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

/**
 * RecyclerView 适配器转 ViewPager 适配器
 */
public final class RecyclerViewPagerAdapter extends PagerAdapter {

    private final RecyclerView.Adapter wrappedAdapter;

    public RecyclerViewPagerAdapter(RecyclerView.Adapter wrappedAdapter) {
        // A null adapter is rejected immediately, because every later method calls into it.
        if (wrappedAdapter == null) {
            throw new IllegalArgumentException("are you ok?");
        }

        this.wrappedAdapter = wrappedAdapter;
        // All six observer callbacks funnel into the same full notifyDataSetChanged, so inserts,
        // moves, removals and payload changes are all treated alike.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                RecyclerViewPagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // Reads the wrapped adapter live, so the count changes as soon as its data changes.
        return wrappedAdapter.getItemCount();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // View type 0 is always requested, so a wrapped adapter with several view types builds
        // every page as type 0.
        RecyclerView.ViewHolder viewHolder = wrappedAdapter.createViewHolder(container, 0);
        // The view is added to the container before binding, so the bind runs on a view that
        // already has a parent.
        container.addView(viewHolder.itemView);
        wrappedAdapter.onBindViewHolder(viewHolder, position);
        // The item view itself is the page key, which isViewFromObject checks by identity.
        return viewHolder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page's view, so removing it from the container is all the teardown a page
        // gets.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The match is by identity, since instantiateItem returns the very view it added.
        return view == object;
    }

}
