/*
 * Posts a reminder notification that names the day's sign-in reward, chosen from a seven-entry
 * table by the LoginCounter value in the "default" shared preferences. Tapping the notification
 * opens GameActivity on top of its declared parent stack.
 */
package com.alveren.biggun;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) { 
		// Any exception thrown while building or posting the notification is swallowed, so a
		// failure simply posts nothing.
		try{
			showNotification(context);
		}
		catch(Exception e){}
	}
	
	protected void showNotification(Context context)
	{
		String text = "每日签到登录领奖啦！";
		
		String[] content = {
				"5个水晶",
				"10000金币",
				"6个水晶",
				"5000金币",
				"8个水晶",
				"10000金币",
				"10个水晶"
			};
		String textEnd = "等你拿";
		
		int nIndex = context.getSharedPreferences("default", Context.MODE_PRIVATE).getInt("LoginCounter", 0);
		// Counts of 7 or more fall back to index 0, which keeps the index inside content's seven
		// slots (0..6). For example, a count of 9 shows content[0].
		if(nIndex >=7)
			nIndex = 0;
		Notification noti = new Notification(R.drawable.icon, "大枪传奇", System.currentTimeMillis());
		Intent resultIntent = new Intent(context, GameActivity.class);

      TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
      stackBuilder.addParentStack(GameActivity.class);
      stackBuilder.addNextIntent(resultIntent);
      PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
      noti.setLatestEventInfo(context, "大枪传奇", text + content[nIndex] + textEnd, resultPendingIntent);
      NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // The id is fixed, so each new reminder replaces the one already shown instead of adding
      // another.
      nm.notify(19820123, noti);
	}

}
