/*
 * Wraps one project record, reusing ProjectBasedBean.DataBean so that single and listed projects
 * share one shape.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class ProjectDataBean implements Serializable {
    private int code;
    private ProjectBasedBean.DataBean data;

    public int getCode() {
        return code;
    }

    public ProjectBasedBean.DataBean getData() {
        return data;
    }
}
