package com.dorsalix.gel.Activity.shine;

/**
 * 现场勘察: self-inspection record three (the on-site module and bracket check; the acceptance
 * report's counterpart is GgSceneInvestigationActivity, which reads completeTwo).
 */
public class GzfSceneInvestigationActivity extends InspectionRecordActivity {

    @Override
    protected String screenTitle() {
        return "现场勘察";
    }

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeCheckThree/getByMainId";
    }
}
