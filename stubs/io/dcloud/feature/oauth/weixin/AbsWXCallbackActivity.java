/*
 * Stand-in for the uni-app runtime's WeChat sign-in callback activity, a sign-in service that is
 * not rebuilt here: it takes WeChat's callback intent and finishes.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
