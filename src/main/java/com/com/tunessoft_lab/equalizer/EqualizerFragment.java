/*
 * Builds an equalizer screen with five vertical seek bars on the app's shared MediaPlayer: an
 * android.media.audiofx.Equalizer is attached to the player's audio session, and each band maps to
 * a bar whose progress is the band level minus the lowest level. Initial levels come either from a
 * preset name saved in the PRESETNAME preferences or from levels kept by
 * EqualizerConfigurationDataBase. The effect's preset names are also written to lines.txt. Moving
 * a bar writes that level to the effect and shows it in dB. onCreateView must run first, because
 * it fills the static fields that onResume and the static updatePreset use to reapply a named
 * preset.
 */
package com.com.tunessoft_lab.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisabex.equalizer.R;
import com.com.tunessoft_lab.equalizer.visualizer.Preset;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EqualizerFragment extends Fragment
{

	/**
	 * Static so updatePreset can move the bars; it holds the views from the latest onCreateView.
	 */
	static VerticalSeekBar seekBars[];
	TextView tv_vertical_progress[];
	LinearLayout seek_layout;

	/**
	 * One effect per created view, bound to the shared player's session and read by onResume and
	 * updatePreset.
	 */
	static Equalizer mEqualizer;
	/**
	 * Set only on the stored-preset path; the other path reads the range into locals of the same
	 * name.
	 */
	static short minEQLevel;
	static short maxEQLevel;
	static short bands;
	/**
	 * Holds the last band level read from the effect; each read overwrites it.
	 */
	static short bandLevels;
	short band;
	Context context;
	public  EqualizerFragment ()
	{
		
	}
	private int mPreset;
    private int[] mBandPreset;
    int currentProgress;
    int progressValue;
    static String PresetName;
    /**
     * The order matches the effect's preset numbering, so indexOf gives the number usePreset
     * takes; a name not in the list gives -1.
     */
    static ArrayList<String> presetNames=new ArrayList<String>();
    ArrayList<String> savedValue = new ArrayList<String>();
    VerticalSeekBar seek1,seek2,seek3,seek4,seek5;
    int presetIndex;
    /**
     * Band level range in millibels, read once per view and used by the listeners and onResume to
     * convert between progress and level.
     */
    short MyminEQLevel;
    short MymaxEQLevel;
	MediaPlayer player;
	PlayerFragment playeractivity;
	static int defaultValue = 0;
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView =inflater.inflate(R.layout.equalizerscreen, container,
                false);
		context = AppContext.getContext();
		seek_layout = (LinearLayout)rootView.findViewById(R.id.seekbar_layout);
		seekBars = new VerticalSeekBar[5];
		seekBars[0] = (VerticalSeekBar) rootView.findViewById(R.id.vertical_Seekbar1);
		seekBars[1] = (VerticalSeekBar) rootView.findViewById(R.id.vertical_Seekbar2);
		seekBars[2] = (VerticalSeekBar) rootView.findViewById(R.id.vertical_Seekbar3);
		seekBars[3] = (VerticalSeekBar) rootView.findViewById(R.id.vertical_Seekbar4);
		seekBars[4] = (VerticalSeekBar) rootView.findViewById(R.id.vertical_Seekbar5);
		
		tv_vertical_progress = new TextView[5];
		tv_vertical_progress[0] = (TextView)rootView.findViewById(R.id.txt_first);
		tv_vertical_progress[1] = (TextView)rootView.findViewById(R.id.txt_second);
		tv_vertical_progress[2] = (TextView)rootView.findViewById(R.id.txt_thrid);
		tv_vertical_progress[3] = (TextView)rootView.findViewById(R.id.txt_forth);
		tv_vertical_progress[4] = (TextView)rootView.findViewById(R.id.txt_fifth);

		AppContext cnt = (AppContext)context.getApplicationContext();

		Log.i("ON_CREATE_VIEW", "CALLED");
		player = cnt.mp;



		try
		{
			
			// "Null" is the fallback when no name was saved, and the checks below compare against
			// that word, ignoring case.
			SharedPreferences sp = context.getSharedPreferences("PRESETNAME", Context.MODE_PRIVATE);
			PresetName = sp.getString("PreSet", "Null");
			Log.i("PresetName",""+PresetName);
			// Uses priority 1 on the player's session; if this throws, the outer catch skips the
			// remaining setup and only the touch listeners are attached.
			mEqualizer= new Equalizer(1, player.getAudioSessionId());
		    mEqualizer.setEnabled(true);
		    EqualizerConfigurationDataBase.setActiveEqualizer(getActivity().getApplicationContext(), true);

			bands = mEqualizer.getNumberOfBands();
			MyminEQLevel = mEqualizer.getBandLevelRange()[0];
			MymaxEQLevel = mEqualizer.getBandLevelRange()[1];
			int count=mEqualizer.getNumberOfPresets();

			// presetNames is static, so it is emptied first and each name is listed once however
			// often the view is created.
			presetNames.clear();
			for(short b=0;b<count;b++)
			{
				String name = mEqualizer.getPresetName(b);
				presetNames.add(name);
			}
			// store the preset names in lines.txt
			try
			{
				// MODE_PRIVATE replaces any earlier file, so lines.txt holds only the current
				// list: an int count followed by one modified-UTF string per name.
				FileOutputStream fOut = context.openFileOutput("lines.txt", Context.MODE_PRIVATE);
				fOut.flush();
				DataOutputStream dout =new DataOutputStream(fOut);
				dout.writeInt(presetNames.size());
				for(String name : presetNames)
				{
					dout.writeUTF(name);
				}
				dout.flush();
				dout.close();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
	       
			
			if(!PresetName.equalsIgnoreCase("Null"))
			{
				EqualizerConfigurationDataBase.setPreset(getActivity().getApplicationContext(),presetNames.indexOf(PresetName));
				minEQLevel = mEqualizer.getBandLevelRange()[0];
				maxEQLevel = mEqualizer.getBandLevelRange()[1];
				// A local that shadows the static field; for example, a range of -1500 to 1500
				// gives 1500 - 750 = 750, passed to the database as the default band level.
				int defaultValue = maxEQLevel- (minEQLevel>0?minEQLevel:-minEQLevel)/2;
				EqualizerConfigurationDataBase.isActiveEqualizer(getActivity().getApplicationContext());
				mPreset = EqualizerConfigurationDataBase.getPreset(getActivity().getApplicationContext());
				// -1 from the database means no preset, so band levels come from stored values;
				// otherwise they come from the Preset table for this band count and range.
				if (mPreset != -1)
				{
					mBandPreset = new Preset(mPreset).formatPreset(bands, minEQLevel, maxEQLevel);
				}

				for(short  b=0; b<bands;b++)
				{
					try
					{
						int	presetIndex=presetNames.indexOf(PresetName);

						mEqualizer.usePreset((short) presetIndex);
						bandLevels = mEqualizer.getBandLevel(b);
						// Progress runs from 0 to max plus the magnitude of min, e.g. 3000 for
						// -1500 to 1500, so progress 0 is the lowest level.
						seekBars[b].setMax(maxEQLevel + (minEQLevel<0?-minEQLevel:minEQLevel));

						int level;
						if (mPreset == -1)
						{
							// Adding the magnitude of min shifts a stored level into progress
							// units, e.g. a stored 0 with min -1500 gives progress 1500.
							level = EqualizerConfigurationDataBase.getBandLevel(getActivity().getApplicationContext(), b, defaultValue) + (minEQLevel<0?-minEQLevel:minEQLevel);
						} 
						else 
						{
							if (mBandPreset[b] < 0) 
							{
								// Negative preset values are made positive, so progress is never
								// below 0.
								level = -mBandPreset[b];
							} 
							else
							{
								level = mBandPreset[b];
							}
						}

						seekBars[b].setProgress(level);
						try 
						{
							// The seek listeners are attached only after this loop, so setProgress
							// here doesn't reach the effect and the level has to be written
							// directly.
							mEqualizer.setBandLevel(b, (short)(minEQLevel + level));
						} 
						catch (Exception e) 
						{

						}
						seekBars[b].updateThumb();


					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				
				EqualizerConfigurationDataBase.setPreset(getActivity().getApplicationContext(),presetNames.indexOf(PresetName));
				short minEQLevel = mEqualizer.getBandLevelRange()[0];
				short maxEQLevel = mEqualizer.getBandLevelRange()[1];
				int defaultValue = maxEQLevel- (minEQLevel>0?minEQLevel:-minEQLevel)/2;
				EqualizerConfigurationDataBase.isActiveEqualizer(getActivity().getApplicationContext());
				mPreset = EqualizerConfigurationDataBase.getPreset(getActivity().getApplicationContext());
				if (mPreset != -1) 
				{
					mBandPreset = new Preset(mPreset).formatPreset(bands, minEQLevel, maxEQLevel);

				}
				for(short  b=0; b<bands;b++)
				{

					// Same progress mapping as the stored-preset branch, but using the locally
					// read range.
					seekBars[b].setMax(maxEQLevel + (minEQLevel<0?-minEQLevel:minEQLevel));
					int level;
					if (mPreset == -1)
					{
						level = EqualizerConfigurationDataBase.getBandLevel(getActivity().getApplicationContext(), b, defaultValue) + (minEQLevel<0?-minEQLevel:minEQLevel);
					} 
					else 
					{
						if (mBandPreset[b] < 0) 
						{
							level = -mBandPreset[b];
						} 
						else 
						{
							level = mBandPreset[b];
						}
					}

					seekBars[b].setProgress(level);
					try 
					{
						mEqualizer.setBandLevel(b, (short)(level + minEQLevel));
					} 
					catch (Exception e) 
					{

					}
					seekBars[b].updateThumb();
					// This path resets each label to 0; the stored-preset path sets no label text
					// during setup.
					tv_vertical_progress[b].setText("0");
					// usePreset sets every band, so applying preset index 3 on each pass replaces
					// the levels just written.
					mEqualizer.usePreset((short) 3);

				}
				

			}
			
			
			for(short b=0;b<bands;b++)
			{
				// Copied into a final local so each listener keeps its own band number.
				final short band=b;
				// Max minus min equals the earlier max whenever min is negative, e.g. 1500 -
				// (-1500) = 3000, so the progress already set keeps its meaning.
				seekBars[b].setMax(MymaxEQLevel-MyminEQLevel);

				seekBars[b].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) 
					{

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) 
					{

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
					{
						// fromUser is not checked, so progress set from code in onResume or
						// updatePreset also writes the band level.
						mEqualizer.setBandLevel(band,(short)(MyminEQLevel+progress));
                        
						// show the band level in dB (level is in millibels)
						for(int j=0; j<tv_vertical_progress.length;j++)
						{
							// Only this band's label changes, although the loop visits every
							// index.
							if(j==band)
							{
								progressValue=MyminEQLevel+progress;  
								// Integer division truncates toward zero: with min -1500, progress
								// 2000 gives 500 mB, shown as 5, and progress 1450 gives -50,
								// shown as 0.
								progressValue=progressValue/100;
								String text=String.valueOf(progressValue);
								tv_vertical_progress[j].setText(text);
							}
						}

					}
				});
				
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		// Each of these handlers swaps the thumb image on press and release and returns false so
		// the SeekBar still handles the drag; the five differ only in the bar index.
		seekBars[0].setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
							seekBars[0].setThumb(getResources().getDrawable(R.drawable.left_seek_handler_on));
						break;
	
					case MotionEvent.ACTION_UP:
							seekBars[0].setThumb(getResources().getDrawable(R.drawable.left_seek_handler));
						break;
				}
				return false;
			}
		});
		seekBars[1].setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					seekBars[1].setThumb(getResources().getDrawable(R.drawable.left_seek_handler_on));
					break;

				case MotionEvent.ACTION_UP:
					seekBars[1].setThumb(getResources().getDrawable(R.drawable.left_seek_handler));
					break;
				}
				return false;
			}
		});
		seekBars[2].setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					seekBars[2].setThumb(getResources().getDrawable(R.drawable.left_seek_handler_on));
					break;

				case MotionEvent.ACTION_UP:
					seekBars[2].setThumb(getResources().getDrawable(R.drawable.left_seek_handler));
					break;
				}
				return false;
			}
		});
		seekBars[3].setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
						seekBars[3].setThumb(getResources().getDrawable(R.drawable.left_seek_handler_on));
					break;
	
				case MotionEvent.ACTION_UP:
						seekBars[3].setThumb(getResources().getDrawable(R.drawable.left_seek_handler));
					break;
				}
				return false;
			}
		});
		seekBars[4].setOnTouchListener(new View.OnTouchListener() 
		{

			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				switch (event.getAction()) 
				{
				case MotionEvent.ACTION_DOWN:
					seekBars[4].setThumb(getResources().getDrawable(R.drawable.left_seek_handler_on));
					break;

				case MotionEvent.ACTION_UP:
					seekBars[4].setThumb(getResources().getDrawable(R.drawable.left_seek_handler));
					break;
				}
				return false;
			}
		});
		return rootView;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		Log.e("ON_RESUME", "CALLED");
		
		// context was set in onCreateView, which runs before onResume for this fragment.
		SharedPreferences sp = context.getSharedPreferences("PRESETNAME", Context.MODE_PRIVATE);
		PresetName = sp.getString("PreSet", "Null");

		try
		{
			if(!PresetName.equalsIgnoreCase("Null"))
			{
				for(short  b=0; b<bands;b++)
				{
					try
					{
						
						int	presetIndex=presetNames.indexOf(PresetName);
						
						mEqualizer.usePreset((short) presetIndex);
						bandLevels = mEqualizer.getBandLevel(b);
						// The listener is attached by now, so this setProgress also writes the
						// level back to the effect and updates the label, e.g. level -300 with min
						// -1500 gives progress 1200.
						seekBars[b].setProgress(bandLevels - MyminEQLevel);
						seekBars[b].updateThumb();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Reapplies a named preset from outside any instance using the static fields filled by
	 * onCreateView; an exception from usePreset or the bars is caught per band, so later bands are
	 * still tried.
	 */
	public static void updatePreset(String strPreset)
	{
		Log.i("ON_UPDATE", "CALLED");
		PresetName=strPreset;

		Log.e("PresetName", "FROM BROADCARST "+PresetName);
		for(short  b=0; b<bands;b++)
		{
			try
			{
				
				int	presetIndex=presetNames.indexOf(PresetName);
				
				mEqualizer.usePreset((short) presetIndex);
				bandLevels = mEqualizer.getBandLevel(b);
				// Same mapping as onResume, but the range is read from the effect because this
				// static method can't see the instance fields.
				seekBars[b].setProgress(bandLevels - mEqualizer.getBandLevelRange()[0]);
				seekBars[b].updateThumb();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
