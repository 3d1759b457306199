/*
 * Shows whether a deposit has been paid for the reservation whose id arrives in the launching
 * intent. onCreate binds the views first, then loadDepositInfo picks an endpoint by user type and
 * requests the record while a loading dialog is shown. On a code-1 response it switches the icon,
 * the message and the amount row according to the payment status. Network failures and server
 * error strings are shown as toasts, and every callback dismisses the dialog.
 */
package com.dorsalix.gel.Activity.shine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DownPaymentBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.UserStore;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DownPaymentActivity extends DSBaseActivity {

    /**
     * Intent extra key for the reservation id, which is sent as the only request parameter.
     */
    public final static String RESERVATION_ID = "reservation_id";
    private String reservationId;

    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private AppCompatImageView statusImage;

    private LinearLayoutCompat depositLayout;
    private AppCompatTextView depositAmountText;
    private AppCompatTextView infoText;

    private void loadDepositInfo() {
        // The dialog is dismissed in each of the three callbacks, so every outcome clears it.
        loadingDialog.show();
        reservationId = getIntent().getStringExtra(RESERVATION_ID);

        String url;
        // User types 3 and 6 query the buyer endpoint; every other type queries the EPC endpoint.
        int userType = UserStore.getUserType2();
        if (userType != 3 && userType != 6) {
            url = "https://api.example/complex/company/epc/securityDeposit/getByReservationId";
        } else {
            url = "https://api.example/complex/company/buyer/securityDeposit/getByReservationId";
        }

        Map<Object, Object> params = new HashMap<>();
        params.put("reservationId", reservationId);

        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Response response, String res) {
                loadingDialog.dismiss();

                DownPaymentBean bean = JsonUtils.fromJson(res, DownPaymentBean.class);
                // A code other than 1, or null data, leaves the views as laid out.
                if (bean.getCode() == 1) {
                    DownPaymentBean.DataBean detailBean = bean.getData();
                    if (detailBean != null) {
                        // Status 20 counts as paid: the amount row shows with the yuan suffix (an
                        // amount of 500 reads "500元"), along with the yellow icon and the paid
                        // message. Any other status hides the amount row and shows the gray icon
                        // with the unpaid message.
                        if ( detailBean.getPaymentStatus() == 20) {
                            depositLayout.setVisibility(View.VISIBLE);
                            depositAmountText.setText(detailBean.getPaymentAmount() + "元");
                            statusImage.setImageResource(R.drawable.ic_down_payment_yellow);
                            infoText.setText("该农户已交保证金");
                        } else {
                            depositLayout.setVisibility(View.GONE);
                            statusImage.setImageResource(R.drawable.ic_down_payment_gray);
                            infoText.setText("该农户未交保证金");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String str) {
                loadingDialog.dismiss();
                ToastUtils.show(str);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_payment);
        initView();

        loadDepositInfo();
    }

    /**
     * Must run before loadDepositInfo, because the response callbacks write into the views bound
     * here.
     */
    private void initView() {
        toolbar = findViewById(R.id.rl_toolbar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);

        titleText.setText("预付定金");

        backButton.setOnClickListener((view) -> {
            finish();
        });

        statusImage = findViewById(R.id.iv_image);
        depositLayout = findViewById(R.id.ll_deposit_amount);
        depositAmountText = findViewById(R.id.tv_deposit_amount);
        infoText = findViewById(R.id.tv_info);
    }
}
