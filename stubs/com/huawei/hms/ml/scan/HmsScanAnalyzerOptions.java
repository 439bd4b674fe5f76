/*
 * Stand-in for Huawei scan kit's analyzer options, which no registry here serves: the default
 * options, with nothing to set.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
