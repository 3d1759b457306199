/*
 * Shows a contract PDF in a WebView, chosen by the PhotovoltaicContractBean passed in the intent.
 * A personal contract with a file name loads a bundled asset through the asset index page. Other
 * contracts either load a server lease or repair URL through that same page, or are downloaded by
 * requestContractPdf and opened from local storage in the mypdf.html asset. pdfPath is filled only
 * by a successful download, and the download button checks it. decodeAndOpenPdf is a separate
 * path: it writes a Base64 response body to a file and opens it in the pdf.js viewer asset.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.PhotovoltaicContractBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppConfig;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;

import com.dorsalix.gel.Tools.HandlerHost;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShowPdfActivity extends DSBaseActivity implements HandlerHost {
    /**
     * Intent extra key. The value must be a Serializable PhotovoltaicContractBean, and onCreate
     * reads it once.
     */
    public static final String EXTRA_PDF_DATA = "pdf_data";
    private ImageView backButton;
    private TextView titleText;
    private ImageView downloadButton;
    private WebView webView;
    private PhotovoltaicContractBean contractBean;
    /**
     * Local path of the downloaded contract. It stays null until requestContractPdf succeeds, so
     * the download button does nothing before then.
     */
    private String pdfPath;

    /**
     * Posts an empty parameter map as a raw request. On success the body is treated as Base64 PDF
     * text and written to one fixed name in the cache directory, so each call overwrites the
     * previous file. Errors and failures are ignored and leave the view unchanged.
     */
    private void loadPdfBase() {
        HashMap<Object, Object> map = new HashMap<>();

        HttpClient.getInstance().requestRaw("https://portal.example/wxPhotovoltaic/company/buyer/contract/examinePdfBase", map, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                String fileName = getCacheDir() + "/合同.pdf";
                decodeAndOpenPdf(result, fileName);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#FFFFFF");

        loadingDialog.setHintTextSize(14.0F);
        loadingDialog.setHintText("合同预览中...");

        setContentView(R.layout.activity_show_pdf);

        Intent intent = getIntent();

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(view -> finish());

        titleText = findViewById(R.id.tv_main_title);

        downloadButton = findViewById(R.id.img_right);
        downloadButton.setImageResource(R.drawable.ic_down_load);
        downloadButton.setOnClickListener(view -> {
            // Before a download has finished there is no file on storage to point the user to, so
            // the click is ignored.
            if (pdfPath == null) {
                return;
            }
            ToastUtils.show("请在手机文件管理进行查看！");
        });

        webView = findViewById(R.id.webView);
        final WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // 允许webview对文件的操作
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // 这两个方法也是支持权限的
        settings.setAllowFileAccessFromFileURLs(true);
        // 这两个方法也是支持权限的
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(true); // 显示放大缩小 controler

        settings.setDisplayZoomControls(false); // 隐藏缩放按钮

        // If the extra is missing, contractBean is null and only the empty title bar is shown. Any
        // other Serializable type would fail the cast with a ClassCastException.
        Serializable o = intent.getSerializableExtra(EXTRA_PDF_DATA);
        contractBean = (PhotovoltaicContractBean) o;
        if (contractBean != null) {
            titleText.setText(contractBean.getTrueName());

            String fileType = contractBean.getFileType();

            // 判断个人
            if (contractBean.isPerson()) {
                // 获取文件名
                String fileName = contractBean.getFileName();
                // 判断本地是否存在
                if (fileName == null || "".equals(fileName)) {
                    // This is a personal contract with no bundled file. It is downloaded into
                    // AppConfig.FILE_DIR under a name built from the contract number, and the
                    // button is shown because the file will exist on storage.
                    downloadButton.setVisibility(View.VISIBLE);
                    requestContractPdf("https://portal.example/wxPhotovoltaic/company/buyer/contract/examinePdf", AppConfig.FILE_DIR + "/签约合同" + contractBean.getContractNumber() + ".pdf", contractBean.getFileType(), contractBean.isLease());

                } else {
                    fileName = "file:///android_asset/" + fileName + ".pdf";

                    webView.loadUrl("file:///android_asset/index.html?" + fileName);
                }

            } else {
                // For a company contract with no fileType, the server copy is shown directly, with
                // the lease or repair URL chosen by isLease and passed through
                // HttpClient.redirect. The dialog closes after a fixed second, whether or not the
                // page has finished loading.
                if (fileType == null) {
                    loadingDialog.show();
                    postDelayed(() -> loadingDialog.dismiss(), 1000L);

                    if (contractBean.isLease()) {
                        webView.loadUrl("file:///android_asset/index.html?" + HttpClient.redirect("https://portal.example/pdfserver/" + contractBean.getLeaseUrl()));
                    } else {
                        webView.loadUrl("file:///android_asset/index.html?" + HttpClient.redirect("https://portal.example/pdfserver/" + contractBean.getRepairUrl()));
                    }

                } else {
                    // A company contract with a fileType is downloaded in the same way as the
                    // personal branch above.
                    downloadButton.setVisibility(View.VISIBLE);
                    requestContractPdf("https://portal.example/wxPhotovoltaic/company/buyer/contract/examinePdf", AppConfig.FILE_DIR + "/签约合同" + contractBean.getContractNumber() + ".pdf", contractBean.getFileType(), contractBean.isLease());

                }
            }
        }
    }

    /**
     * Decodes the whole Base64 text into memory, then copies it to filePath in 1 KB chunks. The
     * stream is flushed before the viewer is opened so that the file is complete when read.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the IOException
     * handler does not catch.
     */
    public void decodeAndOpenPdf(String base64Pdf, String filePath) {
        byte[] decodedBytes = android.util.Base64.decode(base64Pdf, android.util.Base64.DEFAULT);
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fileOutputStream = null;

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedBytes);
            bis = new BufferedInputStream(byteArrayInputStream);
            File fileText = new File(filePath);
            fileOutputStream = new FileOutputStream(fileText);
            bos = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[1024];
            int len = bis.read(buffer);
            while (len != -1) {
                bos.write(buffer, 0, len);
                len = bis.read(buffer);
            }
            bos.flush();
            // The caller may be an HTTP callback thread, and WebView must be touched on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + filePath);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so every stream that was opened gets a close
            // attempt. A failing close is only logged.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends contractNumber and filetype, and shows the loading dialog until a callback closes it.
     * For a lease, types 30 and 40 are sent as 20. Example: a lease with "40" sends filetype=20,
     * while a non-lease with "40" sends 40 unchanged.
     */
    private void requestContractPdf(String url, String fileName, String fileType, boolean isLease) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("contractNumber", contractBean.getContractNumber());
        if (isLease) {
            if ("30".equals(fileType) || "40".equals(fileType)) {
                map.put("filetype", "20");
            } else {
                map.put("filetype", fileType);
            }
        } else {
            map.put("filetype", fileType);
        }


        // Every view change in these callbacks is posted with runOnUiThread, because the
        // downloader's thread is not assumed to be the UI thread.
        FileDownloader.download(url, map, fileName, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setting pdfPath here is what makes the download button respond from now
                        // on.
                        pdfPath = filePath;
                        loadingDialog.dismiss();
                        String url = "file:///android_asset/mypdf.html?pdfpath=" + filePath;
                        webView.loadUrl(url);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloadFailed(String error) {
                // On failure pdfPath stays null, and the WebView keeps whatever it showed before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        ToastUtils.show("合同加载失败，请稍后重试！");
                    }
                });
            }
        });
    }

}
