/*
 * Holds a code and a list of CeneratePreviewContractBean.DataBean items. Serializing it writes the
 * list, so those items must be Serializable as well.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class ContractAccordingBean implements Serializable {
    private int code;
    private List<CeneratePreviewContractBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<CeneratePreviewContractBean.DataBean> getData() {
        return data;
    }
}
