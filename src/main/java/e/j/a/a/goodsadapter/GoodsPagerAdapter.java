/*
 * Supplies a fixed list of fragments and parallel titles to a ViewPager. Instead of the default
 * attach and detach, a page is shown when instantiated and only hidden when destroyed, each
 * through its own transaction committed with state loss allowed, so fragments stay added to the
 * FragmentManager while paged away.
 */
package e.j.a.a.goodsadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorsalix.gel.Base.BaseFragment;

import java.util.List;

/**
 * 商品列表页面适配器
 */
public class GoodsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private FragmentManager fragmentManager;
    private String[] titles;

    /**
     * fragments and titles are read by the same position. titles must have at least as many
     * entries as fragments, or getPageTitle(int) throws.
     */
    public GoodsPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments, String[] titles) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // An empty list returns null without asking the base class for a fragment.
        if (fragments.size() == 0) {
            return null;
        }
        // The base class finds or adds the fragment; the extra show transaction undoes a hide left
        // by destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (fragments.size() == 0) {
            return;
        }
        // The base destroyItem is not called, so the fragment is not detached, only hidden.
        Fragment fragment = fragments.get(position);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment).commitAllowingStateLoss();
    }

    /**
     * The value -2 equals PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager
     * re-create every page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2：每个页面都视为位置已变化
        return -2;
    }
}
