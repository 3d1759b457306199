/*
 * Downloads the deposit guarantee contract PDF to a fixed file under AppConfig.FILE_DIR. Once it
 * is saved, the PDF is shown in a WebView through a bundled asset page that receives the local
 * path as its pdfpath query parameter. The download button does not download again; once pdfPath
 * is set it only shows a toast pointing to the phone's file manager.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.AppConfig;
import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.ToastUtils;

public class ShowDepositPdfActivity extends DSBaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private ImageView downloadButton;
    private WebView webView;
    private String pdfPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor("#FFFFFF");
        // The hint text is set before the layout and the download, so the first
        // loadingDialog.show() already shows it.
        loadingDialog.setHintTextSize(14f);
        loadingDialog.setHintText("合同预览中...");
        setContentView(R.layout.activity_show_pdf);
        getIntent();
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(view -> finish());
        titleText = findViewById(R.id.tv_main_title);
        downloadButton = findViewById(R.id.img_right);
        downloadButton.setImageResource(R.drawable.ic_down_load);
        downloadButton.setOnClickListener(view -> {
            // pdfPath is set only after a successful download, so tapping before that does
            // nothing.
            if (pdfPath == null){
                return;
            }
            ToastUtils.show("请在手机文件管理进行查看！");
        });
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持与js交互
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // File-scheme pages may read other file URLs, which lets the asset page open the
        // downloaded local PDF; universal access stays off.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        titleText.setText("光伏电站定金担保合同");
        downloadButton.setVisibility(View.VISIBLE);
        downloadPdf("https://shop.backend.example/wxPhotovoltaic/pub/contract/depositPdf", AppConfig.FILE_DIR+"/" + "光伏电站定金担保合同.pdf");
    }

    /**
     * Both the success and the failure callback move their work onto the UI thread with
     * runOnUiThread before touching the dialog or the WebView. Progress reports are ignored.
     */
    private void downloadPdf(String url, String path){
        loadingDialog.show();
        FileDownloader.download(url, path, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pdfPath = path;
                        loadingDialog.dismiss();
                        // The path is appended to the query without encoding, so the asset page
                        // receives it exactly as the downloader returned it.
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + path);
                    }
                });

            }

            @Override
            public void onDownloadFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        ToastUtils.show("合同加载失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
