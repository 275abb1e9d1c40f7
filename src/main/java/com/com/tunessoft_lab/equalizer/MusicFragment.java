/*
 * Builds the music menu screen: it inflates the layout, starts the wave frame animation and routes
 * four buttons through one shared click listener. The Songs button calls playAllSongs on the
 * hosting activity, so the fragment works only inside a PlayerFragment activity. The other three
 * buttons open the album, artist or playlist screen.
 */
package com.com.tunessoft_lab.equalizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.prisabex.equalizer.R;

public class MusicFragment extends Fragment{
Toast toast;
Button btn_playlist;
Button btn_albums;
Button btn_artists;
Button btn_songs;
		private static Context context;
@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
                View rootView = inflater.inflate(R.layout.musicscreen, container, false);
                // The static context comes from AppContext and is the Context used to build the
                // intents below.
                context = AppContext.getContext();
                final ImageView imageView = (ImageView) rootView.findViewById(R.id.imganim);
                // R.anim.wave is set as the background so that getBackground returns it for the
                // AnimationDrawable cast in the posted runnable.
                imageView.setBackgroundResource(R.anim.wave);
                
                
                // the frame animation can only start once the view is attached
                imageView.post(new Runnable() {
                	 @Override
                    public void run() {
                	     AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
                        frameAnimation.start();
                    }
                });
                
                btn_songs = (Button) rootView.findViewById(R.id.btn_songs);
                btn_albums = (Button) rootView.findViewById(R.id.btn_albums);
                btn_artists = (Button) rootView.findViewById(R.id.btn_artists);
                btn_playlist = (Button) rootView.findViewById(R.id.btn_playlist);
                View.OnClickListener listener = new View.OnClickListener() {
                	@Override
                	public void onClick(View v) {
                		// Buttons are matched by view identity. Any view other than songs, albums
                		// or artists falls through to PlayListActivity, which here can only be the
                		// playlist button.
                		if (v == btn_songs) {
                			((PlayerFragment) getActivity()).playAllSongs();
                		} else {
                			startActivity(new Intent(context, v == btn_albums ? AlbumActivity.class : v == btn_artists ? ArtistsActivity.class : PlayListActivity.class));
                		}
                	}
                };
                btn_songs.setOnClickListener(listener);
                btn_albums.setOnClickListener(listener);
                btn_artists.setOnClickListener(listener);
                btn_playlist.setOnClickListener(listener);
                
                return rootView;
        }
}
