/*
 * Gives each content URI a SQL source by its matcher code and wraps it in a SELECT built from the
 * caller's projection, selection and sort order, binding any id in the path ahead of the selection
 * arguments; inserts go to the table at the same index.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for Android's media store (authority "media"), which Robolectric lacks: audio media,
 * albums, artists, an artist's albums, playlists and a playlist's members, on an in-memory SQLite
 * database (sqlite-jdbc). A query runs its projection, selection, arguments and sort order for
 * real; it takes inserts of songs, playlists and playlist members.
 */
public class MediaStoreProvider extends ContentProvider
{
	static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static final String[] PATHS = {"media", "albums", "artists", "artists/#/albums", "playlists", "playlists/#/members"};
	static final String ALBUMS = "SELECT MIN(_id) AS _id, album, NULL AS album_art, artist, album_key, COUNT(*) AS numsongs FROM audio ";
	static final String[] SOURCES = {
		"SELECT * FROM audio",
		ALBUMS + "GROUP BY album",
		"SELECT MIN(_id) AS _id, artist, lower(artist) AS artist_key, COUNT(DISTINCT album) AS number_of_albums FROM audio GROUP BY artist",
		// an artist's id is that of the artist's first song
		ALBUMS + "WHERE artist = (SELECT artist FROM audio WHERE _id = ?) GROUP BY album",
		"SELECT * FROM playlists",
		"SELECT audio.*, play_order FROM audio JOIN members ON audio._id = audio_id WHERE playlist_id = ?"};
	static final String[] TABLES = {"audio", null, null, null, "playlists", "members"};

	static
	{
		for (int i = 0; i < PATHS.length; i++)
		{
			MATCHER.addURI("media", "external/audio/" + PATHS[i], i);
		}
	}

	Connection db;

	/**
	 * Registers the media store and lets Robolectric's MediaPlayer open any path as a three-minute
	 * song.
	 */
	public static ContentResolver install()
	{
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	public static Uri addSong(ContentResolver resolver, String title, String artist, String album, long duration, String mimeType)
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.ALBUM, album);
		values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
		values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
		return resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public boolean onCreate()
	{
		try
		{
			db = DriverManager.getConnection("jdbc:sqlite::memory:");
			Statement st = db.createStatement();
			st.executeUpdate("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title, title_key, artist, album, album_key, _data, _display_name, duration INTEGER, mime_type, is_music INTEGER)");
			st.executeUpdate("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name, _data, date_added, date_modified)");
			st.executeUpdate("CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
			return true;
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		int match = MATCHER.match(uri);
		String sql = "SELECT " + String.join(", ", projection) + " FROM (" + SOURCES[match] + ")"
				+ (selection == null ? "" : " WHERE " + selection) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
		try (PreparedStatement st = db.prepareStatement(sql))
		{
			int n = 1;
			if (match == 3 || match == 5)
			{
				st.setLong(n++, Long.parseLong(uri.getPathSegments().get(3)));
			}
			for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++)
			{
				st.setString(n++, selectionArgs[i]);
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			ResultSet rs = st.executeQuery();
			while (rs.next())
			{
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++)
				{
					row[i] = rs.getObject(i + 1);
				}
				cursor.addRow(row);
			}
			return cursor;
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(sql, e);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		int match = MATCHER.match(uri);
		values = new ContentValues(values);
		if (match == 0)
		{
			values.put("title_key", values.getAsString(MediaStore.Audio.Media.TITLE).toLowerCase());
			values.put("album_key", values.getAsString(MediaStore.Audio.Media.ALBUM).toLowerCase());
		}
		else if (match == 5)
		{
			values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
		}
		ArrayList<String> columns = new ArrayList<String>(values.keySet());
		String sql = "INSERT INTO " + TABLES[match] + " (" + String.join(", ", columns) + ") VALUES (" + "?, ".repeat(columns.size() - 1) + "?)";
		try (PreparedStatement st = db.prepareStatement(sql))
		{
			for (int i = 0; i < columns.size(); i++)
			{
				st.setObject(i + 1, values.get(columns.get(i)));
			}
			st.executeUpdate();
			ResultSet rs = db.createStatement().executeQuery("SELECT last_insert_rowid()");
			rs.next();
			return ContentUris.withAppendedId(uri, rs.getLong(1));
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(sql, e);
		}
	}

	@Override
	public String getType(Uri uri)
	{
		// Gives null for every URI in this stub, unlike Android's media store, which reports a
		// MIME type for its content URIs.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Removes nothing and returns 0 in this stub, unlike Android's media store, which deletes
		// matching rows and returns their count.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Changes no row here, unlike Android's media store, which updates matching rows.
		return 0;
	}
}
