/*
 * Runs the player screen on the application's shared MediaPlayer. onCreate wires the completion,
 * audio focus and button handlers, loads all songs through Music, and plays the first song if the
 * splash set status to Play. Every play goes through playSong, which looks up Music.songsPath and
 * Music.songsList at an index that wraps around at either end. onResume plays the index that a
 * list screen left behind, and onStop hands the song's name to NotificationService while music
 * plays.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prisabex.equalizer.R;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * The player screen: the music and equalizer tabs, the song that plays and its controls. The
 * static flags tell it which list screen it comes back from; that screen has left the chosen
 * index in its preferences file and the song lists of its choice in Music.
 */
public class PlayerFragment extends FragmentActivity
{
	public static boolean isbackfrmsongs;
	public static boolean isbackfrmalbum;
	public static boolean isbackfrmartist;
	public static boolean isbackfrmplaylist;
	/**
	 * Set true here each time the full song list is loaded.
	 */
	public static boolean isnormal;
	/**
	 * The application's player, not this screen's: it outlives the activity, so the notification
	 * can still control it after the screen stops.
	 */
	MediaPlayer mp;
	TextView txt_song_name;
	Button btn_play;
	/**
	 * Position in Music's current lists, kept within 0..size-1 by playSong.
	 */
	int songIndex;

	/**
	 * Focus changes are passed on as broadcasts to MediaReceiver, the same path the notification
	 * buttons use, so the reaction to them lives there; other kinds of focus change are ignored.
	 */
	AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener()
	{
		@Override
		public void onAudioFocusChange(int focusChange)
		{
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
			{
				sendBroadcast(NotificationService.control(PlayerFragment.this, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"));
			}
			else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
			{
				sendBroadcast(NotificationService.control(PlayerFragment.this, "AUDIOFOCUS_GAIN"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mp = ((AppContext) getApplication()).mp;
		setContentView(R.layout.playerscreen);
		txt_song_name = (TextView) findViewById(R.id.txt_song_name);
		btn_play = (Button) findViewById(R.id.btn_play);

		// Set on the shared player at each creation, replacing any earlier listener; the end of a
		// song steps to the next one in whatever list is current, and the last song wraps to the
		// first.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{
				playSong(songIndex + 1);
			}
		});
		((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.btn_previous:
						playSong(songIndex - 1);
						break;
					case R.id.btn_next:
						playSong(songIndex + 1);
						break;
					case R.id.btn_play:
						// A playing song is paused. A song name on screen means the player still
						// holds that song, so start resumes it. No name means nothing was
						// prepared, so the song at the current index is loaded.
						if (mp.isPlaying())
						{
							mp.pause();
							btn_play.setText("Play");
						}
						else if (txt_song_name.length() > 0)
						{
							mp.start();
							btn_play.setText("Pause");
						}
						else
						{
							playSong(songIndex);
						}
						break;
					case R.id.btn_presets:
						showPresets();
						break;
					case R.id.btn_rate:
						MainActivity.rate(PlayerFragment.this);
						break;
					case R.id.btn_share:
						MainActivity.share(PlayerFragment.this);
						break;
					case R.id.btn_more:
						MainActivity.moreapps(PlayerFragment.this, "Example Studio");
						break;
				}
			}
		};
		int[] buttons = {R.id.btn_previous, R.id.btn_play, R.id.btn_next, R.id.btn_presets, R.id.btn_rate, R.id.btn_share, R.id.btn_more};
		for (int id : buttons)
		{
			findViewById(id).setOnClickListener(listener);
		}

		isnormal = true;
		// Loading on every creation replaces any list a list screen left in Music with all songs.
		Music.getSongsList();
		// Only the splash's Play status starts music on creation; otherwise the play button has to
		// start it.
		if ("Play".equals(MainActivity.status))
		{
			playSong(0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// At most one flag is acted on, checked in the order albums, artists, playlist; each flag
		// picks that screen's preferences file, read under the key INDEX with 0 as the default.
		String from = isbackfrmalbum ? "INDEXFROM_ALBUMS" : isbackfrmartist ? "INDEXFROM_ARTISTS" : isbackfrmplaylist ? "INDEXFROM_PLAYLIST" : null;
		if (from != null)
		{
			// played once: the flags are cleared so that the next resume leaves the song alone
			isbackfrmalbum = isbackfrmartist = isbackfrmplaylist = false;
			playSong(getSharedPreferences(from, MODE_PRIVATE).getInt("INDEX", 0));
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// A paused or stopped song leaves no notification.
		if (mp.isPlaying())
		{
			startService(new Intent(this, NotificationService.class).putExtra("Name", txt_song_name.getText().toString()));
		}
	}

	/**
	 * Goes back to all songs and plays the first.
	 */
	void playAllSongs()
	{
		isnormal = true;
		isbackfrmsongs = isbackfrmalbum = isbackfrmartist = isbackfrmplaylist = false;
		Music.getSongsList();
		playSong(0);
	}

	/**
	 * Plays the song at index in the lists that the last loader filled, wrapping round at either
	 * end.
	 */
	void playSong(int index)
	{
		// With an empty list nothing is reset, so the player, the song name and songIndex all stay
		// as they were.
		if (Music.songsPath.isEmpty())
		{
			return;
		}
		// Adding the size first keeps one step before the start in range: with 3 songs, -1 gives
		// (-1+3)%3 = 2, the last song, and 3 gives 0. Because Java's % keeps the sign, index must
		// be at least -size.
		songIndex = (index + Music.songsPath.size()) % Music.songsPath.size();
		try
		{
			// reset is needed before setDataSource on a player that already holds a song; prepare
			// blocks until the song is ready, so start can follow straight away.
			mp.reset();
			mp.setDataSource(Music.songsPath.get(songIndex));
			mp.prepare();
			mp.start();
			txt_song_name.setText(Music.songsList.get(songIndex));
			btn_play.setText("Pause");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lists the device's presets that EqualizerFragment stored in lines.txt; the one chosen is
	 * saved for the next start and applied now.
	 */
	void showPresets()
	{
		final ArrayList<String> names = new ArrayList<String>();
		try
		{
			// Expects an int count followed by that many strings in the format
			// DataOutputStream.writeUTF writes. If the file is missing or short, the dialog offers
			// the names read so far.
			DataInputStream din = new DataInputStream(openFileInput("lines.txt"));
			for (int count = din.readInt(); count > 0; count--)
			{
				names.add(din.readUTF());
			}
			din.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		new AlertDialog.Builder(this).setTitle("Presets").setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// which is the row's position in names, the same order in which they were read.
				SharedPreferences.Editor spe = getSharedPreferences("PRESETNAME", MODE_PRIVATE).edit();
				spe.putString("PreSet", names.get(which));
				spe.commit();
				EqualizerFragment.updatePreset(names.get(which));
			}
		}).show();
	}
}
