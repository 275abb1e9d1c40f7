package com.com.tunessoft_lab.equalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Turns media-control broadcasts into calls on the shared player held by the application context.
 */
public class MediaReceiver extends BroadcastReceiver{
	
	MediaPlayer player;

	@Override
	public void onReceive(Context context, Intent it) {
		AppContext cnt=(AppContext) context.getApplicationContext();
		player=cnt.mp;
		try {
			// Extras are tested in this order. getString gives null for an absent key; comparing the
			// word with it is then simply false, and the chain goes on to the next extra.
			if ( "Stop".equalsIgnoreCase(it.getExtras().getString("Stop"))) {
				player.stop();
				Intent intent=new Intent(cnt,NotificationService.class);
				cnt.stopService(intent);
				Log.i("STOP_CALLED", "FROM_MediaReceiver");
			}
			else if ("Play".equalsIgnoreCase(it.getExtras().getString("Play"))) {
					player.start();
					Intent intent=new Intent(cnt,NotificationService.class);
					cnt.stopService(intent);
					Log.i("PLAY_CALLED", "FROM_MediaReceiver");
				}
			else if ("Pause".equalsIgnoreCase(it.getExtras().getString("Pause"))) {
					player.pause();
				}
			
			else if ("AUDIOFOCUS_GAIN".equalsIgnoreCase(it.getExtras().getString("AUDIOFOCUS_GAIN"))) {
				// Full volume on both channels undoes the 0.2 duck set further down.
				player.setVolume(1.0f, 1.0f);
				player.start();
								
			}
			else if ("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK".equalsIgnoreCase(it.getExtras().getString("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"))) {
				player.setVolume(0.2f, 0.2f);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
