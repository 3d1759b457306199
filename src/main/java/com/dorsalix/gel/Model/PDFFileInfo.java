/*
 * Describes one file entry with name, size and time kept as display text plus a selection flag.
 * Every property has a plain getter and setter, and nothing is parsed or formatted here.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class PDFFileInfo implements Serializable {
    private String fileName;
    private String fileSize;
    private String time;
    /**
     * Starts false on a new instance until setSelect is called.
     */
    private boolean select;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
