/*
 * Keeps the parent's distribution-box inspection screen and all its handling, overriding only
 * dataUrl so the record is read from another address.
 */
package com.dorsalix.gel.Activity.shine;

/**
 * 验收报告的交直流配电箱现场检验: the same screen as {@link CSInspectionOfAcAndDcDistributionBoxesActivity}, read from the acceptance report's record.
 */
public class ARInspectionOfAcAndDcDistributionBoxesActivity extends CSInspectionOfAcAndDcDistributionBoxesActivity {

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeFour/getByMainId";
    }
}
