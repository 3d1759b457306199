package com.dorsalix.gel.Tools;

import com.dorsalix.gel.App.MyApplication;

/**
 * App-wide constants.
 */
public class AppConfig {

    /** Where downloaded files (contract PDFs) are saved. */
    public static final String FILE_DIR = MyApplication.app.getFilesDir() + "/download";

    /** extData of WeChat pay requests (returned untouched by WeChat; nothing reads it). */
    public static final String EXT_DATA = "app data";
}
