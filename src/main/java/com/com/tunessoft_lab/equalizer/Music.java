/*
 * Queries the device MediaStore and fills static lists that the list screens bind to. A song row
 * is a map of Name, Artist, songPath and a formatted songDuration, while album, artist and
 * playlist rows use their own upper-case keys. All queries share the single static cursor, and
 * getAlbumSongs depends on where an earlier call left it, since it reads the album name from the
 * current row. getAlbumList and getPlayListSongs instead read their id from the static
 * ArtistsActivity.artistId and PlayListActivity.playlistId, which must be set first. The song
 * methods replace AllSongsList, songsList and songsPath together, so the three match index for
 * index.
 */
package com.com.tunessoft_lab.equalizer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class Music extends AppContext {

	/**
	 * Every query method reuses this cursor. getAlbums, getArtists, getAlbumList and
	 * getAllPlayList leave it open, so callers can still reposition and read it afterwards.
	 */
	static Cursor cursor;
	/**
	 * songsPath and songsList hold a song's file path and display name at the same index.
	 */
	static ArrayList<String> songsPath;
	static ArrayList<String> songsList;
	
	/**
	 * Keeps only music of MIME type audio/mpeg longer than 120000 ms (two minutes), because
	 * DURATION is in milliseconds.
	 */
	static String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "+ MediaStore.Audio.Media.MIME_TYPE + "= 'audio/mpeg' AND "+MediaStore.Audio.Media.DURATION + " > 120000";
	/**
	 * This column order fixes the numeric getString indices used below: 0 id, 1 artist, 2 file
	 * path, 3 display name, 4 duration in ms.
	 */
	static String[] projection = new String[] {MediaStore.Audio.Media._ID,MediaStore.Audio.Media.ARTIST,MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DURATION };
	
	public static ArrayList<HashMap<String, String>> AllSongsList;
	public static ArrayList<HashMap<String, String>> artistsList;
	public static ArrayList<HashMap<String, String>> albumList;
	public static ArrayList<HashMap<String, String>> playLists;
	
	/**
	 * getAlbums and getAlbumList read index 1 as the album name, 3 as the artist and 4 as the song
	 * count.
	 */
	static String[] albumProjection =new String[]{MediaStore.Audio.Albums._ID,MediaStore.Audio.Albums.ALBUM,MediaStore.Audio.Albums.ALBUM_ART,MediaStore.Audio.Albums.ARTIST,MediaStore.Audio.Albums.NUMBER_OF_SONGS};
	static String[] ARTIST_COLS = {MediaStore.Audio.Artists._ID,MediaStore.Audio.Artists.ARTIST,MediaStore.Audio.Artists.NUMBER_OF_ALBUMS};
	/**
	 * Orders playlists by name ascending, so playLists and the cursor rows share that order.
	 */
	static String sortOrder = MediaStore.Audio.Playlists.NAME + " ASC";
	
	static String[] PLAYLIST_COLS= {MediaStore.Audio.Playlists._ID,MediaStore.Audio.Playlists.DATA,MediaStore.Audio.Playlists.DATE_ADDED,MediaStore.Audio.Playlists.DATE_MODIFIED,MediaStore.Audio.Playlists.NAME};
	
	
	/**
	 * "m:ss", or "h:mm:ss" from an hour on.
	 */
	static String duration(long hour, long minutes, long seconds)
	{
		return (hour>0?hour+":"+(minutes<10?"0":""):"")+minutes+":"+(seconds<10?"0":"")+seconds;
	}

	/**
	 * Fills only the name and path lists, with no song maps or durations.
	 */
	public static void ListAllSongs()
	{
		songsList = new ArrayList<String>();
		songsPath=new ArrayList<String>();
		ContentResolver musicResolver = getContext().getContentResolver();
		// Sorted by TITLE_KEY, so positions follow title order rather than file order.
		cursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Audio.Media.TITLE_KEY);
	
		while (cursor.moveToNext()) 
		{
			songsList.add(cursor.getString(3));
			songsPath.add(cursor.getString(2));
		}
		cursor.close();
}
	
	public static void getSongsList()
	{
		AllSongsList = new ArrayList<HashMap<String, String>>();
		songsPath=new ArrayList<String>();
		songsList = new ArrayList<String>();
		ContentResolver musicResolver = getContext().getContentResolver();
		cursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Audio.Media.TITLE_KEY);
		// moveToFirst returns false on an empty result, which leaves all three lists newly
		// allocated but empty.
		if (cursor.moveToFirst()) 
		{
			do 
			{
			String time =cursor.getString(4);
			
			// Worked example: 225000 ms gives hour 0, minutes 3, seconds 45, shown as "3:45".
			// Seconds are zero-padded (185000 ms gives "3:05"), and an hour or more leads with the
			// hours and pads the minutes (3725000 ms gives "1:02:05").
			long milliseconds = Long.parseLong(time);
			long hour = (milliseconds/1000)/3600;
			
			long minutes =(milliseconds/1000 - (hour*3600))/60;
			long seconds =milliseconds/1000 - ((hour*3600)+ (minutes*60));

			String realTime =duration(hour, minutes, seconds);
			
			HashMap<String, String> song = new HashMap<String, String>();
							
				song.put("Artist",cursor.getString(1));
				song.put("songDuration",realTime);
				song.put("songPath",cursor.getString(2));
				song.put("Name", cursor.getString(3));
				songsList.add(cursor.getString(3));
				songsPath.add(cursor.getString(2));
				
				AllSongsList.add(song);
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	public static void getAlbums() 
	{
		albumList= new ArrayList<HashMap<String, String>>();
		ContentResolver contentResolver = getContext().getContentResolver();
		String sortClause = MediaStore.Audio.Albums.ARTIST + " ASC";
		// Albums are sorted by artist name, and each row keeps album, song count and artist.
		cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,albumProjection, null, null, sortClause);
		if (cursor.moveToFirst()) 
		{
			do 
			{
					HashMap<String, String> song = new HashMap<String, String>();
					
					song.put("ALBUM", cursor.getString(1));
					song.put("NUMBER_OF_SONGS", cursor.getString(4));
					song.put("ARTIST", cursor.getString(3));
					
					albumList.add(song);
			} while (cursor.moveToNext());
		}
		
	}

	public static void getAlbumSongs()
	{
		AllSongsList = new ArrayList<HashMap<String, String>>();
		songsPath=new ArrayList<String>();
		songsList = new ArrayList<String>();
		
		String where = MediaStore.Audio.Media.ALBUM+"=?";
		// Precondition: cursor must already sit on a row with an ALBUM column. The album name is
		// read from that row before the cursor is replaced by the song query.
		String whereVal [] = { cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)) };
		String orderBy = MediaStore.Audio.Media.TITLE;
		cursor = Music.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, whereVal, orderBy);
		
		if (cursor.moveToFirst()) 
		{
			do 
			{
				HashMap<String, String> song = new HashMap<String, String>();
			
				String time =cursor.getString(4);
				
				long milliseconds = Long.parseLong(time);
				long hour = (milliseconds/1000)/3600;
				
				long minutes =(milliseconds/1000 - (hour*3600))/60;
				long seconds =milliseconds/1000 - ((hour*3600)+ (minutes*60));

				String realTime =duration(hour, minutes, seconds);
				
				
				song.put("Artist",cursor.getString(1));
				song.put("songDuration",realTime);
				song.put("songPath",cursor.getString(2));
				song.put("Name", cursor.getString(3));
				songsList.add(cursor.getString(3));
				songsPath.add(cursor.getString(2));
				
				AllSongsList.add(song);
				Log.i("songsList", ""+songsList);
				Log.i("songsPath", ""+songsPath);
			} 	
				while (cursor.moveToNext());
		}
		
		cursor.close();
		
	}

	public static void getArtists() 
	{
		artistsList= new ArrayList<HashMap<String, String>>();
		ContentResolver contentResolver = getContext().getContentResolver();
		String sortClause = MediaStore.Audio.Artists.DEFAULT_SORT_ORDER;
		// Each artist row keeps its id as text under ARTISTS_ID, alongside the name and album
		// count.
		cursor = contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,ARTIST_COLS, null, null, sortClause);
		if (cursor.moveToFirst()) 
		{
			do 
			{
					HashMap<String, String> song = new HashMap<String, String>();
					
					song.put("ARTISTS_ID", cursor.getString(0));
					song.put("ARTISTS_NAME", cursor.getString(1));
					song.put("TOTAL_COUNT", cursor.getString(2));
					
					artistsList.add(song);
			} while (cursor.moveToNext());
		}
		
	}

	public static void getAlbumList() 
	{
		albumList= new ArrayList<HashMap<String, String>>();
		ContentResolver contentResolver = getContext().getContentResolver();
		String sortClause = MediaStore.Audio.Artists.Albums.ALBUM_KEY;
		// The artist id arrives as a string in ArtistsActivity.artistId. Long.parseLong throws
		// NumberFormatException if it is null or not numeric, and nothing in this method catches
		// that.
		Uri uri = MediaStore.Audio.Artists.Albums.getContentUri("external", Long.parseLong(ArtistsActivity.artistId));

		cursor = contentResolver.query(uri,albumProjection, null, null, sortClause);
		
		if (cursor.moveToFirst()) 
		{
			do 
			{
					HashMap<String, String> song = new HashMap<String, String>();
					
					song.put("ALBUM", cursor.getString(1));
					song.put("ARTIST", cursor.getString(3));
					song.put("NUMBER_OF_SONGS", cursor.getString(4));
					
					albumList.add(song);
			} while (cursor.moveToNext());
		}
		
	}
	 
	public static void getAllPlayList()
	{
		try {
			playLists = new ArrayList<HashMap<String, String>>();
			ContentResolver contentResolver = getContext().getContentResolver();
			cursor = contentResolver.query(	MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,PLAYLIST_COLS, null, null, sortOrder);
			if (cursor.moveToFirst()) 
			{
				do 
				{
					HashMap<String, String> song = new HashMap<String, String>();
					
					// Here columns are looked up by name instead of by index.
					// getColumnIndexOrThrow throws when a column is missing; the catch below
					// prints the trace and leaves playLists holding the rows added so far.
					String playlistId =  cursor.getString(cursor.getColumnIndexOrThrow( MediaStore.Audio.Playlists._ID));
					String playlistName = cursor.getString(cursor.getColumnIndexOrThrow( MediaStore.Audio.Playlists.NAME));
					
					song.put("PLAYLIST_ID", playlistId);
					song.put("PLAYLIST_NAME", playlistName);
					
					playLists.add(song);
					
				}
				while(cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	public static void getPlayListSongs() 
	{
		AllSongsList = new ArrayList<HashMap<String, String>>();
		songsPath=new ArrayList<String>();
		songsList = new ArrayList<String>();
		
		
		String sortClause = MediaStore.Audio.Artists.Albums.ALBUM_KEY;
		// Lists the members of the playlist whose id PlayListActivity.playlistId holds. The same
		// five song columns are requested, so the index-based reads below match those in
		// getSongsList.
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(PlayListActivity.playlistId));
		
		
		cursor = Music.getContext().getContentResolver().query(uri, projection, null, null, sortClause);
		
		if (cursor.moveToFirst()) 
		{
			do 
			{
				HashMap<String, String> song = new HashMap<String, String>();
			
				String time =cursor.getString(4);
				
				long milliseconds = Long.parseLong(time);
				long hour = (milliseconds/1000)/3600;
				
				long minutes =(milliseconds/1000 - (hour*3600))/60;
				long seconds =milliseconds/1000 - ((hour*3600)+ (minutes*60));

				String realTime =duration(hour, minutes, seconds);
				
				
				song.put("Artist",cursor.getString(1));
				song.put("songDuration",realTime);
				song.put("songPath",cursor.getString(2));
				song.put("Name", cursor.getString(3));
				songsList.add(cursor.getString(3));
				songsPath.add(cursor.getString(2));
				
				AllSongsList.add(song);
			} 	
				while (cursor.moveToNext());
		}
		
		cursor.close();
		
	}



	
}
