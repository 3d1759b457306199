/*
 * Shared fixtures for the contract and deposit tests: a stored signed-in user, contract JSON and
 * beans built from one template, tapping a list row, and filling the SMS code dialog. signIn must
 * run before a screen is built if that screen reads the stored user, and enterSmsCode needs a
 * dialog already opened by an earlier sign click.
 */
package com.dorsalix.gel.contracts;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.R;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/** Steps shared by the contract tests: the signed-in user, contracts, list rows, the SMS dialog. */
final class ContractsTestSupport {
    /**
     * All members are static; the private constructor keeps the class from being created.
     */
    private ContractsTestSupport() {
    }

    /** Saves a signed-in shine user of the given user type and company type. */
    static void signIn(int userType, int companyType) {
        // The user id is always 9 and parentId always 3; only userType and companyType vary. The
        // bean is stored through UserStore, where the screens read it.
        UserStore.saveMyUserData(JsonUtils.fromJson("{\"token\":\"tk\",\"constructionSideUser\":{\"id\":9,"
                + "\"parentId\":3,\"userType\":" + userType + ",\"companyType\":" + companyType + ","
                + "\"actualName\":\"王工\",\"companyName\":\"安装公司\",\"mobile\":\"13900000000\"}}",
                MyUserDataBean.DataBean.class));
    }

    /** A contract as the server lists it; extra is more JSON fields (may be empty). */
    static String contractJson(String type, String status, String extra) {
        // extra is spliced in after a comma inside the object, so it must be bare "key":value
        // pairs with no braces and no leading comma; empty adds nothing. contractId is always
        // "88". For example, contractJson("20", "25", "") gives contractType "20" and
        // contractStatic "25". Repeating a default key such as ownerName puts a second copy after
        // the first.
        return "{\"contractId\":\"88\",\"contractNumber\":\"C1\",\"contractType\":\"" + type + "\","
                + "\"contractStatic\":\"" + status + "\",\"funderId\":\"10\",\"templateType\":\"1\","
                + "\"ownerName\":\"张三\",\"ownerIphone\":\"13800000000\",\"idNumber\":\"110101199001011234\","
                + "\"createTime\":\"2024-05-06 07:08:09\",\"propertyImg\":\"img/a.png\""
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    static CeneratePreviewContractBean.DataBean contract(String type, String status, String extra) {
        // Parses the same JSON into the bean the screens receive as an intent extra, so screen
        // tests and list tests start from identical data.
        return JsonUtils.fromJson(contractJson(type, status, extra), CeneratePreviewContractBean.DataBean.class);
    }

    /** Lays the list out and taps the row at the position. */
    static void clickRow(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create view holders;
        // without it findViewHolderForAdapterPosition returns null. Only rows that fit in that
        // height get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message names the row position, so a missing holder shows which tap failed.
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
    }

    /** Types the code into the open SMS dialog, asks for a code, then confirms. */
    static Dialog enterSmsCode(String code) {
        // Takes the most recently shown dialog, which the earlier bt_sign click must have opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("SMS dialog", dialog);
        // Send is tapped before the code is typed and confirmed, so every signing test also
        // records a send request.
        dialog.findViewById(R.id.cv_sms_send).performClick();
        ((android.widget.EditText) dialog.findViewById(R.id.et_sms_code)).setText(code);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        return dialog;
    }
}
