/*
 * Checks the controls that act on the shared player while the player screen is away. Stopping the
 * screen starts NotificationService; its notification shows the song, and its Play, Pause and Stop
 * actions drive the player through MediaReceiver. A second test checks that audio focus changes
 * lower the volume and then restore it. Each test starts from a playing player screen.
 */
package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MediaControlsTest
{
	ActivityController<PlayerFragment> controller;
	AppContext app;
	MediaPlayer mp;

	@Before
	public void setUp()
	{
		controller = PlayerTest.startPlayer(true);
		app = (AppContext) controller.get().getApplication();
		mp = app.mp;
	}

	@Test
	public void leavingThePlayerShowsTheSongWithActionsThatDriveThePlayer() throws Exception
	{
		// The lifecycle needs pause before stop; onStop finds the player still playing and starts
		// the service.
		controller.pause().stop();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// Built from the captured intent so the service receives the Name extra.
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(NotificationService.NOTIFICATION_ID);
		assertEquals("Evening Tide.mp3", notification.extras.getString(Notification.EXTRA_TEXT));
		// actions[1] is Pause because the actions are added in the order Play, Pause, Stop.
		assertEquals("Pause", notification.actions[1].title);

		notification.actions[1].actionIntent.send();
		// Broadcasts are delivered on the main looper, so it is idled before the player is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mp.isPlaying());
		notification.actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mp.isPlaying());
		// The Play action is also expected to stop NotificationService.
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		notification.actions[2].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mp.isPlaying());

		// Destroying the service must cancel the notification under the same ID.
		service.destroy();
		assertNull(shadowOf(nm).getNotification(NotificationService.NOTIFICATION_ID));
	}

	@Test
	public void losingFocusBrieflyDucksAndRegainingItRestoresAndPlays()
	{
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The listener that PlayerFragment registered when it was created.
		AudioManager.OnAudioFocusChangeListener listener = shadowOf(am).getLastAudioFocusRequest().listener;
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		shadowOf(Looper.getMainLooper()).idle();
		// Ducking is expected to set the left volume to 0.2.
		assertEquals(0.2f, shadowOf(mp).getLeftVolume(), 0.001f);

		// Paused first, so the check below shows that regaining focus restarts playback rather
		// than that the song simply kept playing.
		mp.pause();
		listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1.0f, shadowOf(mp).getRightVolume(), 0.001f);
		assertTrue(mp.isPlaying());
	}
}
