/*
 * Keeps one lazily created fragment per bottom tab in an array indexed like TAB_IDS. The radio
 * group's checked id drives showTab, which hides the current fragment and adds or shows the target
 * in one transaction. Fragments are tagged by index, so after recreation onCreate can find the
 * restored ones and hide them before the first tab is shown. A sticky HomePageEvent, a new intent
 * and a direct call all land on the home tab.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.HomePageEvent;

/**
 * Main screen: the bottom tabs (home, category, shine service, cart, mine). Each tab's fragment is
 * created on first selection and switched by show/hide, so the fragments refresh in onHiddenChanged.
 */
public class MainActivity extends DSBaseActivity {
    /**
     * The order matters: a tab's index here is also its index in tabs, in createTab and in its
     * fragment tag.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_category, R.id.rb_shine, R.id.rb_cart, R.id.rb_mine};

    private static final String TAB_TAG = "main_tab_";

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * The value -1 means no tab is shown yet, so the first showTab always proceeds and hides
     * nothing.
     */
    private int currentTab = -1;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("");
        setContentView(R.layout.activity_main);
        tabGroup = findViewById(R.id.rg_tabs);
        // Maps the checked radio id back to its index; any id not in TAB_IDS is ignored.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // After recreation the manager has already re-added the old fragments. Reusing them by tag
        // avoids stacking duplicates, and hiding them all lets showTab reveal only the chosen one.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
                if (tabs[i] != null) {
                    restore.hide(tabs[i]);
                }
            }
            restore.commitAllowingStateLoss();
        }
        // Registering delivers any pending sticky HomePageEvent at once.
        EventBus.getDefault().register(this);
        showHomePage();
    }

    /**
     * The fragment of a tab; null while the tab's page is not part of the app.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new app.cart.HomeFragment();
            case 1:
                return new app.cart.CategoryFragment();
            case 2:
                return new com.dorsalix.gel.Fragment.shine.ShineServiceFragment();
            case 3:
                return new app.cart.CartFragment();
            case 4:
                return isShineUser() ? new com.dorsalix.gel.Activity.shine.MeFragment() : new app.cart.MineFragment();
            default:
                return null;
        }
    }

    /**
     * Company users (types 2 to 6, from the construction-side login) get the shine personal
     * centre; shop users (type 1) and guests get the shop's.
     */
    private boolean isShineUser() {
        // The user type is read fresh on every call, so a login or logout is picked up the next
        // time the mine tab is shown.
        return com.dorsalix.gel.Tools.UserStore.getUserType2() >= 2;
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        // The mine tab follows the user type, which a login or logout may have changed since the
        // tab was made.
        if (index == 4 && tabs[4] != null
                && (tabs[4] instanceof com.dorsalix.gel.Activity.shine.MeFragment) != isShineUser()) {
            transaction.remove(tabs[4]);
            tabs[4] = null;
        }
        // A tab without a fragment gets one created and added under its index tag; a tab that
        // already has one is simply shown.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.fl_content, tabs[index], TAB_TAG + index);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // State loss is allowed because this also runs from onNewIntent and event callbacks. Those
        // can come after the state is saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    public void showHomePage() {
        tabGroup.check(R.id.rb_home);
    }

    public void switchToCategory() {
        tabGroup.check(R.id.rb_category);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showHomePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HomePageEvent event) {
        // Removed so the event is handled once and is not delivered again to a later registration,
        // such as a recreated activity.
        EventBus.getDefault().removeStickyEvent(event);
        showHomePage();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
