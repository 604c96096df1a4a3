/*
 * Receives the alarm broadcasts set by LocalNotificationManager and, only when another app's
 * activity is on top, posts a status-bar notification built from their extras. Tapping the
 * notification starts LocalNotificationIntentService with the main activity class name and the
 * notification id. A notification is keyed by its id string as the tag with a fixed numeric id, so
 * the manager can remove it with the same pair.
 */
package com.garrerel.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garrerel.NotificationService;

import java.util.List;

public class AlarmIntentService extends BroadcastReceiver
{
        /**
         * Fixed numeric id under every tag; notifications are told apart by their tag.
         */
        static final int STANDARD_NOTIFICATION_ID = 0;
        
        /**
         * Extra keys shared with LocalNotificationManager.schedule, which writes each of them into
         * the alarm intent.
         */
        public static final String TITLE = "NOTIF_TITLE";
        public static final String BODY = "NOTIF_BODY";
        public static final String NOTIFICATION_CODE_KEY = "com.garrerel.notifications.notificationCodeKey";
        public static final String ICON_RESOURCE = "NOTIF_ICON_RESOURCE";
        public static final String NUMBER_ANNOTATION = "NOTIF_NUM_ANNOT";
        public static final String MAIN_ACTIVITY_CLASS_NAME_KEY = "com.garrerel.notifications.mainActivityClassNameKey";
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
          Bundle bundle = intent.getExtras();
          // The check only picks the log line; both branches go on to the same foreground test and
          // notification code.
          if(NotificationService.context == null)
          {
              // app is not running
              Log.d("AlarmIntentService::onReceive", "App is not running");
          }
          else
          {
              // app is running in background
              Log.d("AlarmIntentService::onReceive", "App is running in background");
          }
          
          ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

          // The first element of the list is the top activity...
          List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
          
          // Package names are compared ignoring case. If this app owns the top activity, nothing
          // is posted. An empty list (the app has no task) counts as another app in front.
          String topPackageName = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
          String packageName = context.getPackageName();
          
          // Only notify when the app is not in the foreground
          if(!topPackageName.equalsIgnoreCase(packageName))
          {
        	  // Missing extras read as 0 for the ints and null for the strings.
        	  int iconResourceId = bundle.getInt(ICON_RESOURCE);
        	  int numberAnnotation = bundle.getInt(NUMBER_ANNOTATION);
        	  String title = bundle.getString(TITLE);
        	  String body = bundle.getString(BODY);
        	  String id = bundle.getString(NOTIFICATION_CODE_KEY);
        	  
              Intent resultIntent = new Intent();
              String activityClassName = bundle.getString(MAIN_ACTIVITY_CLASS_NAME_KEY);
              // The tap target is named by string rather than by class reference, and it carries
              // on the activity class name and id.
              resultIntent.setClassName(context, "com.garrerel.notifications.LocalNotificationIntentService");
              resultIntent.putExtra(MAIN_ACTIVITY_CLASS_NAME_KEY, activityClassName);
              Log.d("AlarmIntentService::onReceive", "Activity Class Name: " + activityClassName);
              resultIntent.putExtra(NOTIFICATION_CODE_KEY, id);
              // The request code is the id's hash, and FLAG_CANCEL_CURRENT replaces any earlier
              // pending intent for the same id, so a tap always carries the newest extras.
              PendingIntent resultPendingIntent = PendingIntent.getService(context, id.hashCode(), resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

              Notification notification = new NotificationCompat.Builder(context)
               .setContentTitle(title)
               .setContentText(body)
               .setSmallIcon(iconResourceId)
               .setContentIntent(resultPendingIntent)
               .setWhen(System.currentTimeMillis())
               .setDefaults(Notification.DEFAULT_ALL)
               .setNumber(numberAnnotation)
               .build();
              
              NotificationManager notificationManager = (NotificationManager) 
                      context.getSystemService(Context.NOTIFICATION_SERVICE);
              
              // id is the notification tag, STANDARD_NOTIFICATION_ID is the notification id within that tag
              notificationManager.notify(id, STANDARD_NOTIFICATION_ID, notification);
              Log.d("AlarmIntentService::onReceive", "Intent: " + intent.toString());
          }
        } 
}
