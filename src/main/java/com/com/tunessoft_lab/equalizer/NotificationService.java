/*
 * Started by PlayerFragment.onStop with the song's name in the Name extra, it posts one
 * notification under NOTIFICATION_ID whose three actions each send a broadcast built by control to
 * MediaReceiver. PlayerFragment's audio focus listener sends its own events through control as
 * well. onDestroy cancels the same ID.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisabex.equalizer.R;

/**
 * Shows the song that plays, with Play, Pause and Stop, while the player screen is away. Each
 * action is a broadcast to MediaReceiver; the notification goes when the service stops.
 */
public class NotificationService extends Service
{
	static final int NOTIFICATION_ID = 1;

	/**
	 * The broadcast that MediaReceiver answers: the extra's key and value are the same word.
	 */
	static Intent control(Context cx, String action)
	{
		return new Intent(cx, MediaReceiver.class).putExtra(action, action);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(intent.getStringExtra("Name"));
		String[] actions = {"Play", "Pause", "Stop"};
		for (int i = 0; i < actions.length; i++)
		{
			// The request code i keeps the three PendingIntents apart: their intents differ only
			// in extras, which Android ignores when it matches PendingIntents, so a shared code
			// would make every action send Play.
			builder.addAction(R.drawable.icon, actions[i], PendingIntent.getBroadcast(this, i, control(this, actions[i]), 0));
		}
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
		// If the system kills the service, it is not recreated, so the notification only comes
		// back on a new start.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
