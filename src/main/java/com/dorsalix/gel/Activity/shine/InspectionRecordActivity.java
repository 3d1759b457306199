/*
 * Base for read-only record screens: a subclass supplies the title and the address, and this class
 * fetches the record for the main id in the intent and draws every field it finds. The reply's
 * data is parsed as generic JSON rather than into a model class, so each field the server sends is
 * shown without a matching bean. A plain field becomes a text row, or a tappable thumbnail when
 * its value ends in an image extension. Nested values and bookkeeping keys are skipped.
 */
package com.dorsalix.gel.Activity.shine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.Activity.ImagePreviewActivity;
import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.HttpResBean;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DpUtils;
import com.dorsalix.gel.Tools.HttpCallback;
import com.dorsalix.gel.Tools.ImageLoader;
import com.dorsalix.gel.Tools.JsonUtils;
import com.dorsalix.gel.Tools.ToastUtils;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Read-only self-inspection record with no dedicated bean: lists every item the server serves for
 * main_id, as "item：value" rows, with pictures shown and opened in the preview.
 */
public abstract class InspectionRecordActivity extends DSBaseActivity {

    public static final String EXTRA_MAIN_ID = "main_id";
    /** Record bookkeeping, not inspection items. */
    private static final List<String> META = Arrays.asList("id", "mainId", "status", "createTime", "createUserId",
            "createUserName", "updateTime", "updateUserId", "updateUserName");

    private LinearLayout contentLayout;

    /**
     * Both abstract methods are called from onCreate, so subclasses must be able to return their
     * values before anything else is loaded.
     */
    protected abstract String screenTitle();

    protected abstract String dataUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_record);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_main_title)).setText(screenTitle());
        contentLayout = findViewById(R.id.ll_content);
        loadData();
    }

    private void loadData() {
        Map<Object, Object> params = new HashMap<>();
        // When the intent has no main id, -1 is sent.
        params.put("mainId", getIntent().getIntExtra(EXTRA_MAIN_ID, -1));
        loadingDialog.show();
        HttpClient.getInstance().request(dataUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                loadingDialog.dismiss();
                HttpResBean bean = JsonUtils.fromJson(result, HttpResBean.class);
                // A null bean, meaning the reply could not be parsed, shows a generic load
                // failure; a code other than 1 shows the server's message.
                if (bean == null || bean.getCode() != 1) {
                    ToastUtils.show(bean == null ? "加载失败" : bean.getMsg());
                    return;
                }
                // The data text is parsed again as JSON, and only an object is drawn, so null,
                // array or primitive data leaves the page blank.
                JsonElement data = bean.getData() == null ? null : JsonParser.parseString(bean.getData());
                if (data != null && data.isJsonObject()) {
                    showItems(data.getAsJsonObject());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.dismiss();
                ToastUtils.show("网络请求失败");
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void showItems(JsonObject data) {
        // Gson's JsonObject keeps insertion order, so rows appear in the order of the fields in
        // the reply.
        for (Map.Entry<String, JsonElement> item : data.entrySet()) {
            // Skips bookkeeping keys and every value that is not a primitive (JSON null, objects,
            // arrays), so only strings, numbers and booleans reach getAsString.
            if (META.contains(item.getKey()) || !item.getValue().isJsonPrimitive()) {
                continue;
            }
            String value = item.getValue().getAsString();
            // A case-insensitive match on the end of the whole value: "/a/b.PNG" counts as an
            // image, but "b.png?x=1" does not end in the extension and becomes a text row.
            if (value.matches("(?i).*\\.(jpg|jpeg|png)$")) {
                // A value that contains "http" anywhere is used as it is. Otherwise it is treated
                // as a path and given the server's base address in front, so "/img/a.jpg" becomes
                // a full address.
                String url = value.contains("http") ? value : "https://api.example" + value;
                ImageView image = new ImageView(this);
                // 80dp is converted to pixels and truncated to an int, and the result is used for
                // both width and height.
                int size = (int) DpUtils.dp2px(80);
                image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                // Each thumbnail captures its own url, so a tap opens that picture in the preview.
                image.setOnClickListener(v -> ImagePreviewActivity.start(this, url));
                ImageLoader.load(this, url, image);
                contentLayout.addView(image);
            } else {
                TextView row = new TextView(this);
                // The label is the raw key from the reply, so a field x with value 3 reads "x：3".
                row.setText(item.getKey() + "：" + value);
                row.setTextColor(getResources().getColor(R.color.text_main));
                row.setPadding(0, (int) DpUtils.dp2px(6), 0, (int) DpUtils.dp2px(6));
                contentLayout.addView(row);
            }
        }
    }
}
