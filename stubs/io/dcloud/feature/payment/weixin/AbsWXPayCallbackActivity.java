/*
 * Stand-in for the uni-app runtime's WeChat payment callback activity, a billing service that is
 * not rebuilt here: it takes WeChat's callback intent and answers unpaid (RESULT_CANCELED).
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
