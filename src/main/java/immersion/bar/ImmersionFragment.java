package immersion.bar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Forwards activity-created, configuration, destroy and resume callbacks to a single
 * ImmersionDelegate. Until the first with call there is no delegate, and every callback is
 * skipped.
 */
public final  class ImmersionFragment extends Fragment {

    private ImmersionDelegate delegate;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (delegate != null){
            // Passes the current configuration, since no change event has arrived yet at creation.
            delegate.onActivityCreated(getResources().getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null){
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null){
            delegate.onDestroy();
            // Clearing the delegate lets a later with call build a new one instead of reusing a
            // destroyed one.
            delegate = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null){
            delegate.onResume();
        }
    }

    /**
     * init the fragment immersionBar
     * @param fragment fragment
     * @return ImmersionBar
     */
    public ImmersionBar with(Object fragment){
        // Only the first with call creates the delegate. Later calls reuse it and ignore their
        // arguments.
        if (delegate == null){
            delegate = new ImmersionDelegate(fragment);
        }
        return delegate.get();
    }

    /**
     * init the Activity Or Activity -- Fragment immersionBar ,if you want to
     * create a Dialog ImmersionBar you can use it
     * @param activity activity
     * @param dialog dialog
     * @return {@link ImmersionDelegate#get()}
     */
    public ImmersionBar with(Activity activity , Dialog dialog){
        if (delegate == null){
            delegate = new ImmersionDelegate(activity , dialog);
        }
        return delegate.get();
    }
}
