/*
 * Start screen: it shows a banner ad, clears the PlayerFragment return flags, and offers two
 * buttons. One button stores "Play" in the static status and hands over to the PlayerFragment
 * screen while finishing itself. The other opens the developer's store page. The static helpers
 * isNetConnected, moreapps, rate and share take any Context, and the last three first check for a
 * connected network, showing the same toast when there is none. Back does not leave the screen
 * directly; it opens a confirmation dialog whose Yes broadcasts "finish_activity", sends the user
 * home and kills the process.
 */
package com.com.tunessoft_lab.equalizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.prisabex.equalizer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity 
{
Context mContext;
Button tap_to_start;
Handler mHandler;
Button more_apps;
public static String status;
public static boolean isClick = false;
@Override
protected void onCreate(Bundle savedInstanceState) {
	// requestWindowFeature must run before setContentView or Android throws, so the title bar is
	// dropped first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);

	// PlayListActivity sets isbackfrmplaylist to true when a song is picked, so clearing all four
	// static flags here removes any such leftover state.
	PlayerFragment.isbackfrmsongs = false;
	PlayerFragment.isbackfrmalbum = false;
	PlayerFragment.isbackfrmartist = false;
	PlayerFragment.isbackfrmplaylist = false;
	
	mContext=this;
	tap_to_start=(Button)findViewById(R.id.btn_tap_to_start);
	more_apps=(Button)findViewById(R.id.btn_moreapps);
	
	        AdView adView = (AdView) this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	
	
	
	tap_to_start.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// status is static, so the next screen can read "Play" without an Intent extra.
			// finish() takes this screen off the back stack, so Back from the player does not come
			// back here.
			status="Play";
			Intent intent =new Intent(MainActivity.this,PlayerFragment.class);
			startActivity(intent);
			finish();
		}
	});
	

	more_apps.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (isNetConnected(mContext))
			{
				moreapps(mContext,"Example Studio");
			}

			else
			{
				Toast.makeText(mContext, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();		
			}
		}
	});
}

@Override
public void onBackPressed() 
{
	showExitDialog();
}

/**
 * Returns false when there is no active network; otherwise it returns true only if that network is
 * both available and connected. getActiveNetworkInfo is called afresh for each of the three tests.
 */
public static boolean isNetConnected(Context cx)
{
	ConnectivityManager cm = (ConnectivityManager)cx. getSystemService(Context.CONNECTIVITY_SERVICE);
	return (cm.getActiveNetworkInfo()!= null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
}
static void moreapps(Context cx,String title) {

	if (isNetConnected(cx))
	{	
		Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
		
		// FLAG_ACTIVITY_NEW_TASK lets the launch work when cx is not an Activity, such as an
		// application context; rate and share set the same flag.
		browserintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(browserintent);
	}
	else
	{
		Toast.makeText(cx, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
	}
}
static void rate(Context cx)
{
		if (isNetConnected(cx))
	{
		Uri uri = Uri.parse("market://details?id=" + cx.getPackageName());
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
		rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(rateIntent);
	
	}

		else
		{
			Toast.makeText(cx, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
		}
}

static void share(Context cx) {
	if (isNetConnected(cx))
	{
		String title = cx.getResources().getString( R.string.app_name);
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, title );
		String playstore="https://play.google.com/store/apps/details?id=" + cx.getPackageName();
		i.putExtra(Intent.EXTRA_TEXT, playstore );
		Intent chooser=Intent.createChooser(i,"Share using");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(chooser);}
else{
	
	Toast.makeText(cx, "Please enable wifi or data from settings", Toast.LENGTH_LONG).show();
}}

private void showExitDialog() {

    AlertDialog.Builder DialogBuilder = new AlertDialog.Builder(mContext);

            DialogBuilder.setTitle("Exit");

            DialogBuilder .setMessage("Are You Sure You Want to Exit?");
            
            DialogBuilder
            .setIcon(R.drawable.icon);

            DialogBuilder .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
            	            	// On Yes, isClick is reset, a "finish_activity" broadcast goes to
            	            	// any receivers registered for that action, and the home screen is
            	            	// started. Only after both intents are dispatched is the process
            	            	// killed.
            	            	isClick=false;
            	            	Intent intent = new Intent("finish_activity");
    	        				sendBroadcast(intent);
            	
            	Intent finishintent = new Intent(Intent.ACTION_MAIN);
            	finishintent.addCategory(Intent.CATEGORY_HOME);
            	finishintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	startActivity(finishintent);
            	android.os.Process.killProcess(android.os.Process.myPid());
            }
            });
            
            // No has an empty handler, so the dialog just closes and the user stays on this
            // screen.
            DialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            	
            	public void onClick(DialogInterface dialog, int which) {
                }
            });
       
            AlertDialog alertDialog = DialogBuilder.create();
            alertDialog.show();
            
    }




}
