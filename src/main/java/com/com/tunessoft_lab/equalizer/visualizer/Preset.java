/*
 * Turns a preset index into slider positions: formatPreset shifts each band's fixed level by the
 * equalizer's minimum and clamps the result to the slider's range.
 */
package com.com.tunessoft_lab.equalizer.visualizer;

/**
 * One of the device equalizer's presets, in Android's order, as levels in millibels for five
 * bands.
 */
public class Preset
{
	/**
	 * formatPreset reads LEVELS[index][b], so index must be 0..9 and bands at most 5.
	 */
	static final int[][] LEVELS = {
		{300, 0, 0, 0, 300},		// Normal
		{500, 300, -200, 400, 400},	// Classical
		{600, 0, 200, 400, 100},	// Dance
		{0, 0, 0, 0, 0},			// Flat
		{300, 0, 0, 200, -100},		// Folk
		{400, 100, 900, 300, 0},	// Heavy Metal
		{500, 300, 0, 100, 300},	// Hip Hop
		{400, 200, -200, 200, 500},	// Jazz
		{-100, 200, 500, 100, -200},	// Pop
		{500, 300, -100, 300, 500}	// Rock
	};
	int index;

	public Preset(int index)
	{
		this.index = index;
	}

	/**
	 * The preset's level for each band as a seek bar position: the level less min, kept within
	 * 0..max-min.
	 */
	public int[] formatPreset(short bands, short min, short max)
	{
		int[] positions = new int[bands];
		for (int b = 0; b < bands; b++)
		{
			// With min -1500 and max 1500, Jazz's 400 becomes 1900 and its -200 becomes 1300, as
			// EqualizerTest expects.
			positions[b] = Math.max(0, Math.min(max - min, LEVELS[index][b] - min));
		}
		return positions;
	}
}
