// Stand-in for StatusLayoutManager (com.github.Bakumon:StatusLayoutManager), not served here: only the members this app calls.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps the content layout in its parent for a loading, empty or error layout and back. The
 * default layouts are built in code: a spinner, or a message with a clickable retry text that calls
 * the OnStatusChildClickListener.
 */
public class StatusLayoutManager {

    private final View contentLayout;
    private final int loadingLayoutId;
    private final String emptyText;
    private final String errorText;
    private final boolean emptyClickViewVisible;
    private final boolean errorClickViewVisible;
    private final int backgroundColor;
    private final OnStatusChildClickListener listener;

    private ViewGroup parent;
    private ViewGroup.LayoutParams contentParams;
    private int contentIndex;
    private View currentLayout;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        loadingLayoutId = builder.loadingLayoutId;
        emptyText = builder.emptyText;
        errorText = builder.errorText;
        emptyClickViewVisible = builder.emptyClickViewVisible;
        errorClickViewVisible = builder.errorClickViewVisible;
        backgroundColor = builder.backgroundColor;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            Context context = contentLayout.getContext();
            if (loadingLayoutId != 0) {
                loadingLayout = LayoutInflater.from(context).inflate(loadingLayoutId, null);
            } else {
                LinearLayout box = frame(context);
                box.addView(new ProgressBar(context));
                loadingLayout = box;
            }
            loadingLayout.setBackgroundColor(backgroundColor);
        }
        replaceWith(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = messageLayout(emptyText, emptyClickViewVisible, true);
        }
        replaceWith(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = messageLayout(errorText, errorClickViewVisible, false);
        }
        replaceWith(errorLayout);
    }

    public void showSuccessLayout() {
        replaceWith(contentLayout);
    }

    private void replaceWith(View layout) {
        if (parent == null) {
            parent = (ViewGroup) contentLayout.getParent();
            contentParams = contentLayout.getLayoutParams();
            contentIndex = parent.indexOfChild(contentLayout);
        }
        if (currentLayout == layout) {
            return;
        }
        parent.removeView(currentLayout);
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, contentIndex, contentParams);
        currentLayout = layout;
    }

    /**
     * The default empty and error layouts here are only a grey message and a plain retry text,
     * while the library inflates default layouts that also show an image.
     */
    private View messageLayout(String text, boolean clickViewVisible, boolean empty) {
        Context context = contentLayout.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = frame(context);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.GRAY);
        message.setGravity(Gravity.CENTER);
        box.addView(message);
        if (clickViewVisible) {
            TextView retry = new TextView(context);
            retry.setText("重试");
            retry.setTextColor(Color.DKGRAY);
            int pad = (int) (12 * density);
            retry.setPadding(pad * 2, pad, pad * 2, pad);
            retry.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (empty) {
                    listener.onEmptyChildClick(v);
                } else {
                    listener.onErrorChildClick(v);
                }
            });
            box.addView(retry);
        }
        return box;
    }

    private LinearLayout frame(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(backgroundColor);
        return box;
    }

    public static final class Builder {
        private final View contentLayout;
        private int loadingLayoutId;
        private String emptyText = "暂无数据";
        private String errorText = "加载失败";
        private boolean emptyClickViewVisible = true;
        private boolean errorClickViewVisible = true;
        private int backgroundColor = Color.WHITE;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** A layout to show while loading instead of the default spinner. */
        public Builder setLoadingLayout(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setDefaultEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            this.emptyClickViewVisible = visible;
            return this;
        }

        public Builder setDefaultErrorClickViewVisible(boolean visible) {
            this.errorClickViewVisible = visible;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
