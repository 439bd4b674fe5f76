/*
 * Starts each entry activity with a callback intent and checks that it finishes during creation;
 * the payment activity must also leave RESULT_CANCELED as its result.
 */
package com.pritefen.ebikeapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

    /**
     * Builds an intent to the given activity carrying the _wxapi_command_type extra set to 1.
     */
    private static Intent callback(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void signInCallbackFinishes() {
        // Only create runs, so finishing is checked right after onCreate.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, callback(WXEntryActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paymentCallbackFinishesUnpaid() {
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, callback(WXPayEntryActivity.class)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
