/*
 * Stand-in for the EC car-connection SDK's AccessoryManager, which no registry here serves: a USB
 * accessory attach intent links the head unit (a device) that it names.
 */
package net.fennora.carman;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import net.fennora.carman.ec.EcManager;

public class AccessoryManager {
    private static final AccessoryManager INSTANCE = new AccessoryManager();

    public static AccessoryManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveIntent(Activity activity, Intent intent, boolean fromLaunch) {
        if (intent == null || !UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(intent.getAction())) {
            return;
        }
        UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
        EcManager.getManager().link(accessory != null ? accessory.getModel() : "USB accessory");
    }
}
