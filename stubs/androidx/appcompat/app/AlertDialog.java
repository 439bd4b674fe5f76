/*
 * Stand-in for androidx.appcompat's AlertDialog, which no registry here serves: its Builder is the
 * platform's AlertDialog.Builder, so the dialog it shows is a real platform dialog.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
