/*
 * Supplies the title and load address for the generic record screen; InspectionRecordActivity does
 * all the loading and drawing.
 */
package com.dorsalix.gel.Activity.shine;

/**
 * 主设备检测: self-inspection record one.
 */
public class MainEquipmentInspectionActivity extends InspectionRecordActivity {

    @Override
    protected String screenTitle() {
        return "主设备检测";
    }

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeCheckOne/getByMainId";
    }
}
