/*
 * Holds a status code, a message and a payload made of a latest flag and one version record. The
 * version record has creator details, a title, a description, a download link, a status, a system
 * type and a version number. Every method only stores or returns its field; nothing compares
 * versions or derives the flag.
 */
package com.dorsalix.gel.Model;

/**
 * None of the three classes implements Serializable, so none can be written with
 * ObjectOutputStream as is.
 */
public class VersionResult {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * Null until set. setLatest and setEmallAppVersion are independent, so latest can be true
         * while this is still populated, or false while it is null.
         */
        private EmallAppVersionBean emallAppVersion;
        /**
         * Defaults to false, so a payload that never had it set reads the same as one that
         * reported false.
         */
        private boolean latest;

        public EmallAppVersionBean getEmallAppVersion() {
            return emallAppVersion;
        }

        /**
         * Named isLatest rather than getLatest, following the JavaBeans style for boolean
         * properties.
         */
        public boolean isLatest() {
            return latest;
        }

        public void setEmallAppVersion(EmallAppVersionBean emallAppVersion) {
            this.emallAppVersion = emallAppVersion;
        }

        public void setLatest(boolean latest) {
            this.latest = latest;
        }

        public static class EmallAppVersionBean {

            private String createTime;
            private int createUserid;
            private String createUsername;
            private String description;
            /**
             * Kept as a plain String and never parsed or validated as a URL here.
             */
            private String downloadLink;
            /**
             * The status and systemType ints accept any value and default to 0; no constants or
             * checks limit them.
             */
            private int status;
            private int systemType;
            private String title;
            /**
             * A String, so ordering two of them as strings is lexical: "10.0" sorts before "9.0"
             * because '1' comes before '9'.
             */
            private String versionNo;
            private int versionid;

            public String getCreateTime() {
                return createTime;
            }

            public int getCreateUserid() {
                return createUserid;
            }

            public String getCreateUsername() {
                return createUsername;
            }

            public String getDescription() {
                return description;
            }

            public String getDownloadLink() {
                return downloadLink;
            }

            public int getStatus() {
                return status;
            }

            public int getSystemType() {
                return systemType;
            }

            public String getTitle() {
                return title;
            }

            public String getVersionNo() {
                return versionNo;
            }

            public int getVersionid() {
                return versionid;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserid(int createUserid) {
                this.createUserid = createUserid;
            }

            public void setCreateUsername(String createUsername) {
                this.createUsername = createUsername;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDownloadLink(String downloadLink) {
                this.downloadLink = downloadLink;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSystemType(int systemType) {
                this.systemType = systemType;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public void setVersionid(int versionid) {
                this.versionid = versionid;
            }
        }
    }
}
