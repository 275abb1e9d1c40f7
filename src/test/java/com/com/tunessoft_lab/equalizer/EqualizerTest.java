/*
 * Drives the equalizer through the player screen. Dragging a slider must change the band's level
 * on the device, the thumb image and the decibel label. Choosing a preset from the dialog must set
 * the levels and slider positions and save the preset's name, and a fresh player creation must
 * apply it again. The equalizer and its seek bars are static in EqualizerFragment, so each check
 * reads whichever instance was made last.
 */
package com.com.tunessoft_lab.equalizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prisabex.equalizer.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest
{
	/**
	 * Each band's level on the device and its slider's position.
	 */
	static String bands()
	{
		String[] bands = new String[5];
		for (short b = 0; b < 5; b++)
		{
			// Each entry reads level/progress; Jazz's first band, for example, is 400/1900, the
			// progress being the level less the -1500 minimum.
			bands[b] = EqualizerFragment.mEqualizer.getBandLevel(b) + "/" + EqualizerFragment.seekBars[b].getProgress();
		}
		return Arrays.toString(bands);
	}

	static int thumb(VerticalSeekBar bar)
	{
		// The resource the thumb drawable was made from, which tells which handle image is
		// showing.
		return shadowOf(bar.getThumb()).getCreatedFromResId();
	}

	@Test
	public void draggingASliderSetsItsBandAndShowsItInDecibels()
	{
		PlayerFragment player = PlayerTest.startPlayer(true).get();
		// Runs the tasks posted during start first, before any touch is placed on the bar.
		shadowOf(Looper.getMainLooper()).idle();
		VerticalSeekBar bar = EqualizerFragment.seekBars[2];
		// A fifth of the height down from the top is four fifths of the range: 2400 with a 3000
		// maximum, within 1.
		float y = bar.getHeight() / 5f;
		long now = SystemClock.uptimeMillis();

		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		assertEquals(R.drawable.left_seek_handler_on, thumb(bar));
		assertEquals(2400, bar.getProgress(), 1);
		assertEquals(bar.getProgress() - 1500, EqualizerFragment.mEqualizer.getBandLevel((short) 2));
		// 2400 - 1500 = 900 millibels, shown as 9 dB.
		assertEquals("9", ((TextView) player.findViewById(R.id.txt_thrid)).getText().toString());

		// Releasing at the bottom edge gives progress 0, the -1500 minimum, shown as -15, and the
		// thumb goes back to the off image.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, bar.getHeight(), 0));
		assertEquals(R.drawable.left_seek_handler, thumb(bar));
		assertEquals(-1500, EqualizerFragment.mEqualizer.getBandLevel((short) 2));
		assertEquals("-15", ((TextView) player.findViewById(R.id.txt_thrid)).getText().toString());
	}

	@Test
	public void aChosenPresetMovesTheSlidersAndIsAppliedAgainOnTheNextStart()
	{
		PlayerFragment player = PlayerTest.startPlayer(true).get();
		player.findViewById(R.id.btn_presets).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Row 7 is Jazz, the eighth preset in the list read from lines.txt.
		assertEquals("Jazz", dialog.getListView().getAdapter().getItem(7));
		shadowOf(dialog).clickOnItem(7);

		String jazz = "[400/1900, 200/1700, -200/1300, 200/1700, 500/2000]";
		assertEquals(jazz, bands());
		// The third band's -200 millibels shows as -2.
		assertEquals("-2", ((TextView) player.findViewById(R.id.txt_thrid)).getText().toString());
		assertEquals("Jazz", RuntimeEnvironment.getApplication().getSharedPreferences("PRESETNAME", Context.MODE_PRIVATE).getString("PreSet", null));

		// A new creation reading the same preferences must put back the same levels and positions.
		Robolectric.buildActivity(PlayerFragment.class).create();
		assertEquals(jazz, bands());
	}
}
