package cn.elrimex.adsUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.elrimex.livewallpaper.lizi206.R;

/**
 * Every notification uses R.string.app_name as its id, so a new one replaces the one already
 * shown.
 */
public class NotificationUtils {

	/**
	 * Records whether the last shown notification was non-clearable; clearNotification depends on
	 * it.
	 */
	private static boolean cannotremove = false;
	
	public static void showNotification(Context context,String tickertext, String contentTitle, String contentText,
			int icon, boolean cannotRemove,Intent intent) {
		cannotremove = cannotRemove;
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		Notification notification = new Notification(icon, tickertext, System.currentTimeMillis());
		if(cannotRemove)
			notification.flags = Notification.FLAG_NO_CLEAR;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		mNotificationManager.notify(R.string.app_name, notification);
	}

	public static void clearNotification(Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		// A FLAG_NO_CLEAR notification is first replaced under the same id by a plain one without
		// that flag, and then cancelled.
		if(cannotremove){
			Notification notification = new Notification(R.drawable.message, "", System.currentTimeMillis());
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
			notification.setLatestEventInfo(context, "", "", contentIntent);
			mNotificationManager.notify(R.string.app_name, notification);
		}
		mNotificationManager.cancel(R.string.app_name);
	}

}
