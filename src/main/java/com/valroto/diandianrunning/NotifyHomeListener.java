/*
 * Dialog button handler that moves the app to the background. It posts an ongoing-style
 * notification that relaunches the main activity when tapped. It then sets "isHome" to true and
 * opens the home screen.
 */
package com.valroto.diandianrunning;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class NotifyHomeListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;
    private final SharedPreferences.Editor editor;

    NotifyHomeListener(MainFragmentActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.icon;
        notification.when = System.currentTimeMillis();
        // The launcher category makes the tap behave like opening the app from its icon.
        Intent notificationIntent = new Intent(activity.getApplication(), MainFragmentActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing pending intent for this
        // target instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(activity.getApplication(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setLatestEventInfo(activity.getApplication(), "点点运动",
                "正在运行···", contentIntent);
        // The fixed id 1 replaces any earlier notification with this id rather than stacking a new
        // one.
        activity.notificationManager.notify(1, notification);
        editor.putBoolean("isHome", true);
        editor.commit();
        // Send the app to the background by launching the home screen
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is required because the start comes from the application context, which has no
        // task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.getApplication().startActivity(intent);
    }
}
