/*
 * Checks Music's loaders against the example media store: which songs the all-songs query keeps
 * and in what order, how durations are formatted, and that album and playlist songs come from the
 * row chosen.
 */
package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.content.ContentResolver;

import host.AppLauncher;
import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
	ContentResolver resolver;

	@Before
	public void setUp()
	{
		resolver = AppLauncher.fillMediaStore();
	}

	@Test
	public void allSongsAreMpegMusicOverTwoMinutesInTitleOrder()
	{
		// Added at 3725000 ms to test the hour format: 3725 s is 1 hour, 2 minutes and 5 seconds,
		// so 1:02:05.
		MediaStoreProvider.addSong(resolver, "Whole Concert", "Tom Hale", "Northern Roads", 3725000, "audio/mpeg");
		Music.getSongsList();

		// Intro (60 s) and Live Take (audio/wav) are left out, and the rest sort by title.
		assertEquals(Arrays.asList("Evening Tide.mp3", "Harbour Song.mp3", "Morning Light.mp3", "Whole Concert.mp3"), Music.songsList);
		assertEquals("/sdcard/Music/Harbour Song.mp3", Music.songsPath.get(1));
		// 198000 ms is 198 s, which is 3 minutes 18 seconds.
		assertEquals("3:18", Music.AllSongsList.get(0).get("songDuration"));
		assertEquals("4:05", Music.AllSongsList.get(1).get("songDuration"));
		assertEquals("1:02:05", Music.AllSongsList.get(3).get("songDuration"));
		assertEquals("3:45", Music.AllSongsList.get(2).get("songDuration"));
		assertEquals("Ana Reyes", Music.AllSongsList.get(2).get("Artist"));
	}

	@Test
	public void albumAndPlaylistSongsComeFromTheChosenRow()
	{
		Music.getAlbums();
		assertEquals("First Light", Music.albumList.get(0).get("ALBUM"));
		assertEquals("3", Music.albumList.get(0).get("NUMBER_OF_SONGS"));
		// getAlbumSongs reads the album from Music.cursor's current row, so row 1, Northern Roads,
		// is chosen first.
		Music.cursor.moveToPosition(1);
		Music.getAlbumSongs();
		// Album songs are not filtered by type or length, so the audio/wav Live Take appears here.
		assertEquals(Arrays.asList("Harbour Song.mp3", "Live Take.mp3"), Music.songsList);

		Music.getAllPlayList();
		// getPlayListSongs reads the static playlistId, so it is set from the first playlist
		// before the call; members come back in the order they were added.
		PlayListActivity.playlistId = Music.playLists.get(0).get("PLAYLIST_ID");
		Music.getPlayListSongs();
		assertEquals(Arrays.asList("Morning Light.mp3", "Harbour Song.mp3"), Music.songsList);
	}
}
