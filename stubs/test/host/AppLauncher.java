/*
 * Fills the media store with five songs on two albums and a two-song playlist, then runs the real
 * start path, from the splash's tap to the player screen. fillMediaStore also sets up the data for
 * the other tests, so its songs, durations and types fix the orders and counts that those tests
 * expect.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.com.tunessoft_lab.equalizer.MainActivity;
import com.com.tunessoft_lab.equalizer.PlayerFragment;
import com.prisabex.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=AppLauncher`. Robolectric is the host; this fills the media
 * store stand-in with a few songs, launches the splash, taps "Tap to start" and prints what the
 * player screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	/**
	 * Registers the media store stand-in and puts the example songs in it: two albums by two
	 * artists, one playlist, and two songs that the app leaves out (one under two minutes, one
	 * not audio/mpeg).
	 */
	public static ContentResolver fillMediaStore()
	{
		ContentResolver resolver = MediaStoreProvider.install();
		Uri morning = MediaStoreProvider.addSong(resolver, "Morning Light", "Ana Reyes", "First Light", 225000, "audio/mpeg");
		MediaStoreProvider.addSong(resolver, "Evening Tide", "Ana Reyes", "First Light", 198000, "audio/mpeg");
		MediaStoreProvider.addSong(resolver, "Intro", "Ana Reyes", "First Light", 60000, "audio/mpeg");
		Uri harbour = MediaStoreProvider.addSong(resolver, "Harbour Song", "Tom Hale", "Northern Roads", 245000, "audio/mpeg");
		MediaStoreProvider.addSong(resolver, "Live Take", "Tom Hale", "Northern Roads", 200000, "audio/wav");
		ContentValues playlist = new ContentValues();
		playlist.put(MediaStore.Audio.Playlists.NAME, "Favourites");
		Uri members = Uri.withAppendedPath(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist), "members");
		for (Uri song : new Uri[] {morning, harbour})
		{
			ContentValues member = new ContentValues();
			member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.getLastPathSegment());
			resolver.insert(members, member);
		}
		return resolver;
	}

	@Test
	public void start()
	{
		fillMediaStore();
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		splash.findViewById(R.id.btn_tap_to_start).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		PlayerFragment player = Robolectric.buildActivity(PlayerFragment.class, next).setup().get();

		System.out.println("Player screen: " + ((TextView) player.findViewById(R.id.txt_song_name)).getText()
				+ " [" + ((TextView) player.findViewById(R.id.btn_play)).getText() + "]");
		StringBuilder bands = new StringBuilder("Equalizer bands (dB):");
		for (int id : new int[] {R.id.txt_first, R.id.txt_second, R.id.txt_thrid, R.id.txt_forth, R.id.txt_fifth})
		{
			bands.append(' ').append(((TextView) player.findViewById(id)).getText());
		}
		System.out.println(bands);
	}
}
