/*
 * Static helpers used across the app: network, installed-app and screen checks, input validators
 * built on loops or regular expressions, text masking and number formatting, stream reading, and
 * binding a file preview into an image view. The methods keep no state of their own. App-wide
 * checks go through the MyApplication.app context, and the preview wires click handlers that start
 * the PDF or image preview screens.
 */
package com.dorsalix.gel.Tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Activity.shine.ShowDetailsPdfActivity;
import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            //获取所有的网络状态信息
            NetworkInfo[] net_info = connectivityManager.getAllNetworkInfo();
            // Returns true as soon as any reported network is CONNECTED; a null or empty array
            // falls through to false.
            if (net_info != null && net_info.length > 0) {
                for (int i = 0; i < net_info.length; i++) {
                    if (net_info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前微信是否安装
     */
    public static boolean isWeChatInstalled() {
        // First scans the installed package list for the WeChat package name; the WeChat SDK is
        // asked only if that scan finds nothing.
        List<PackageInfo> packages = MyApplication.app.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        IWXAPI msgAPI = WXAPIFactory.createWXAPI(MyApplication.app, null);
        // Fallback: the SDK is registered under the given app id before isWXAppInstalled is asked.
        msgAPI.registerApp("WECHAT_APP_ID");
        if (msgAPI.isWXAppInstalled()) {    //判断是否安装微信
            return true;
        }
        return false;
    }

    public static boolean isAlnumPassword(String pwd) {
        boolean hasNumber = false;
        boolean hasChar = false;
        // Records whether at least one digit and one lowercase letter occur; other characters are
        // ignored here and left to the regex.
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                hasNumber = true;
            } else if (Character.isLowerCase(pwd.charAt(i))) {
                hasChar = true;
            }
        }
        if (!hasNumber || !hasChar) {
            return false;
        }
        // Both flags must be set and every character must be a lowercase letter or digit: "abc123"
        // passes, "abc" lacks a digit, and "Abc123" fails the regex.
        String regular = "^[a-z0-9]+$";

        if (pwd.matches(regular)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否含有中文，仅适合中国汉字，不包括标点
     *
     * @param text
     * @return
     */
    public static boolean containsChinese(String text) {
        // find() looks for any single character in the CJK unified ideograph range, so one
        // ideograph anywhere in the text is enough.
        String regex = "[\u4E00-\u9FA5]";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(text);
        if (mat.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断邮箱格式
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String eml = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(eml);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 判断字符串是否为纯数字
     *
     * @param str
     * @return
     */
    public static boolean isAllDigits(String str) {
        int len = str.length();
        // Walks from the last character back; an empty string never enters the loop and returns
        // true. Character.isDigit also accepts non-ASCII Unicode digits.
        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断手机号格式
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // The length is checked before the regex: 11 characters, a "1" followed by a digit from
        // 3 to 9, then 9 digits.
        if (phoneNumber.length() != 11) {
            return false;
        }
        // For example "12345678901" has the right length but fails, because its second digit 2 is
        // outside the allowed range.
        String regExp = "^1[3-9]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher matcher = p.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 判断字母开头且包含有数字的方法：
     *
     * @param str
     * @return
     */
    public static boolean containsLetterAndDigit(String str) {
        // matches() needs the whole string to fit one branch: it starts with a letter and ends
        // with a digit, or it ends with a letter that some digit precedes. So "a1" and "1a" pass,
        // while "1ab2" fails both branches.
        return Pattern.compile("^[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]").matcher(str).matches();
    }

    public static String maskMiddle(String str) {
        if (str != null) {
            String replaceModel = "********";
            StringBuilder sb = new StringBuilder(str);
            // Characters from index 6 up to 14 become eight asterisks, so an 18-character string
            // keeps its first 6 and last 4. Below 14 characters the end is clamped and all eight
            // asterisks are still inserted; below 6, replace throws.
            sb.replace(6, 14, replaceModel);
            return sb.toString();
        }
        return "";
    }

    /**
     * 判断是否为大屏设备
     *
     * @return boolean
     */
    public static boolean isLargeScreen() {
        // Keeps only the screen-size bits of screenLayout, so both large and xlarge screens count.
        return ((MyApplication.app.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }


    /**
     * 按yyyy-MM-dd格式转换为String字符串
     *
     * @param date 日期
     * @return 返回字符串
     */
    public static String formatDate(Date date) {
        // A new formatter is built on each call, using the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    /**
     * 判断是否安装支付宝
     */
    public static boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent("android.intent.action.VIEW", uri);
        // Non-null only when some installed activity can handle a VIEW intent for this scheme URI,
        // which is taken to mean the app is present.
        ComponentName componentName = it.resolveActivity(MyApplication.app.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断文件地址是否是字母结尾
     *
     * @param url
     * @return
     */
    public static boolean endsWithLetter(String url) {
        int lastIndex = url.length() - 1;

        if (lastIndex >= 0) {
            char lastChar = url.charAt(lastIndex);
            // Only ASCII letters count; an empty string skips this branch and is reported as
            // ending with a letter.
            return (lastChar >= 'a' && lastChar <= 'z') || (lastChar >= 'A' && lastChar <= 'Z');
        }

        return true;
    }

    /**
     * 文件预览并加载到图片当中
     */
    public static void showFilePreview(Context context, String filePath, AppCompatImageView view) {
        if (filePath != null) {
            view.setVisibility(View.VISIBLE);

            //判断文件地址
            if (!filePath.contains("http")) {
                filePath = "https://shop.example" + filePath;
            }
            // filePath is reassigned above, so the lambdas need this separate unchanged variable
            // to capture.
            String previewPath = filePath;
            // Only a lowercase ".pdf" ending takes the PDF route: the view shows a PDF drawable
            // and a click opens the PDF screen with the full URL under "file_path". Anything else
            // is loaded as an image, and a click opens the image preview.
            if (filePath.endsWith(".pdf")) {
                //是否为pdf文件
                view.setBackgroundResource(R.drawable.pdf);
                view.setOnClickListener((v) -> {
                    Intent i = new Intent(context, ShowDetailsPdfActivity.class);
                    i.putExtra("file_path", previewPath);
                    context.startActivity(i);
                });
            } else {
                view.setOnClickListener((v) -> {
                    ImagePreviewActivity.start(context, previewPath);//图片预览
                });
                ImageLoader.load(view.getContext(), filePath, view);
            }
        }

    }


    /**
     * 读取流
     */
    public static String readStream(InputStream is) {
        InputStreamReader isr;
        String result = "";
        try {
            String line;
            isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // readLine drops the line ending, so each line gets "\n" back; non-empty output
            // therefore always ends with a newline, and CRLF input comes out as plain LF.
            while ((line = br.readLine()) != null) {
                result += (line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here even after a read error, in which case the
                // text read so far is returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 隐藏手机号中间4位
     *
     * @param phoneNum
     * @return
     */
    public static String maskPhone(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (phoneNum.length() >= 11) {
                // Keeps the first 3 characters and everything from index 7: "13812345678" becomes
                // "138****5678". Strings under 11 characters come back unchanged, and null or
                // empty gives "".
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
            }
            return phoneNum;
        }
        return "";
    }

    /**
     * 转换成金额
     *
     * @param money
     * @return
     */
    public static String formatMoney(Double money) {
        String formatMoney = "";
        try {
            // Always two decimals: 3.5 gives "3.50". A null amount throws inside format, and the
            // catch leaves the result as "".
            DecimalFormat df = new DecimalFormat("0.00");
            formatMoney = df.format(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatMoney;
    }

    /**
     * @param text         文本内容
     * @param keyword      关键词
     * @param matchColorId 颜色
     * @return
     */
    public static SpannableString highlightKeyword(int matchColorId, String text, String keyword) {

        // Text and keyword are both lowercased for a case-insensitive match, and quote() makes
        // regex characters in the keyword literal; the match offsets are then applied to the
        // original text.
        String lowerCaseText = text.toLowerCase();

        //匹配关键词高亮
        Pattern keywordPattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher keywordMatcher = keywordPattern.matcher(lowerCaseText);

        SpannableString highlightedValue = new SpannableString(text);
        while (keywordMatcher.find()) {
            int matchStartIdx = keywordMatcher.start();
            int matchEndIdx = keywordMatcher.end();

            // The int is used directly as the colour value. Each match gets its own span: text
            // "Gel gel" with keyword "GEL" gets spans 0–3 and 4–7.
            highlightedValue.setSpan(
                    new ForegroundColorSpan(matchColorId),
                    matchStartIdx,
                    matchEndIdx,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

        }
        return highlightedValue;
    }

    public static String getUploadStatusText(int uploadStatus) {
        String statusText = "";
        // Maps 10 to not uploaded, 20 to under review, 30 to rejected and 40 to approved; any
        // other code gives an empty string.
        if (uploadStatus == 10) {
            statusText = "未上传";
        } else if (uploadStatus == 20) {
            statusText = "审核中";
        } else if (uploadStatus == 30) {
            statusText = "已驳回";
        } else if (uploadStatus == 40) {
            statusText = "审核通过";
        }
        return statusText;
    }
}
