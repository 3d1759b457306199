/*
 * Shows a contract PDF in a WebView and runs the SMS-code checks and server calls that sign it.
 * onCreate binds the views, and then loadContractPdf reads the contract from the intent, keeps its
 * status in contractStatus and downloads the PDF for a bundled HTML viewer. The sign button opens
 * a code dialog for the owner's phone. Status "10" signs the main contract after that one code,
 * status "5" asks for a second code on the company phone and then signs the operation-maintenance
 * contract, and any other status goes straight to operation-maintenance signing. After a
 * successful signing, EventBus gets the new status and a ContractSignedEvent, the follow-up screen
 * opens and this one finishes.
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

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.CeneratePreviewContractBean;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.CipherUtils;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.SmsVerifyDialog;
import app.event.ContractSignedEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线签约
 */
public class SignOnlineActivity extends DSBaseActivity {
    /**
     * Intent extra key under which the caller passes the Serializable
     * CeneratePreviewContractBean.DataBean that loadContractPdf reads.
     */
    public static final String EXTRA_SIGN_DATA = "sign_data";

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;

    /**
     * Shows the downloaded PDF through the asset viewer page. It is configured in initView and
     * loaded from the download callback.
     */
    private WebView webView;
    /**
     * Contract being signed, set from the intent in loadContractPdf. It supplies the phones, the
     * contract number, and the funder and property fields, and it is posted on EventBus when the
     * user leaves by the back arrow, the cancel button or the back key.
     */
    CeneratePreviewContractBean.DataBean contractData;
    /**
     * Copy of the contract's getContractStatic value. "10" and "5" choose the verification path in
     * onVerify and verifyCounterpartySms, and the value is sent as filetype when the PDF is
     * downloaded. It stays null if the intent carries no contract.
     */
    private String contractStatus;
    private AppCompatButton signButton, cancelButton;

    /**
     * Does nothing when the extra is absent, so no download starts and contractData and
     * contractStatus stay null. The PDF always targets the same file name in the app cache
     * directory.
     */
    private void loadContractPdf() {
        contractData = (CeneratePreviewContractBean.DataBean) getIntent().getSerializableExtra(EXTRA_SIGN_DATA);
        if (contractData != null) {
            contractStatus = contractData.getContractStatic();
            String file = getCacheDir() + "/合同.pdf";
            String pdfUrl = "https://shop.example/wxPhotovoltaic/company/buyer/contract/examinePdf";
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
        // The back arrow and the cancel button both hand contractData back through EventBus before
        // closing, just as onBackPressed does for the system back key.
        backImage.setOnClickListener(v -> {
            EventBus.getDefault().post(contractData);
            finish();
        });
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        webView = findViewById(R.id.webView);
        signButton = findViewById(R.id.bt_sign);
        cancelButton = findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(v -> {
            EventBus.getDefault().post(contractData);
            finish();
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Pinch zoom is enabled, while the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The first dialog always verifies the owner's phone. Listeners read contractData at click
        // time, after loadContractPdf has set it.
        signButton.setOnClickListener(v -> {
            new SmsVerifyDialog.Builder(this)
                    .setPhone(contractData.getOwnerIphone())
                    .setTitle("甲方合同签署验证")
                    .setListener(new SmsVerifyDialog.DialogListener() {
                        @Override
                        public void onSendCode() {
                            // Asks the server to send the owner a code.
                            Map<Object, Object> map = new HashMap<>();
                            // The phone number is run through CipherUtils.encode twice before it
                            // is sent. The company phone in the second dialog gets the same double
                            // encoding.
                            map.put("telephone", CipherUtils.encode(CipherUtils.encode(contractData.getOwnerIphone())));
                            HttpClient.getInstance().postForm("https://shop.example/wxPhotovoltaic/company/buyer/contract/sendMessageByContract", map, new HttpCallback() {
                                @Override
                                public void onSuccess(Response response, String result) {
                                    HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                                    // A code of 1 means the server accepted the request. Any other
                                    // code shows the server's message instead.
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
                            // Status "10" or "5" checks the code through verifyCounterpartySms.
                            // Any other status, including null, goes to verifyIdentity, which
                            // leads to the operation-maintenance signing. m and the entered code
                            // are passed on unchanged.
                            if ("10".equals(contractStatus) || "5".equals(contractStatus)) {
                                verifyCounterpartySms(m, code, dia);
                            } else {
                                verifyIdentity(m, code, dia);
                            }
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
        EventBus.getDefault().post(contractData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_online);
        // The loading dialog comes from the base activity. Making it non-cancelable keeps it on
        // screen until a request or download callback dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setHintText("合同签署中...");
        // initView must come before loadContractPdf, which starts the download that later uses
        // webView.
        initView();
        loadContractPdf();
    }

    /**
     * 校验验证码，通过后签约或进行丙方合同签署验证
     */
    private void verifyCounterpartySms(final String phone, final String code, final BaseDialog dialog) {
        // Sends the phone and code to checkIphoneCode. The loading dialog and the verification
        // dialog are both closed before the result is read, so a rejected code also closes the
        // dialog and the user starts again from the sign button.
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("iphone", phone);
        map.put("iphoneCode", code);
        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode";
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                if (bean.getCode() == 1) {
                    ToastUtils.show("身份验证成功！");
                    // Only "10" and "5" reach this method. For example, "10" signs the main
                    // contract at once with signContract, while "5" opens a second dialog for the
                    // company phone.
                    if ("10".equals(contractStatus)) {
                        signContract(dialog, code);
                    } else {
                        //丙方合同签署验证
                        new SmsVerifyDialog.Builder(SignOnlineActivity.this)
                                .setPhone(contractData.getCompanyIphone())
                                .setTitle("丙方合同签署验证")
                                .setListener(new SmsVerifyDialog.DialogListener() {
                                    @Override
                                    public void onSendCode() {
                                        Map<Object, Object> map = new HashMap<>();
                                        map.put("telephone", CipherUtils.encode(CipherUtils.encode(contractData.getCompanyIphone())));
                                        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/sendMessageByContract";
                                        HttpClient.getInstance().postForm(url, map, new HttpCallback() {
                                            @Override
                                            public void onSuccess(Response response, String result) {
                                                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                                                if (bean.getCode() == 1) {
                                                    ToastUtils.show("验证码已发送，请注意查收!");
                                                } else {
                                                    ToastUtils.show(bean.getMsg());
                                                }
                                            }

                                            // Send failures in the company dialog are ignored. No
                                            // loading dialog was shown for this request, so
                                            // nothing needs dismissing.
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onVerify(BaseDialog dialog, String phone, String code) {
                                        // The company code is checked by verifyIdentity, which
                                        // signs the operation-maintenance contract when the code
                                        // passes.
                                        verifyIdentity(phone, code, dialog);
                                    }

                                    @Override
                                    public void onDismiss(BaseDialog dialog) {

                                    }
                                }).show();
                    }
                } else {
                    ToastUtils.show("身份校验失败！");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or error only closes the loading dialog and shows the message.
                // The verification dialog stays open, so the code can be submitted again.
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
     * Checks the code the same way as verifyCounterpartySms, then signs directly: status "10" or
     * "5" goes to signContract and any other status to signOperationMaintenance. The loading
     * dialog is dismissed only in onSuccess.
     */
    final void verifyIphoneCode(final String phone, final String code, final BaseDialog dialog) {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("iphone", phone);
        map.put("iphoneCode", code);
        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode";
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                if (bean.getCode() == 1) {
                    ToastUtils.show("身份验证成功！");
                    if ("10".equals(contractStatus) || "5".equals(contractStatus)) {
                        signContract(dialog, code);
                    } else {
                        signOperationMaintenance(dialog, code);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 签署运维合同
     */
    private void signOperationMaintenance(final BaseDialog dialog, String code) {
        // Sends only the contract number to signYwNew, since the code was already checked by the
        // caller.
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("contractNumber", contractData.getContractNumber());
        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/signYwNew";
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                CeneratePreviewContractBean bean = JsonUtils.fromJson(result, CeneratePreviewContractBean.class);
                if (bean.getCode() == 1) {
                    // On code 1 the response must carry data, because its status is read here. The
                    // status string is posted before the ContractSignedEvent.
                    EventBus.getDefault().post(bean.getData().getContractStatic());
                    EventBus.getDefault().post(new ContractSignedEvent());
                    Intent intent = new Intent(SignOnlineActivity.this, PersonalOperationMaintenanceContractActivity.class);
                    intent.putExtra("contract_data", bean.getData());
                    startActivity(intent);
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
     * 签署合同
     */
    private void signContract(final BaseDialog dialog, String code) {
        // signNewCy is chosen in two cases: funder "20" with a null property image, or an
        // empty-string image for any funder. Every other combination uses signNew.
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("contractNumber", contractData.getContractNumber());
        //资方为20且无产权证明图片，或产权证明图片为空时使用 signNewCy
        String propertyImg = contractData.getPropertyImg();
        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/signNew";
        // Traced cases: funder "20" with a null image uses signNewCy; funder "30" with image ""
        // uses signNewCy; funder "30" with a null image uses signNew; funder "20" with image
        // "a.jpg" uses signNew.
        if ((("20".equals(contractData.getFunderId())) && propertyImg == null) || "".equals(propertyImg)) {
            url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/signNewCy";
        }
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                CeneratePreviewContractBean bean = JsonUtils.fromJson(result, CeneratePreviewContractBean.class);
                if (bean.getCode() == 1) {
                    // The event is posted before the status string, the reverse of
                    // signOperationMaintenance. The returned data goes to
                    // PhotovoltaicContractActivity under "contract_data".
                    EventBus.getDefault().post(new ContractSignedEvent());
                    EventBus.getDefault().post(bean.getData().getContractStatic());
                    Intent intent = new Intent(SignOnlineActivity.this, PhotovoltaicContractActivity.class);
                    intent.putExtra("contract_data", bean.getData());
                    startActivity(intent);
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
     * Checks the phone and code with checkIphoneCode. When the server returns 1, it signs the
     * operation-maintenance contract whatever contractStatus is. The verification dialog closes on
     * any response, and a code other than 1 ends the flow here.
     */
    private void verifyIdentity(final String phone, final String code, final BaseDialog dialog) {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("iphone", phone);
        map.put("iphoneCode", code);
        String url = "https://shop.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode";
        HttpClient.getInstance().post(url, map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                if (bean.getCode() == 1) {
                    ToastUtils.show("身份验证成功！");
                    signOperationMaintenance(dialog, code);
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
     * Posts contractNumber, and contractStatus as filetype, to the given URL and saves the
     * response to file. It relies on contractData being set, so it is called only from
     * loadContractPdf after the null check.
     */
    private void downloadPdf(String url, String file) {
        loadingDialog.show();
        Map<Object, Object> map = new HashMap<>();
        map.put("contractNumber", contractData.getContractNumber());
        map.put("filetype", contractStatus);
        FileDownloader.download(url, map, file, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // The FileDownloader callbacks are wrapped in runOnUiThread, so the dialog,
                // WebView and toast calls run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The cached file path is appended as the pdfpath query parameter of the
                        // bundled viewer page, for example mypdf.html?pdfpath=<cache dir>/合同.pdf.
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + filePath);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloadFailed(String message) {
                // On failure the loading dialog closes and the downloader's message is shown, and
                // the WebView stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        ToastUtils.show(message);
                    }
                });
            }
        });
    }

}
