/*
 * Runs the player screen on the example media store. It covers the first song playing at start,
 * stepping and wrapping through the list, play and pause, an empty store, and the rate, share and
 * more links with and without a network. It also checks that songs picked on the album, artist and
 * playlist screens play when the player resumes. startPlayer is shared with the other test
 * classes.
 */
package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.prisabex.equalizer.R;

import host.AppLauncher;
import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	ActivityController<PlayerFragment> controller;
	PlayerFragment player;
	MediaPlayer mp;

	/**
	 * The player screen as "Tap to start" opens it, on the example songs.
	 */
	static ActivityController<PlayerFragment> startPlayer(boolean withSongs)
	{
		if (withSongs)
		{
			AppLauncher.fillMediaStore();
		}
		else
		{
			// Registers the store provider but puts no songs in it.
			MediaStoreProvider.install();
		}
		// Play status makes onCreate start the first song; the back flags are static, so they are
		// cleared in case an earlier test left one set.
		MainActivity.status = "Play";
		PlayerFragment.isbackfrmalbum = PlayerFragment.isbackfrmartist = PlayerFragment.isbackfrmplaylist = false;
		return Robolectric.buildActivity(PlayerFragment.class).setup();
	}

	@Before
	public void setUp()
	{
		controller = startPlayer(true);
		player = controller.get();
		mp = ((AppContext) player.getApplication()).mp;
	}

	String playing()
	{
		return ((TextView) player.findViewById(R.id.txt_song_name)).getText().toString();
	}

	void click(int id)
	{
		player.findViewById(id).performClick();
	}

	@Test
	public void startPlaysTheFirstSongAndTheControlsMoveThroughTheList()
	{
		// All songs sort as Evening Tide, Harbour Song, Morning Light, so the first is Evening
		// Tide.
		assertEquals("Evening Tide.mp3", playing());
		assertTrue(mp.isPlaying());
		assertEquals(DataSource.toDataSource("/sdcard/Music/Evening Tide.mp3"), shadowOf(mp).getDataSource());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((AnimationDrawable) player.findViewById(R.id.imganim).getBackground()).isRunning());

		// Previous from index 0 wraps round to the last song, Morning Light.
		click(R.id.btn_previous);
		assertEquals("Morning Light.mp3", playing());
		click(R.id.btn_next);
		assertEquals("Evening Tide.mp3", playing());
		// Completion advances by one, just as Next does.
		shadowOf(mp).invokeCompletionListener();
		assertEquals("Harbour Song.mp3", playing());
		assertTrue(mp.isPlaying());

		click(R.id.btn_play);
		assertFalse(mp.isPlaying());
		assertEquals("Play", ((TextView) player.findViewById(R.id.btn_play)).getText().toString());
		// Resumes the same song, because a song name is showing.
		click(R.id.btn_play);
		assertTrue(mp.isPlaying());
		assertEquals("Harbour Song.mp3", playing());
	}

	@Test
	public void anEmptyMediaStoreLeavesThePlayerSilent()
	{
		// Reset because setUp's start left the shared player playing.
		mp.reset();
		PlayerFragment empty = startPlayer(false).get();
		// Next on an empty list returns before it touches the player.
		empty.findViewById(R.id.btn_next).performClick();
		assertEquals("", ((TextView) empty.findViewById(R.id.txt_song_name)).getText().toString());
		assertFalse(((AppContext) empty.getApplication()).mp.isPlaying());
	}

	@Test
	public void rateAndShareOpenTheStoreOnlineAndAskForANetworkOffline()
	{
		click(R.id.btn_rate);
		Intent rate = shadowOf(player).getNextStartedActivity();
		assertEquals("market://details?id=com.prisabex.equalizer", rate.getDataString());
		click(R.id.btn_share);
		Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.prisabex.equalizer"));
		click(R.id.btn_more);
		assertEquals(Intent.ACTION_VIEW, shadowOf(player).getNextStartedActivity().getAction());

		// With no active network, each link shows a toast and opens nothing: two clicks give two
		// toasts and no started activity.
		shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(R.id.btn_rate);
		click(R.id.btn_share);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please enable wifi or data from settings", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(player).getNextStartedActivity());
	}

	/**
	 * Opens the list screen that the Music tab's button starts and taps a row of each list that it
	 * shows in turn, the last one a song.
	 */
	<T extends Activity> T pick(int button, Class<T> screen, int... rows)
	{
		click(button);
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the captured intent so the list screen gets whatever extras the button sent.
		T list = Robolectric.buildActivity(screen, intent).setup().get();
		int[] lists = {R.id.album_list, R.id.artists_list, R.id.playlist_list, R.id.song_list};
		for (int row : rows)
		{
			for (int id : lists)
			{
				ListView lv = (ListView) list.findViewById(id);
				if (lv != null)
				{
					// Each tap goes to whichever of the known list views the screen is showing
					// now; the last tap must pick a song and finish the screen.
					lv.performItemClick(null, row, row);
					break;
				}
			}
		}
		assertTrue(list.isFinishing());
		// Pausing and resuming the player runs onResume, which plays the index that the list
		// screen saved.
		controller.pause().resume();
		return list;
	}

	@Test
	public void aSongPickedInAlbumsPlaysOnReturnAndSongsGoesBackToAllSongs()
	{
		// Album row 0 is First Light, and its row 1 is Intro, a song the all-songs list leaves
		// out.
		pick(R.id.btn_albums, AlbumActivity.class, 0, 1);
		assertEquals("Intro.mp3", playing());
		assertFalse(PlayerFragment.isnormal);
		// Next now moves within the album's songs: after Intro comes Morning Light.
		click(R.id.btn_next);
		assertEquals("Morning Light.mp3", playing());
		// A second resume must not play the pick again, because onResume cleared the flag.
		controller.pause().resume();
		assertEquals("Morning Light.mp3", playing());

		// Songs reloads all songs and starts again from Evening Tide.
		click(R.id.btn_songs);
		assertTrue(PlayerFragment.isnormal);
		assertEquals("Evening Tide.mp3", playing());
		click(R.id.btn_next);
		assertEquals("Harbour Song.mp3", playing());
	}

	@Test
	public void aSongPickedInArtistsPlaysOnReturn()
	{
		pick(R.id.btn_artists, ArtistsActivity.class, 1, 0, 1);
		// Live Take plays even though the all-songs list leaves it out.
		assertEquals("Live Take.mp3", playing());
	}

	@Test
	public void aSongPickedInPlaylistsPlaysOnReturn()
	{
		pick(R.id.btn_playlist, PlayListActivity.class, 0, 1);
		// Harbour Song is the second member of the Favourites playlist.
		assertEquals("Harbour Song.mp3", playing());
	}
}
