/*
 * Revenue budget form fragment. Its address field opens an AddressDialog, and
 * AddressSelectCallback fills in the address and resets the seven inputs. Its submit button shows
 * the loading dialog and schedules SubmitFinishTask. It implements HandlerHost by handing every
 * post and remove call to HandlerHelper, with this fragment as the host.
 */
package com.dorsalix.gel.Fragment.shine;

import android.os.Handler;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;
import com.dorsalix.gel.View.dialog.AddressDialog;

public class RevenueBudgetFragment extends BaseFragment implements HandlerHost {


    /**
     * These fields are package-private so AddressSelectCallback, in the same package, can write to
     * them directly.
     */
    AppCompatEditText inputOne;
    AppCompatEditText inputTwo;
    AppCompatEditText inputThree;
    AppCompatEditText inputFour;
    AppCompatEditText inputFive;
    AppCompatEditText inputSix;
    AppCompatEditText inputSeven;
    private AppCompatButton submitButton;
    AppCompatTextView addressText;

    @Override
    protected void initViews() {

        addressText = findViewById(R.id.tv_address);
        inputOne = findViewById(R.id.et_1);
        inputTwo = findViewById(R.id.et_2);
        inputThree = findViewById(R.id.et_3);
        inputFour = findViewById(R.id.et_4);
        inputFive = findViewById(R.id.et_5);
        inputSix = findViewById(R.id.et_6);
        inputSeven = findViewById(R.id.et_7);
        submitButton = findViewById(R.id.bt_submit);

        addressText.setOnClickListener(v -> {
            // A new dialog builder is created on every tap of the address field.
            final AddressDialog.AddressDialogBuilder builder = new AddressDialog.AddressDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.address_title));
            builder.setListener(new AddressSelectCallback(this));
            builder.show();
        });
        // Shows loadingDialog, then finishes the activity 2000 ms later through
        // SubmitFinishTask. No input is read here.
        submitButton.setOnClickListener(v -> {
            loadingDialog.show();
            // This goes through the HandlerHost postDelayed below, so the task is queued via
            // HandlerHelper for this host.
            postDelayed(new SubmitFinishTask(this), 2000);

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_revenue_budget;
    }


    @Override
    public boolean postAtTime(Runnable r, long delayMillis) {
        return HandlerHelper.postAtTime(this, r, delayMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }


    @Override
    public void removeCallbacks(Runnable r) {
        HandlerHelper.removeCallbacks(this, r);
    }

    @Override
    public boolean post(Runnable r) {
        return HandlerHelper.post(this, r);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HandlerHelper.postDelayed(this, r, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

}
