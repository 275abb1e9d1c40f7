/*
 * Reads and writes the equalizer's on/off flag, chosen preset and saved band levels, all in one
 * private preferences file; each setter commits synchronously before it returns.
 */
package com.com.tunessoft_lab.equalizer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The equalizer's saved settings, kept in the EQUALIZER_CONFIGURATION preferences.
 */
public class EqualizerConfigurationDataBase
{
	static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences("EQUALIZER_CONFIGURATION", Context.MODE_PRIVATE);
	}

	public static void setActiveEqualizer(Context context, boolean active)
	{
		getPreferences(context).edit().putBoolean("ACTIVE", active).commit();
	}

	public static boolean isActiveEqualizer(Context context)
	{
		// Off until setActiveEqualizer(context, true) has been called.
		return getPreferences(context).getBoolean("ACTIVE", false);
	}

	public static void setPreset(Context context, int preset)
	{
		getPreferences(context).edit().putInt("PRESET", preset).commit();
	}

	/**
	 * The index of the device preset in use, -1 when none.
	 */
	public static int getPreset(Context context)
	{
		return getPreferences(context).getInt("PRESET", -1);
	}

	public static int getBandLevel(Context context, short band, int defaultValue)
	{
		// The key is BAND_LEVEL followed by the band number, so band 2 reads BAND_LEVEL2;
		// defaultValue is returned when nothing is stored under that key.
		return getPreferences(context).getInt("BAND_LEVEL" + band, defaultValue);
	}
}
