/*
 * Checks the splash screen, MainActivity. Tap to start must open the player with status Play and
 * finish the splash. More apps must open the store, or show a toast when offline. Back must ask to
 * exit: No keeps the screen, and Yes ends the app.
 */
package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.prisabex.equalizer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	MainActivity splash;

	@Before
	public void setUp()
	{
		splash = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void tapToStartOpensThePlayerAndClosesTheSplash()
	{
		splash.findViewById(R.id.btn_tap_to_start).performClick();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PlayerFragment.class.getName(), next.getComponent().getClassName());
		// PlayerFragment reads this status to decide whether to play the first song.
		assertEquals("Play", MainActivity.status);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void moreAppsOpensTheStoreOnlineAndAsksForANetworkOffline()
	{
		splash.findViewById(R.id.btn_moreapps).performClick();
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());

		// With no active network, the same click must show the toast and start nothing.
		shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		splash.findViewById(R.id.btn_moreapps).performClick();
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void backAsksToExitNoStaysAndYesGoesHome()
	{
		splash.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idled so that the dialog's dismissal runs before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(splash.isFinishing());

		splash.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes is expected to broadcast finish_activity, start the home screen and kill the
		// process.
		assertEquals("finish_activity", shadowOf(splash).getBroadcastIntents().get(0).getAction());
		assertTrue(shadowOf(splash).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
