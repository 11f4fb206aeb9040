/*
 * Schedules one-shot alarms that, when they fire, post a fixed notification saying an agenda
 * starts in 10 minutes. Tapping the notification opens HomeActivity. setAlarm and cancelAlarm
 * build the same Intent aimed at this receiver and use the caller's code as the PendingIntent
 * request code, so cancelAlarm with a code matches the alarm set with that code. onReceive holds a
 * partial wake lock while it posts the notification.
 */
package com.ixsadex.EventDetails;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;

public class AlarmManagerNotification extends BroadcastReceiver {
    Context context;

    public AlarmManagerNotification(Context context) {
        this.context = context;
    }

    public AlarmManagerNotification() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //Acquire the lock
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running, with the screen allowed off, until release
        // below.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();

        showNotification(context);

        String intentStringExtra = intent.getStringExtra("requestcode");


        Log.d("alarm", "done");

        //Release the lock
        wl.release();
    }


    public void setAlarm(Context context, int createCode, long notificationMillis) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmManagerNotification.class);
        Log.d("requestCode", "value: createCode:" + createCode);
        i.putExtra("requestcode", createCode);
        // Intent matching ignores extras, so the request code is what keeps alarms apart. Calling
        // setAlarm again with the same code replaces that code's pending alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, createCode, i, 0);

        // The delay is relative to the time of the call. For example, notificationMillis of 600000
        // fires ten minutes later, and RTC_WAKEUP wakes the device if it is asleep.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + notificationMillis,
                pi);
    }

    public void cancelAlarm(Context context, int cancelCode) {
        Intent intent = new Intent(context, AlarmManagerNotification.class);
        Log.d("requestCode", "value: cancelCode :" + cancelCode);
        intent.putExtra("requestcode", cancelCode);
        PendingIntent sender = PendingIntent.getBroadcast(context, cancelCode, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm whose PendingIntent matches this one, which means the same target and
        // the same request code.
        alarmManager.cancel(sender);
    }

    /**
     * Builds a notification with a small icon, the title "Agenda", the default notification sound
     * and fixed text. It carries no delivery timing of its own.
     */
    private void showNotification(Context context) {
        //Using notification manager
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_small_logo)
                .setContentTitle("Agenda")
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText("Your Agenda starts in 10 minutes");

        //When you click the notification, open the home screen.
        Intent resultIntent = new Intent(context, HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every
        // notification and updates it each time.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyBuilder.setContentIntent(resultPendingIntent);


        NotificationManager myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // When you issue multiple notifications with the same id, only the latest one is shown (the older ones are overwritten).
        myNotificationManager.notify(0, mNotifyBuilder.build());
    }
}
