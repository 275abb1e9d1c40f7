/*
 * Keeps the application context in a static field for code that has none, and makes the one
 * MediaPlayer that PlayerFragment and the media controls all drive.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

/**
 * The application: holds the one player that every screen, the equalizer and the media controls
 * share.
 */
public class AppContext extends Application
{
	private static Context context;
	public MediaPlayer mp;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
		// made here so the equalizer has an audio session before any song plays
		mp = new MediaPlayer();
	}

	public static Context getContext()
	{
		// Null until onCreate has run.
		return context;
	}
}
