package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import host.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
	@Before
	public void setUp()
	{
		AppLauncher.fillMediaStore();
	}

	@Test
	public void allSongsAreMpegMusicOverTwoMinutesInTitleOrder()
	{
		Music.getSongsList();

		assertEquals(Arrays.asList("Evening Tide.mp3", "Harbour Song.mp3", "Morning Light.mp3"), Music.songsList);
		assertEquals("/sdcard/Music/Harbour Song.mp3", Music.songsPath.get(1));
		assertEquals("3:18", Music.AllSongsList.get(0).get("songDuration"));
		assertEquals("3:45", Music.AllSongsList.get(2).get("songDuration"));
		assertEquals("Ana Reyes", Music.AllSongsList.get(2).get("Artist"));
	}

	@Test
	public void albumAndPlaylistSongsComeFromTheChosenRow()
	{
		Music.getAlbums();
		assertEquals("First Light", Music.albumList.get(0).get("ALBUM"));
		assertEquals("3", Music.albumList.get(0).get("NUMBER_OF_SONGS"));
		Music.cursor.moveToPosition(1);
		Music.getPlayList();
		assertEquals(Arrays.asList("Harbour Song.mp3", "Live Take.mp3"), Music.songsList);

		Music.getAllPlayList();
		PlayListActivity.playlistId = Music.playListName.get(0).get("PlAYLIST_ID");
		Music.getPlayListSongs();
		assertEquals(Arrays.asList("Morning Light.mp3", "Harbour Song.mp3"), Music.songsList);
	}
}
