/*
 * Shows the device's albums in a list and, when one is tapped, replaces the screen with that
 * album's songs inside the same activity. Tapping a song stores its position in private
 * preferences, sets static flags on PlayerFragment that mark the album screen as the source, and
 * closes the activity. The lists come from static data in Music, which getAlbums and getAlbumSongs
 * load just before each adapter is built.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisabex.equalizer.R;

// Album class for fetching albums
public class AlbumActivity extends Activity
{
int albumIndex;
ListView lv_albums;
TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before any content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albumlist);
		
		lv_albums=(ListView)findViewById(R.id.album_list);
		
		Music.getAlbums();
		ListAdapter adapter=
				new SimpleAdapter(this,
						Music.albumList,
						R.layout.album_item,
						new String[]{"ALBUM","ARTIST","NUMBER_OF_SONGS"},
						new int[]{R.id.album_title,R.id.album_singer,R.id.album_count});
		
		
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
	
	private void showSongList(int position) 
	{
		try {
			
			// Songs are loaded only when the cursor can move to the tapped row; otherwise nothing
			// changes and the album list stays on screen.
			if (Music.cursor.moveToPosition(position)) 
            {
				Music.getAlbumSongs();
				
				ListAdapter adapter=
						 new SimpleAdapter(this,
								 Music.AllSongsList,
								 R.layout.songsitem,
								 new String[]{"Name","Artist","songDuration"},
								 new int[]{R.id.txt_songs_title,R.id.txt_songs_singer,R.id.txt_songs_duration});
				
				// The album list is replaced here rather than a new activity being started, so
				// song clicks are handled in this same activity.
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
						PlayerFragment.isbackfrmalbum=true;
						PlayerFragment.isbackfrmsongs=false;
						PlayerFragment.isnormal=false;
						SharedPreferences sp=getSharedPreferences("INDEXFROM_ALBUMS",MODE_PRIVATE);
						SharedPreferences.Editor spe=sp.edit();
								
						spe.putInt("INDEX", songIndex);
								
						// commit writes synchronously, so the index is saved before finish closes
						// the activity.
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
