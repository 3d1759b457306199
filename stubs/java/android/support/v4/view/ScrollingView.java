// Stand-in for the Android Support Library class of the same name, which the served
// SmartRefreshLayout 2.1.0 (built before AndroidX) references; it forwards to the AndroidX class.
package android.support.v4.view;

public interface ScrollingView {
}
