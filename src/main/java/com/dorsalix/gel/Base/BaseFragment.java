/*
 * Abstract fragment base that inflates a layout chosen by the subclass once, caches the resulting
 * view and hands the same view back on later onCreateView calls after detaching it from any old
 * parent. The first creation also builds a rotating-circle ZLoadingDialog for subclasses to show,
 * then calls initViews. Inside initViews, subclasses look up children through the protected
 * findViewById, which searches the cached root. Clicks on views that use this fragment as their
 * listener are forwarded to onViewClick.
 */
package com.dorsalix.gel.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorsalix.gel.Activity.LoginActivity;
import com.dorsalix.gel.R;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    /**
     * Every subclass gets the same fixed tag value, because the constructor sets it to a literal.
     */
    protected final String tag;
    public ZLoadingDialog loadingDialog;

    public BaseFragment() {
        tag = "BaseLazyLoadFragment";
    }

    protected View getRootView() {
        return rootView;
    }

    public void goToLogin() {
        Intent intent = new Intent(getContext(),LoginActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Nothing clears rootView, so a recreated fragment view returns the cached one. Android
        // throws IllegalStateException when a view that still has a parent is added elsewhere, so
        // it is first removed from its old parent. initViews is not run again, so listeners set
        // earlier stay in place.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // The dialog is created only on the first inflation and is bound to the activity current
        // at that time.
        if (loadingDialog == null) {
            loadingDialog = new ZLoadingDialog(getActivity());
            loadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)//设置样式
                    .setHintTextColor(getResources().getColor(R.color.black))
                    .setHintTextSize(14.0F)//设置字体大小
                    .setHintText("Loading...");//设置显示的文字

        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // rootView is assigned before initViews runs so that findViewById inside initViews has a
        // root to search; calling it before onCreateView would dereference a null root.
        initViews();
        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * @return 当前Fragment加载的布局id
     */
    protected abstract int getLayoutId();

    /**
     * The generic return is an unchecked cast, so a wrong view type fails with ClassCastException
     * at the caller's assignment.
     */
    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    /**
     * This class never calls this hook; subclasses may override it.
     */
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * 点击事件回调，由子类重写
     */
    public void onViewClick(View v){

    }
}
