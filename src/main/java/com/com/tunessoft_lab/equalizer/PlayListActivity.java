/*
 * Shows the device playlists, then, inside the same activity, swaps to the songs of the chosen one
 * and hands the picked song back to the player. Music.getAllPlayList fills the list and leaves its
 * cursor open. A click stores the playlist id in the static playlistId, which
 * Music.getPlayListSongs reads, and showSongList replaces the layout with a song list. Picking a
 * song sets the PlayerFragment source flags to playlist, saves the song position in preferences
 * and finishes.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.prisabex.equalizer.R;

public class PlayListActivity extends Activity {

	ListView lv_playList;
	int playlistIndex;
	public static String playlistId;
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playlist);
		
		lv_playList = (ListView) findViewById(R.id.playlist_list);
		
		try {
			
			Music.getAllPlayList();

			// Only PLAYLIST_NAME is displayed; PLAYLIST_ID stays in each map for the click
			// handler.
			ListAdapter playListAdapter = new SimpleAdapter(PlayListActivity.this,Music.playLists, R.layout.playlist_item, new String[] {"PLAYLIST_NAME" }, new int[] {R.id.txt_playlist_item });

		// With no playlists the adapter is never set and a toast appears instead, though the click
		// listener below is still attached.
		if (!playListAdapter.isEmpty()) 
			{

				lv_playList.setAdapter(playListAdapter);

			} else 
				{
					Toast.makeText(getApplicationContext(),"NO SAVED PLAYLIST", Toast.LENGTH_LONG).show();
				}

			lv_playList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id)

				{
					playlistIndex = position;
					// Must be set before showSongList, whose song query reads it.
					playlistId= Music.playLists.get(playlistIndex).get("PLAYLIST_ID");
					showSongList(playlistIndex);
				}
			});

		} 
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Music.cursor still holds the playlist rows in the order of playLists, so the list
	 * position picks the same row. An out-of-range index returns false and nothing changes.
	 */
	public void showSongList(int index)
	{
		if (Music.cursor.moveToPosition(index)) {

			Music.getPlayListSongs();

			ListAdapter songsAdapter = new SimpleAdapter(PlayListActivity.this, Music.AllSongsList, R.layout.songsitem,new String[] { "Name", "Artist", "songDuration" },new int[] { R.id.txt_songs_title, R.id.txt_songs_singer,R.id.txt_songs_duration });

			// Replacing the content view keeps this activity, so Back from the song list leaves
			// the activity instead of returning to the playlists.
			setContentView(R.layout.songlist);
			ListView song_lv = (ListView) findViewById(R.id.song_list);
			
			song_lv.setAdapter(songsAdapter);

			song_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					final int songIndex = position;
										
					PlayerFragment.isbackfrmplaylist=true;
					PlayerFragment.isbackfrmartist=false;
					PlayerFragment.isbackfrmalbum=false;
					PlayerFragment.isbackfrmsongs=false;
					PlayerFragment.isnormal=false;
					
					// the player picks the chosen song up from these preferences
					SharedPreferences sp = getSharedPreferences("INDEXFROM_PLAYLIST", MODE_PRIVATE);
					SharedPreferences.Editor spe = sp.edit();
					spe.putInt("INDEX",songIndex);
					
					// commit writes synchronously, so the index is stored before the activity
					// finishes.
					spe.commit();
					PlayListActivity.this.finish();
					
					
				}
			});

		}
	}
	
}
