/*
 * Dialog button handler that dismisses the prompt and opens the system location settings screen
 * for a result.
 */
package com.valroto.diandianrunning;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    LocationSettingsListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
