/*
 * Builds a form screen whose text fields open pickers instead of the keyboard. The address field
 * opens an address dialog, the time field opens a date dialog, and the absorption field opens a
 * single-column picker over three fixed choices. The upload button checks storage permission and
 * opens an action sheet only when that permission is already granted; the sheet's first item
 * requests the camera permission if it is missing. Submit shows the inherited loading dialog and
 * schedules a runnable two seconds later through this fragment's own HandlerHost methods, which
 * all forward to HandlerHelper with the fragment as the first argument.
 */
package com.dorsalix.gel.Fragment.shine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;

import com.dorsalix.gel.Tools.HandlerHelper;
import com.dorsalix.gel.Tools.HandlerHost;
import com.dorsalix.gel.View.dialog.ActionSheetDialog;
import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.DateDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class PhotovoltaicCompleteFragment extends BaseFragment implements HandlerHost {

    private AppCompatEditText absorptionEdit;

    AppCompatEditText addressEdit;

    AppCompatEditText timeEdit;

    private AppCompatButton submitButton;

    private AppCompatButton uploadButton;

    private List<String> options = new ArrayList<>();


    private void showImagePickDialog() {
        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BLACK, i -> {
                    // Runtime permissions exist from Android 6.0 (API 23). Below that, the camera
                    // permission is granted at install time, so the check is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 5 is passed with the activity, not the fragment, so the
                            // user's answer arrives in the host activity's
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 5);
                        }
                    }
                })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.BLACK, i -> {

                }).show();
    }


    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // This returns true after the user has denied the permission once. In that case the
            // code does not ask again and only shows a toast telling the user to grant storage
            // access in the app settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("请在设置-应用管理中,开启此应用读写手机存储授权。");
            } else {
                // Request code 11 goes to the host activity's permission callback; the image
                // dialog is not opened from this branch.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
            }
        } else {
            // The action sheet opens directly only when write-storage permission is already held.
            showImagePickDialog();
        }
    }

    @Override
    protected void initViews() {
        absorptionEdit = findViewById(R.id.et_intentional_absorption);
        addressEdit = findViewById(R.id.et_address);
        timeEdit = findViewById(R.id.et_time);
        submitButton=findViewById(R.id.bt_submit);
        uploadButton=findViewById(R.id.bt_upload);

        // Each click builds a new address dialog, and its listener is handed this fragment.
        addressEdit.setOnClickListener(view -> new AddressDialog.AddressDialogBuilder(getActivity())
                .setTitle(getString(R.string.address_title))
                .setListener(new AddressPickerListener(this))
                .show());

        // The loading dialog stays up while the runnable built with this fragment waits 2000 ms on
        // the handler that postDelayed below returns through HandlerHelper.
        submitButton.setOnClickListener(view ->{
            loadingDialog.show();
            postDelayed(new ExitActivityRunnable(this),2000);
        });

        timeEdit.setOnClickListener(view -> new DateDialog.Builder(getActivity())
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DatePickerListener(this))
                .show());

        // This local list, not the field of the same name, is captured by the select listener and
        // passed to setPicker, so picker indexes match its order.
        List<String> options = new ArrayList<>();
        options.add("全部自用");
        options.add("全额上网");
        options.add("余电上网");
        // 创建选项选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // Only option1 is used because the picker has one column. For example, choosing
                // the second row gives option1 = 1, and the field shows the second entry added
                // above.
                absorptionEdit.setText(options.get(option1));
            }
        })
                .build();

        // 将选项数据放入 pvOptions 中
        pvOptions.setPicker(options);
        // The picker is built once per initViews, and every click on the field shows that same
        // instance.
        absorptionEdit.setOnClickListener(view -> pvOptions.show());

        uploadButton.setOnClickListener(view -> checkStoragePermission());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_photovoltaic_comple;
    }

    // HandlerHost members delegate to the shared helper
    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // The submit button's two-second delay goes through this method.
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeCallbacks() {
        // This no-argument overload forwards only the fragment, while the overload below also
        // names a single runnable.
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
