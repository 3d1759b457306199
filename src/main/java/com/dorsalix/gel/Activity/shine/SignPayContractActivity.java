/*
 * Shows a deposit contract PDF in a WebView and signs it once the owner enters an SMS code.
 * onCreate binds the views first. Then loadContractPdf reads the deposit contract from the intent,
 * keeps its status in fileType, hides the bottom bar for status "60" and downloads the PDF for a
 * bundled HTML viewer. The sign button opens one code dialog for the owner's phone, and the
 * entered code goes straight to signDeposit together with the contract number. On success,
 * CheckDepositContractActivity opens with the returned data, a DepositSignedEvent is posted and
 * the screen finishes; leaving without signing posts nothing.
 */
package com.dorsalix.gel.Activity.shine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.DepositContractBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.Model.SignPayContractBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.SmsVerifyDialog;
import app.event.DepositSignedEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SignPayContractActivity extends DSBaseActivity {
    /**
     * Intent extra key for the Serializable EmallDepositContractBean that loadContractPdf reads.
     */
    public static final String EXTRA_SIGN_DATA = "sign_data";

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    private WebView webView;
    /**
     * Deposit contract from the intent, which supplies the owner's phone and the contract number.
     * It is null when the extra is missing, and then no download starts.
     */
    DepositContractBean.DataBean.EmallDepositContractBean depositContractData;
    /**
     * The contract's getContractStatic value. "60" hides the bottom bar, and the value is sent as
     * filetype with the PDF request.
     */
    private String fileType;
    private AppCompatButton signButton, cancelButton;
    /**
     * Set in initView and hidden in loadContractPdf, so initView has to run first.
     */
    private LinearLayoutCompat bottomBar;

    private void loadContractPdf() {
        depositContractData = (DepositContractBean.DataBean.EmallDepositContractBean) getIntent().getSerializableExtra(EXTRA_SIGN_DATA);
        if (depositContractData != null) {
            fileType = depositContractData.getContractStatic();
            // For example, status "60" makes the bar gone, so its contents are not shown. Any
            // other value, including null, leaves the bar visible.
            if ("60".equals(fileType)){
                bottomBar.setVisibility(View.GONE);
            }
            String file = getCacheDir() + "/合同.pdf";
            String pdfUrl = "https://shop.example/wxPhotovoltaic/pub/contract/examinePdf";
            downloadPdf(pdfUrl, file);
        }
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("在线签约");
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        // The back arrow and the cancel button only finish, and nothing is posted on EventBus.
        backImage.setOnClickListener(v -> {
            finish();
        });
        bottomBar=findViewById(R.id.ll_bottom);
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        webView = findViewById(R.id.webView);
        signButton = findViewById(R.id.bt_sign);
        cancelButton = findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(v -> {
            finish();
        });
        // Same viewer settings as the main contract screen: JavaScript and file-URL access for the
        // local asset page, universal file access off, and pinch zoom without on-screen buttons.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        signButton.setOnClickListener(v -> {
            new SmsVerifyDialog.Builder(this)
                    .setPhone(depositContractData.getOwnerIphone())
                    .setTitle("甲方合同签署验证")
                    .setListener(new SmsVerifyDialog.DialogListener() {
                        @Override
                        public void onSendCode() {
                            // Asks the server to send the owner a code.
                            Map<Object, Object> map = new HashMap<>();
                            // The owner phone is run through CipherUtils.encode twice. On code 1
                            // the server has sent the message; otherwise its message is shown.
                            // Only onSuccess is overridden here.
                            map.put("telephone", CipherUtils.encode(CipherUtils.encode(depositContractData.getOwnerIphone())));
                            HttpClient.getInstance().postForm("https://shop.example/wxPhotovoltaic/company/buyer/contract/sendMessageByContract", map, new HttpCallback() {
                                @Override
                                public void onSuccess(Response response, String result) {
                                    HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                                    if (bean.getCode() == 1) {
                                        ToastUtils.show("验证码已发送，请注意查收!");
                                    } else {
                                        ToastUtils.show(bean.getMsg());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVerify(BaseDialog dia, String m, String code) {
                            // No separate checkIphoneCode request is made, because the code
                            // travels with the signing request itself.
                            signDeposit(dia, code);
                        }

                        @Override
                        public void onDismiss(BaseDialog dialog) {
                        }
                    }).show();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_online);
        loadingDialog.setCancelable(false);
        loadingDialog.setHintText("合同签署中...");
        // initView must come before loadContractPdf, which uses bottomBar and starts the download
        // that later loads into webView.
        initView();
        loadContractPdf();
    }

    /**
     * 签订诚意金合同
     */
    private void signDeposit(BaseDialog dialog, String code) {
        // Sends contractNumber and iphoneCode but not the phone. The dialog closes on any
        // response, so a rejected code shows the server message and the user starts again from the
        // sign button. A network failure or error leaves the dialog open.
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("contractNumber", depositContractData.getContractNumber());
        map.put("iphoneCode", code);
        String url = "https://shop.example/wxPhotovoltaic/pub/contract/signDeposit";
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                SignPayContractBean bean = JsonUtils.fromJson(result, SignPayContractBean.class);
                if (bean.getCode() == 1) {
                    // The next screen is started and the event posted before finish, with the
                    // returned data under "arg_contract_data".
                    Intent intent = new Intent(SignPayContractActivity.this, CheckDepositContractActivity.class);
                    intent.putExtra("arg_contract_data", bean.getData());
                    startActivity(intent);
                    EventBus.getDefault().post(new DepositSignedEvent());
                    finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * Called only after depositContractData has passed the null check. Both callbacks switch to
     * the main thread before touching the loading dialog, the WebView or a toast.
     */
    private void downloadPdf(String url, String file) {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("contractNumber", depositContractData.getContractNumber());
        map.put("filetype", fileType);
        FileDownloader.download(url, map, file, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The saved file path becomes the pdfpath query parameter of the bundled
                        // viewer page.
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + filePath);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloadFailed(String message) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show(message);
                });
            }
        });
    }

}
