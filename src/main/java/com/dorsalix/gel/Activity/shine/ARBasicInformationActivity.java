/*
 * Reuses the parent's basic-information screen and changes only dataUrl, the address its record is
 * fetched from.
 */
package com.dorsalix.gel.Activity.shine;

/**
 * 验收报告的基本情况: the same screen as {@link CSBasicInformationActivity}, read from the acceptance report's record.
 */
public class ARBasicInformationActivity extends CSBasicInformationActivity {

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeMain/getByReservationId";
    }
}
