/*
 * Public fields for a code, a message and goods entries, read and written directly.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class HomeGoodBean implements Serializable {
    public int code;
    // Item shape assumed to match the equipment goods list.
    public List<EquipmentListBean.DataBean.DataBeanX> data;
    public String msg;
}
