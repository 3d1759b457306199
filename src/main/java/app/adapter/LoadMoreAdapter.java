package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter with a footer row that shows the load-more state.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Adds or removes the footer row. */
    public abstract void setShowFooter(boolean show);

    /** Footer shows "loading". */
    public abstract void setLoading();

    /** Footer shows that the page has loaded. */
    public abstract void setLoadComplete();

    /** Footer shows that there is nothing more. */
    public abstract void setNoMore();
}
