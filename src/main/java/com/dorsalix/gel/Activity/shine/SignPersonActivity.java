/*
 * Shows a contract PDF and drives its SMS-verified signing. The activity reads a contract bean
 * from the launching intent, downloads its PDF into the cache directory and renders it in a
 * WebView through a bundled HTML page. Signing opens SMS dialogs whose codes the server checks. On
 * success, contractType picks one of two sign endpoints, events are posted on EventBus, and a
 * contract detail screen replaces this one. contractData and contractType, filled by
 * loadContractPdf, are shared by every request, as is the loadingDialog each request shows and
 * dismisses. Leaving without signing posts contractData back on EventBus.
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

public class SignPersonActivity extends DSBaseActivity {

    private RelativeLayout toolbarLayout;
    private ImageView backImage;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView rightText;
    private ImageView rightImage;
    private View titleLine;
    private WebView webView;
    private AppCompatButton signButton;
    private AppCompatButton cancelButton;
    /**
     * Contract received under EXTRA_SIGN_DATA. It is null until loadContractPdf runs, and stays
     * null when the extra is absent, in which case no PDF is downloaded.
     */
    CeneratePreviewContractBean.DataBean contractData;

    // 合同类型，同时作为下载 PDF 时的文件类型
    String contractType;
    /**
     * Intent key under which callers put a serializable CeneratePreviewContractBean.DataBean
     * before starting this activity.
     */
    public static final String EXTRA_SIGN_DATA = "sign_data";

    /**
     * Reads the contract from the intent and, only when present, copies getContractStatic into
     * contractType before downloading. downloadPdf sends contractType as its filetype parameter,
     * so the assignment has to come first.
     */
    private void loadContractPdf() {
        contractData = (CeneratePreviewContractBean.DataBean) getIntent().getSerializableExtra(EXTRA_SIGN_DATA);
        if (contractData != null) {
            contractType = contractData.getContractStatic();
            // The file is saved to a fixed name in the cache directory. The WebView loads whatever
            // path FileDownloader reports on success, not this argument directly.
            downloadPdf("https://api.example/wxPhotovoltaic/company/buyer/contract/examinePdf", getCacheDir() + "/合同.pdf");
        }
    }

    private void initView() {
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_main_title);
        titleText.setText("在线签约");
        progressBar = findViewById(R.id.progressBar1);
        rightText = findViewById(R.id.tv_right);
        // The back arrow and the cancel button both hand the unsigned contract back to EventBus
        // subscribers before closing, the same as onBackPressed does.
        backImage.setOnClickListener((view) -> {
            EventBus.getDefault().post(contractData);
            finish();
        });
        rightImage = findViewById(R.id.img_right);
        titleLine = findViewById(R.id.view_top_title_line);
        webView = findViewById(R.id.webView);
        signButton = findViewById(R.id.bt_sign);
        cancelButton = findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener((v) -> {
            EventBus.getDefault().post(contractData);
            finish();
        });

        // JavaScript and DOM storage let the bundled mypdf.html page run its viewer. File access
        // from file URLs lets that page, itself loaded from a file URL, read the cached PDF by
        // path.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
        webSettings.setAllowFileAccess(true);   // 允许访问文件
        webSettings.setDomStorageEnabled(true); // 启用 DOM Storage
        webSettings.setAllowFileAccessFromFileURLs(true); // 允许从文件 URL 访问其他文件
        // Universal access stays off, so scripts in file pages cannot reach content from other
        // origins even though they may read local files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);          // 启用内置缩放
        webSettings.setDisplayZoomControls(false);         // 隐藏默认缩放按钮
        // 弹出甲方手机验证码校验框
        signButton.setOnClickListener((v) -> {
            // The dialog is prefilled with party A's phone from the contract, and
            // SignPersonSmsListener gets its send and verify events with this activity as context.
            // contractData is read at click time, after loadContractPdf has set it.
            new SmsVerifyDialog.Builder(SignPersonActivity.this).setPhone(contractData.getOwnerIphone()).setTitle("甲方合同签署验证").setListener(new SignPersonSmsListener(SignPersonActivity.this)).show();

        });

    }

    @Override
    protected void onBackHandled() {
        super.onBackHandled();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The post runs after super.onBackPressed has begun finishing. The instance is still
        // alive, so contractData can still be read.
        EventBus.getDefault().post(contractData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_person);
        // Non-cancelable, so the spinner cannot be dismissed while the download or a verify or
        // sign request is in flight. The single hint text is shown for all of them.
        loadingDialog.setCancelable(false);
        loadingDialog.setHintText("合同签署中...");
        initView();
        // Must follow initView: the download callback loads into webView, which initView assigns,
        // and the listeners set there read contractData only when clicked.
        loadContractPdf();
    }

    /**
     * Checks a code against checkIphoneCode and, on result code 1, signs the operation contract
     * directly. It is the verify step of the party C dialog opened by verifyIdentityAndSend.
     */
    private void verifyPhoneCode(String phoneText, String smsCodeText, BaseDialog dialog) {
        loadingDialog.show();
        // 调用验证接口
        Map<Object, Object> params = new HashMap<>();
        params.put("iphone", phoneText);
        params.put("iphoneCode", smsCodeText);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                // The SMS dialog is closed on any server reply, before the result code is
                // examined.
                dialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (httpResBean.getCode() == 1) { // 验证成功
                    ToastUtils.show("身份验证成功！");
                    // 验证成功，继续签署合同
                    signOperationContract(dialog, smsCodeText);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure branch is posted to the UI thread because the dialog and toast touch
                // views. onSuccess and onError touch them directly.
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show("网络异常，请稍后重试");
                });
            }
        });

    }

    /**
     * Posts the contract number and type to url and saves the response at savePath.
     */
    private void downloadPdf(String url, String savePath) {
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("contractNumber", contractData.getContractNumber());
        params.put("filetype", contractType);
        FileDownloader.download(url, params, savePath, new FileDownloader.DownloadCallback() {

            // Progress is ignored; the non-cancelable loading dialog is the only feedback during
            // the download.
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onDownloadSuccess(String filePath) {
                // 下载成功，在 WebView 中显示下载的 PDF 文件
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + filePath);
                    }
                });
            }

            @Override
            public void onDownloadFailed(String errorMessage) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show(errorMessage);
                });
            }
        });
    }


    /**
     * Two-party flow: verifies party A's code, then either signs at once or asks for party C's
     * code. For contractType "10", signPersonContract runs right after the check. For any other
     * value, e.g. "5", a second dialog targets getCompanyIphone, and its verified code goes
     * through verifyPhoneCode to signOperationContract.
     */
    void verifyIdentityAndSend(String phoneText, String smsCodeText, BaseDialog dialog) {
        loadingDialog.show();
        // 调用验证接口
        Map<Object, Object> params = new HashMap<>();
        params.put("iphone", phoneText);
        params.put("iphoneCode", smsCodeText);
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (httpResBean.getCode() == 1) { // 验证成功
                    ToastUtils.show("身份验证成功！");
                    // 类型为 10 时直接签署，否则再进行丙方验证码校验
                    if ("10".equals(contractType)) {
                        signPersonContract(dialog, smsCodeText);
                    } else {
                        // This listener is written inline because it needs the company phone for
                        // sending and routes verification to verifyPhoneCode rather than back into
                        // this method.
                        new SmsVerifyDialog.Builder(SignPersonActivity.this).setPhone(contractData.getCompanyIphone()).setTitle("丙方合同签署验证").setListener(new SmsVerifyDialog.DialogListener() {
                            @Override
                            public void onSendCode() {
                                Map<Object, Object> params1 = new HashMap<>();
                                params1.put("telephone", CipherUtils.encode(CipherUtils.encode(contractData.getCompanyIphone())));
                                // Sent as a form post and without the loading dialog, so the code
                                // dialog stays usable. onError and onFailure are empty, so only a
                                // server reply produces a toast.
                                HttpClient.getInstance().postForm("https://api.example/wxPhotovoltaic/company/buyer/contract/sendMessageByContract", params1, new HttpCallback() {
                                    @Override
                                    public void onSuccess(Response response, String result) {
                                        HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                                        if (httpResBean.getCode() == 1) {
                                            ToastUtils.show("验证码已发送，请注意查收!");
                                        } else {
                                            ToastUtils.show(httpResBean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {

                                    }

                                    @Override
                                    public void onFailure(Call call, IOException e) {

                                    }
                                });
                            }

                            @Override
                            public void onDismiss(BaseDialog dialog) {

                            }

                            @Override
                            public void onVerify(BaseDialog dialog, String phoneNumber, String verificationCode) {
                                verifyPhoneCode(phoneNumber, verificationCode, dialog);
                            }
                        }).show();
                    }
                } else {
                    // Unlike verifyPhoneCode and verifySignerCode, a reply with any code other
                    // than 1 here shows a failure toast.
                    ToastUtils.show("身份校验失败！"); // 错误提示

                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show("网络异常，请稍后重试");
                });
            }
        });
    }

    /**
     * 校验验证码，成功后按合同类型签署合同
     * */
    final void verifySignerCode(String phone, String code, BaseDialog dialog) {
        loadingDialog.show();
        // 调用验证接口
        Map<Object, Object> params = new HashMap<>();
        params.put("iphone", phone);
        params.put("iphoneCode", code);
        // One-step variant of the check. After a code-1 reply, types "10" and "5" go to
        // signPersonContract, and any other type, e.g. "3", goes to signOperationContract.
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/checkIphoneCode", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                HttpResBean httpResBean = JsonUtils.fromJson(result, HttpResBean.class);
                if (httpResBean.getCode() == 1) { // 验证成功
                    ToastUtils.show("身份验证成功！");
                    // 验证成功，继续签署合同
                    if ("10".equals(contractType) || "5".equals(contractType)) {
                        signPersonContract(dialog, code);
                    } else {
                        signOperationContract(dialog, code);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show("网络异常，请稍后重试");
                });
            }
        });
    }

    /**
     * 签署合同，成功后打开合同详情
     */
    private void signPersonContract(BaseDialog dialog, String smsCodeText) {
        // On code 1, posts a ContractSignedEvent and the returned contract's status string. It
        // then opens PhotovoltaicContractActivity with the returned data under contract_data and
        // finishes, so back does not return here and contractData is not posted again.
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("contractNumber", contractData.getContractNumber());
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/signPersonNew", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                // The reply is parsed as the same bean type as the intent extra, and its data, not
                // contractData, is what gets forwarded to the next screen.
                CeneratePreviewContractBean bean = JsonUtils.fromJson(result, CeneratePreviewContractBean.class);
                if (bean.getCode() == 1) {
                    EventBus.getDefault().post(new ContractSignedEvent());
                    EventBus.getDefault().post(bean.getData().getContractStatic());
                    Intent intent = new Intent(SignPersonActivity.this,PhotovoltaicContractActivity.class);
                    intent.putExtra("contract_data",bean.getData());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show("网络异常，请稍后重试");
                });
            }
        });

    }

    /**
     * 签订运维合同
     */
    private void signOperationContract(BaseDialog dialog,String smsCodeText) {
        // Same sequence as signPersonContract, but it calls signPersonYw and opens
        // PersonalOperationMaintenanceContractActivity.
        loadingDialog.show();
        Map<Object, Object> params = new HashMap<>();
        params.put("contractNumber", contractData.getContractNumber());
        HttpClient.getInstance().post("https://api.example/wxPhotovoltaic/company/buyer/contract/signPersonYw", params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                dialog.dismiss();
                CeneratePreviewContractBean bean = JsonUtils.fromJson(result, CeneratePreviewContractBean.class);
                if (bean.getCode() == 1) {
                    // Here the status string is posted before the ContractSignedEvent, the reverse
                    // of the order in signPersonContract.
                    EventBus.getDefault().post(bean.getData().getContractStatic());
                    EventBus.getDefault().post(new ContractSignedEvent());
                    Intent intent = new Intent(SignPersonActivity.this, PersonalOperationMaintenanceContractActivity.class);
                    intent.putExtra("contract_data",bean.getData());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtils.show("网络异常，请稍后重试");
                });
            }
        });
    }

}
