package com.dorsalix.gel.Activity.shine;

/**
 * 验收报告的汇流箱（逆变器）回路测试: the same screen as {@link CSCombinerBoxLoopTestActivity}, read from the acceptance report's record.
 */
public class ARCombinerBoxLoopTestActivity extends CSCombinerBoxLoopTestActivity {

    @Override
    protected String dataUrl() {
        return "https://api.example/wxPhotovoltaic/company/buyer/completeOne/getByMainId";
    }
}
