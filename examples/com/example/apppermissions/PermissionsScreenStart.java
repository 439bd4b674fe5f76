package com.example.apppermissions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start of the permissions screen: opens MainActivity in Robolectric, its host here, and prints the
 * labels of the buttons that show.
 * Run: mvn -q test -Dtest=PermissionsScreenStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsScreenStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.btn_location).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && child.isShown()) {
                System.out.println(((Button) child).getText());
            }
        }
    }
}
