/*
 * Shows a goods introduction in a WebView, fed through three entry points. loadHtml rewrites
 * protocol-relative URLs and wraps the fragment in a minimal page. loadHtmlWithScaledImages
 * resolves root-relative image paths and forces images to full width. loadImages builds a page of
 * one image per URL. webView is assigned in initViews, so these calls must come after the view
 * exists. The root is registered as page 0 of a CustomViewpager, and onDestroy detaches and
 * destroys the WebView.
 */
package app.goods.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.dorsalix.gel.Base.BaseFragment;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.CustomViewpager;

import java.util.List;

public class IntroFragment extends BaseFragment {

    public static final String INTRO_CONTENT = "good_intro_content";
    private WebView webView;
    private CustomViewpager viewPager;
    private View rootView3;

    @Override
    protected int getLayoutId() {
        return R.layout.good_intro_view;
    }

    /**
     * The viewport meta sets width to the device width and the universal rule removes all margin
     * and padding, so the content fills the WebView edge to edge.
     */
    private String wrapHtml(String html) {
        return "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width\"> " +
                "<style>*{margin:0;padding:0;}</style>" +
                "</head>" +
                "<body>" + html + "</body></html>";
    }

    public static String absoluteUrls(String source) {
        String html = source;
        if (null == html) {
            html = "";
        }
        html = html.replaceAll("cssurl='//", "cssurl='https://");
        html = html.replaceAll("src='//", "src='https://");
        html = html.replaceAll("href='//", "href='https://");
        html = html.replaceAll("src=\"//", "src=\"https://");
        return html;
    }

    /**
     * Prefixes each double-quoted root-relative src with the shop's fixed https host; a null
     * source gives an empty string.
     */
    public static String resolveImageUrls(String source) {
        String html = source;
        if (null == html) {
            html = "";
        }
        html = html.replaceAll("src=\"/", "src=\"https://mall.example/");
        return html;
    }

    /**
     * WebView 设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebSettings() {
        WebSettings webSettings = webView.getSettings();
        /*
          适应屏幕大小
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /*
          设置支持JavaScript
         */
        webSettings.setJavaScriptEnabled(true);
        /*
         * 设置自适应屏幕，两者合用
         */
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        /*
         * 禁止文件访问
         */
        webSettings.setAllowFileAccess(false);
        /*
          设置缩放
         */
        /*
          不支持缩放
         */
        webSettings.setSupportZoom(false);
        /*
          不启用内置的缩放装置
         */
        webSettings.setBuiltInZoomControls(false);
        /*
          是否显示缩放按钮
         */
        webSettings.setDisplayZoomControls(false);
        /*
          开启 Javascript 弹窗
         */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        /*
          设置编码
         */
        webSettings.setDefaultTextEncodingName("utf-8");
        /*
         * 启用 DOM Storage
         */
        webSettings.setDomStorageEnabled(true);
        /*
         * 不阻止加载网络图片
         */
        webSettings.setBlockNetworkImage(false);
        /*通过 file url 加载的 Javascript 读取其他的本地文件 . 建议关闭*/
        webSettings.setAllowFileAccessFromFileURLs(false);
        /*允许通过 file url 加载的 Javascript 可以访问其他的源 , 包括其他的文件和 http,https 等其他的源*/
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Guarded because setMixedContentMode exists only from API 21; NEVER_ALLOW blocks http
        // subresources in a secure page.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        /*使用默认缓存模式*/
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /*
         * 设置UA
         */
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:54.0) Gecko/20100101 Firefox/54.0");
        /*
          设置WebChromeClient
         */
        webView.setWebChromeClient(new WebChromeClient());
        /*移除 searchBoxJavaBridge_ 接口*/
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    public void loadHtml(String html) {

        html = absoluteUrls(html);
        html = wrapHtml(html);

        // With a null base URL, relative links have nothing to resolve against, which is why
        // absoluteUrls runs first.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void loadHtmlWithScaledImages(String content) {
        // The script runs on window load and sets every img element to full width with automatic
        // height; it is placed before the content.
        String javascriptTag = "<script type='text/javascript'> " +
                "window.onload = function() {" +
                "var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>";

        String content2 = resolveImageUrls(content);
        String content3 = javascriptTag + content2;
        // Rewrites any numeric width or height attribute on any tag. Example: width="640"
        // height="480" becomes width="100%" height="auto".
        content3 = content3.replaceAll("width=\"\\d+\"", "width=\"100%\"")
                .replaceAll("height=\"\\d+\"", "height=\"auto\"");
        // loadData gives no base URL, so only the absolute URLs left by resolveImageUrls can load.
        webView.loadData(content3, "text/html; charset=utf-8", "utf-8");
    }

    @Override
    protected void initViews() {
        // This assignment must happen before any load method runs, because each one uses webView
        // directly.
        webView = findViewById(R.id.webView);
        setupWebSettings();
    }

    public void setViewPager(CustomViewpager viewPager) {
        this.viewPager = viewPager;
        if (null != viewPager) {
            viewPager.setPageView(rootView3, 0);
        }
    }

    public void loadImages(List<String> fileUrls) {
        String html = "";
        // Example: two URLs give two paragraph-wrapped img tags, and an empty list gives an empty
        // body.
        for (int i = 0; i < fileUrls.size(); i++) {
            html += "<p>" +
                    "<img src=\"" + fileUrls.get(i) + "\"/>" +
                    "</p>";
        }
        html = wrapHtml(html);
        webView.loadData(html, "text/html; charset=utf-8", "utf-8");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: detach from the parent, stop loading, disable JavaScript, clear history,
        // load a blank URL, remove child views, then destroy. Any Throwable from destroy is
        // caught, so onDestroy still returns.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("");
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept so that setViewPager can register this root as page 0 if it is called after
        // creation.
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        if (null != viewPager) {
            viewPager.setPageView(rootView3, 0);
        }
        return rootView3;
    }
}
