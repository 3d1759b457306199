/*
 * Holds a result made of a message, a status string, a success flag and an ObjBean with two
 * strings. All of them are set and read through plain accessors with no checks or conversions.
 */
package com.dorsalix.gel.Model;

public class ZhifubaoOrderReturn {
    private String msg;
    private ObjBean obj;
    private String status;
    /**
     * Primitive boolean, so it reads false until setSuccess(true) is called; success and status
     * are stored separately and never compared.
     */
    private boolean success;

    public String getMsg() {
        return this.msg;
    }

    public ObjBean getObj() {
        return this.obj;
    }

    public String getStatus() {
        return this.status;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested pair of strings; getObj returns null until setObj stores one.
     */
    public static class ObjBean {
        private String out_trade_no;
        private String response;

        public String getOut_trade_no() {
            return this.out_trade_no;
        }

        public String getResponse() {
            return this.response;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }
}
