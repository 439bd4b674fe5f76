/*
 * Weixin login callback screen whose behaviour is all inherited from AbsWXCallbackActivity.
 */
package com.pritefen.ebikeapp.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
