/*
 * A single callback that passes the list's adapter, the tapped TextView and the row's position.
 */
package app.listener;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an address list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, TextView view, int position);
}
