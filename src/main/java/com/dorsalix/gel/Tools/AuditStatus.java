/*
 * Maps a review status code to display text: 10 pending, 20 first review rejected, 30 first review
 * passed, 40 information completion, 50 review rejected, 60 approved, 70 disabled; other codes
 * give an empty string.
 */
package com.dorsalix.gel.Tools;

/**
 * 审核状态码转换为显示文字
 */

public class AuditStatus {
    public static String getAuditStatusText(int status) {
        if (status == 10) {
            return "待审核";
        } else if (status == 20) {
            return "初审驳回";
        } else if (status == 30) {
            return "初审通过";
        } else if (status == 40) {
            return "信息完善";
        } else if (status == 50) {
            return "审核驳回";
        } else if (status == 60) {
            return "审核通过";
        } else if (status == 70) {
            return "停用";
        }
        return "";
    }

}
