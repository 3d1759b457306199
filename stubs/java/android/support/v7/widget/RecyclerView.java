// Stand-in for the Android Support Library class of the same name, which the served
// SmartRefreshLayout 2.1.0 (built before AndroidX) references; it forwards to the AndroidX class.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
