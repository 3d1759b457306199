/*
 * Base adapter whose holders are inner classes, so each holder can reach the adapter's context and
 * the list the adapter is attached to. Attaching records the list and gives it a vertical layout
 * manager if it has none. Detaching clears that record. Binding is handed to the holder:
 * onBindViewHolder calls the holder's onBindView with the position, so every holder a subclass
 * creates must extend the inner ViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. Holders extend {@link ViewHolder} and bind themselves in
 * onBindView; a holder can inflate its own layout from the adapter's context.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView, and null
     * otherwise.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A layout manager the caller already set is kept; createLayoutManager is consulted only
        // when the list has none.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(createLayoutManager(context));
        }
    }

    /**
     * Layout manager set on a list that has none; a vertical list unless overridden.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((ViewHolder) holder).onBindView(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inflates the layout with the list as parent, so its layout params apply.
         */
        public ViewHolder(@LayoutRes int layoutRes) {
            // The inflate call uses the recorded list as parent, so a holder built this way needs
            // the adapter to be attached. With false, the view is not added to the list here.
            this(LayoutInflater.from(context).inflate(layoutRes, recyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
