/*
 * Walks external storage on a background thread and collects every .pdf file into PDFFileInfo
 * rows. It then hands the full list to PdfListAdapter on the UI thread in one step. A tap returns
 * the file's name, not its path, as an OK result and closes the screen.
 */
package com.dorsalix.gel.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.gel.Base.DSBaseActivity;
import com.dorsalix.gel.Model.PDFFileInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.PdfListAdapter;

/**
 * Lists the PDF files on the device storage; tapping one returns its file name under "name".
 */
public class PDFSearchActivity extends DSBaseActivity {

    public static final String EXTRA_NAME = "name";

    private PdfListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_search);
        ImageView backButton = findViewById(R.id.img_back);
        TextView titleText = findViewById(R.id.tv_main_title);
        RecyclerView recyclerView = findViewById(R.id.rv_recycler);
        backButton.setOnClickListener(v -> finish());
        titleText.setText("选择文件");

        adapter = new PdfListAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The position indexes the adapter's current data, which is the list set once the scan
        // finishes.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_NAME, adapter.getData().get(position).getFileName());
            setResult(RESULT_OK, data);
            finish();
        });

        File root = Environment.getExternalStorageDirectory();
        // The recursive scan touches the file system, so it runs off the UI thread. The list
        // appears only when the whole walk ends.
        new Thread(() -> {
            List<PDFFileInfo> files = new ArrayList<>();
            collectPdfs(root, files);
            runOnUiThread(() -> adapter.setNewData(files));
        }).start();
    }

    private void collectPdfs(File dir, List<PDFFileInfo> out) {
        // listFiles returns null for a missing or unreadable directory, so such branches are
        // skipped without notice.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                collectPdfs(file, out);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                PDFFileInfo info = new PDFFileInfo();
                info.setFileName(file.getName());
                // Stores the raw size in bytes as text; a 2048-byte file, for example, stores
                // "2048".
                info.setFileSize(String.valueOf(file.length()));
                info.setTime(DateUtils.format(file.lastModified(), "yyyy-MM-dd HH:mm"));
                out.add(info);
            }
        }
    }
}
