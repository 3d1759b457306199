/*
 * Wraps AddressPickerDialog behind a builder. show() creates the picker with its own style, caps
 * it at three levels and translates its callbacks. On selection, the picked ids become area
 * records and then three names; on cancel, the listener is simply told. The picker itself is
 * returned as the BaseDialog handle.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dorsalix.gel.Model.AddressBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.View.AddressPickerDialog;

import java.util.List;

/**
 * Province / city / district chooser that hands back the area names. It runs an
 * {@link AddressPickerDialog} limited to three levels.
 */
public final class AddressDialog {

    public interface OnAddressChosenListener {
        void onSelected(BaseDialog dialog, String province, String city, String area);

        void onCancel(BaseDialog dialog);
    }

    /**
     * Never instantiated; the class only hosts the builder.
     */
    private AddressDialog() {
    }

    public static class AddressDialogBuilder {

        private final Context context;
        private CharSequence title;
        private OnAddressChosenListener listener;

        public AddressDialogBuilder(Context context) {
            this.context = context;
        }

        public AddressDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AddressDialogBuilder setListener(OnAddressChosenListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            final AddressPickerDialog picker = new AddressPickerDialog(context, R.style.PickAddressDialog);
            picker.setMaxLevels(3);
            picker.setTitle(title);
            picker.setOnAddressSelectedListener(new AddressPickerDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(int... ids) {
                    List<AddressBean.DataBean> areas = picker.getSelectedAddresses(ids);
                    // Names start as empty strings, so a null list leaves all three empty, and two
                    // areas fill only province and city.
                    String[] names = {"", "", ""};
                    for (int i = 0; areas != null && i < areas.size(); i++) {
                        names[i] = areas.get(i).getAreaName();
                    }
                    // With no listener, a selection is dropped.
                    if (listener != null) {
                        listener.onSelected(picker, names[0], names[1], names[2]);
                    }
                }
            });
            picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onCancel(picker);
                    }
                }
            });
            picker.show();
            // The picker is returned so the caller can dismiss it later.
            return picker;
        }
    }
}
