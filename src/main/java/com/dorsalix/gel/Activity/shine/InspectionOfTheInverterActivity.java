/*
 * Supplies the title and load address for the generic record screen; all loading and layout live
 * in InspectionRecordActivity.
 */
package com.dorsalix.gel.Activity.shine;

/**
 * 逆变器检测: self-inspection record four.
 */
public class InspectionOfTheInverterActivity extends InspectionRecordActivity {

    @Override
    protected String screenTitle() {
        return "逆变器检测";
    }

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeCheckFour/getByMainId";
    }
}
