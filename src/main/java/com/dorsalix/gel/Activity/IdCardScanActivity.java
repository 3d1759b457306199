/*
 * Lets the user pick the front or back of an ID card, either from the gallery or through the OCR
 * SDK camera screen, and sends the image to `OCR.recognizeIDCard`. It then shows the recognition
 * result or error in a dialog. Every button starts an activity for a result. `onActivityResult`
 * turns that result into a file path and a side ("front" or "back") and passes them to
 * `uploadIdCard`. Camera captures are written to the `CacheFileUtils` save file, and the same path
 * is read back afterwards. The local quality-control helper is set up in `onCreate` and must be
 * released in `onDestroy`.
 */
package com.dorsalix.gel.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.CacheFileUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

public class IdCardScanActivity extends AppCompatActivity {

    /**
     * Gallery picks use one request code per side, because the picker returns no side information;
     * camera captures share `REQUEST_CAMERA` and carry the side in the `contentType` extra
     * instead.
     */
    private static final int REQUEST_PICK_FRONT = 201;
    private static final int REQUEST_PICK_BACK = 202;

    /**
     * One builder is created in `onCreate` and reused for every result dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    private TextView resultText;
    private static final int REQUEST_CAMERA = 102;

    /**
     * Returns true only when read access is already granted. Otherwise it requests the permission
     * with code 1000 and returns false, so the click that triggered the request opens no picker
     * and the user must tap again.
     */
    private boolean checkStoragePermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1000);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选择正面照片的回调结果
        if (requestCode == REQUEST_PICK_FRONT && resultCode == RESULT_OK) {
            // The picked content URI is turned into a filesystem path, because `IDCardParams`
            // takes a `File`.
            String path = getPathFromUri(data.getData());
            uploadIdCard("front", path);
        }

        // 从相册选择反面照片的回调结果
        if (requestCode == REQUEST_PICK_BACK && resultCode == RESULT_OK) {
            String path = getPathFromUri(data.getData());
            uploadIdCard("back", path);
        }

        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // The camera screen echoes back the `contentType` it was launched with, and that value
            // picks the side. The image path is read again from `CacheFileUtils`, since it is the
            // same file the launchers passed as `outputFilePath`.
            String contentType = data.getStringExtra("contentType");
            String filePath = CacheFileUtils.getSaveFile(getApplicationContext()).getAbsolutePath();

            // An empty `contentType`, or a value other than `IDCardFront` or `IDCardBack`, uploads
            // nothing.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    uploadIdCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    uploadIdCard("back", filePath);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        dialogBuilder = new AlertDialog.Builder(this);
        resultText = findViewById(R.id.info_text_view);
        // 初始化本地质量控制模型,释放代码在onDestroy中
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                String msg;
                switch (errorCode) {
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        // Codes other than 10, 11 and 12 are shown as their bare number.
                        msg = String.valueOf(errorCode);
                }

                resultText.setText("本地质量控制初始化错误，错误原因： " + msg);
            }
        });
        findViewById(R.id.gallery_button_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started only if storage access is already held.
                if (checkStoragePermission()) {
                    Intent innerIntent = new Intent(Intent.ACTION_PICK);
                    innerIntent.setType("image/*");
                    startActivityForResult(innerIntent, REQUEST_PICK_FRONT);
                }
            }
        });

        findViewById(R.id.gallery_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    Intent innerIntent = new Intent(Intent.ACTION_PICK);
                    innerIntent.setType("image/*");
                    startActivityForResult(innerIntent, REQUEST_PICK_BACK);
                }
            }
        });

        // Plain camera capture of the front side; it reports back under `REQUEST_CAMERA`.
        findViewById(R.id.id_card_front_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IdCardScanActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        CacheFileUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        findViewById(R.id.id_card_front_button_native).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IdCardScanActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        CacheFileUtils.getSaveFile(getApplication()).getAbsolutePath());
                // These two extras turn on the local quality control that
                // `CameraNativeHelper.init` prepared in `onCreate`.
                intent.putExtra("nativeEnable", true);
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        findViewById(R.id.id_card_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IdCardScanActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        CacheFileUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });


        findViewById(R.id.id_card_back_button_native).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IdCardScanActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        CacheFileUtils.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("nativeEnable", true);
                intent.putExtra("nativeEnableManual", true);
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 本地质量控制释放代码
        CameraNativeHelper.release();
        super.onDestroy();
    }

    private void uploadIdCard(String type, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // `type` is "front" or "back", as passed in by `onActivityResult`.
        param.setIdCardSide(type);
        param.setDetectDirection(true);
        // Direction detection is switched on, and the quality value 20 is passed to the SDK
        // unchanged.
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result produces no dialog at all.
                if (result != null) {
                    showResultDialog("", result.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                // Errors reuse the result dialog, with the error message as its body.
                showResultDialog("", error.getMessage());
            }
        });
    }

    private void showResultDialog(final String msg, final String result) {
        // The dialog is posted with `runOnUiThread`, so it is shown on the main thread whichever
        // thread the OCR listener is called on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call overwrites the title and message on the shared builder and shows a new
                // dialog. The button only dismisses it.
                dialogBuilder.setTitle(msg).setMessage(result).setPositiveButton("确定", null).show();
            }
        });
    }

    /**
     * Resolves a content URI to a path in two ways. If the query returns a cursor with a first row
     * and a DATA column, that column's value is used. Otherwise, or when the value is empty, it
     * falls back to `uri.getPath()`. For example, a cursor with no rows gives `hasRow` false, so
     * the result is null and `uri.getPath()` is returned.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        boolean hasRow = cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        String result = (hasRow && index >= 0) ? cursor.getString(index) : null;
        // The cursor is closed on every path that opened one.
        cursor.close();
        return TextUtils.isEmpty(result) ? uri.getPath() : result;
    }
}
