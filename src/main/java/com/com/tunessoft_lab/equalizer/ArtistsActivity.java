/*
 * Lists artists, then the tapped artist's albums, then that album's songs, swapping layouts within
 * one activity at each step. The tapped artist's id is kept in a public static field before the
 * album step runs. Choosing a song stores its position in private preferences, sets
 * PlayerFragment's static flags so that only the artist source is true, and closes the activity.
 * Every list is read from static data in Music, loaded by getArtists, getAlbumList and
 * getAlbumSongs just before the matching adapter is built.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.prisabex.equalizer.R;

// Artists class: lists artists, then their albums and songs
public class ArtistsActivity extends Activity
{
	/**
	 * Row of the last tapped album within the current artist's album list.
	 */
	int albumIndex;
	/**
	 * Row of the last tapped artist, used to position Music.cursor in showAlbums.
	 */
	int artistsIndex;
	ListView lv_artists;
	/**
	 * This is static so it can be read outside this activity. It holds the artist clicked last and
	 * is set before showAlbums runs.
	 */
	public static String artistId;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must run before setContentView, since window features can't be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.artistslist);
		
		lv_artists=(ListView)findViewById(R.id.artists_list);
		
		Music.getArtists();
		
		ListAdapter adapter=
				new SimpleAdapter(this,
						Music.artistsList,
						R.layout.artists_item,
						new String[]{"ARTISTS_NAME","TOTAL_COUNT"},
						new int[]{R.id.text_atist_name,R.id.text_artist_count});
		lv_artists.setAdapter(adapter);
		
		// click an artist to show their albums
		
		lv_artists.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, android.view.View arg1,
									int position,
									long id) 
			{
				artistsIndex=position;
						
				// The id comes from the same map row the list displayed, so the click position
				// indexes Music.artistsList directly.
				artistId=Music.artistsList.get(position).get("ARTISTS_ID");
				Log.i("artistId", ""+artistId);
				showAlbums(artistsIndex);
						
				
			}
		});
		
	}
	
	public void showAlbums(int position) 
	{
		// The layout swap comes before the cursor check, so it happens whatever the check returns.
		setContentView(R.layout.albumlist);
		// This step and showSongList both position the same static Music.cursor, first with the
		// artist row and then with the album row.
		if (Music.cursor.moveToPosition(position)) 
        {
		Music.getAlbumList();
		
		ListAdapter adapter=
				new SimpleAdapter(this,
						Music.albumList,
						R.layout.album_item,
						new String[]{"ALBUM","ARTIST","NUMBER_OF_SONGS"},
						new int[]{R.id.album_title,R.id.album_singer,R.id.album_count});
		
		ListView lv_albums=(ListView)findViewById(R.id.album_list);
		
		lv_albums.setAdapter(adapter);
		
		// click an album to show its songs
		
		lv_albums.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> arg0, android.view.View arg1,
					int position,
					long id) {
				albumIndex=position;
				
				showSongList(albumIndex);
				
			}
		});
        }
		
	}
	
	private void showSongList(int position) 
	{
		try {
			
			// When the cursor can't reach the album row, no songs are loaded and the album list
			// stays.
			if (Music.cursor.moveToPosition(position)) 
            {
				Music.getAlbumSongs();
				
				ListAdapter adapter=
						 new SimpleAdapter(this,
								 Music.AllSongsList,
								 R.layout.songsitem,
								 new String[]{"Name","Artist","songDuration"},
								 new int[]{R.id.txt_songs_title,R.id.txt_songs_singer,R.id.txt_songs_duration});
				
				setContentView(R.layout.songlist);
				
				ListView song_lv = (ListView) findViewById(R.id.song_list);    
				
				
				song_lv.setAdapter(adapter);
				song_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> arg0,
											android.view.View arg1,
											int position,
											long id) 
					{
						// the player picks up the chosen song index from these preferences
						int songIndex = position;
						PlayerFragment.isbackfrmartist = true;
						PlayerFragment.isbackfrmalbum = false;
						PlayerFragment.isbackfrmsongs = false;
						PlayerFragment.isnormal = false;
						SharedPreferences sp=getSharedPreferences("INDEXFROM_ARTISTS", MODE_PRIVATE);
						SharedPreferences.Editor spe=sp.edit();
								
						spe.putInt("INDEX",songIndex);
								
						// commit writes synchronously, so the index is saved before the activity
						// closes.
						spe.commit();
						finish();
						
					}
				});
			}
		} 
		
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
}
