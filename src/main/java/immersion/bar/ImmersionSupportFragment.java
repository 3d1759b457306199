/*
 * Holds an ImmersionDelegate inside a support fragment and forwards the activity-created,
 * configuration-change, resume and destroy callbacks to it. The first with call creates the
 * delegate. Before that, every callback is skipped, and onDestroy releases it.
 */
package immersion.bar;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public final class ImmersionSupportFragment extends Fragment {

    private ImmersionDelegate delegate;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (delegate != null){
            // Hands the delegate the configuration current at creation time.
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
            // Cleared after destroy, so a later with call would build a new delegate.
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
     * @param fragment fragment
     * @return @{@link ImmersionBar}
     */
    public ImmersionBar with(Object fragment){
        // The first call's arguments build the delegate. Later calls, including with(activity,
        // dialog), return the existing delegate's bar and ignore their arguments.
        if (delegate == null){
            delegate = new ImmersionDelegate(fragment);
        }
        return delegate.get();
    }

    /**
     * @param activity activity
     * @param dialog dialog
     * @return @{@link ImmersionBar}
     */
    public ImmersionBar with(Activity activity , Dialog dialog){
        if (delegate == null){
            delegate = new ImmersionDelegate(activity , dialog);
        }
        return delegate.get();
    }

}
