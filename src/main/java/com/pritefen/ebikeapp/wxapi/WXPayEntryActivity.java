/*
 * Weixin payment callback screen; all of its handling is inherited from AbsWXPayCallbackActivity.
 */
package com.pritefen.ebikeapp.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
