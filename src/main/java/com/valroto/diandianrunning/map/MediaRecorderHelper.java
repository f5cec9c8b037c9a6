/*
 * Wraps one MediaRecorder and one MediaPlayer and reports state changes and errors to an optional
 * PlaybackCallback. Starting playback first stops any recording or playback, and playback
 * completion or error stops both again. recordFile, lastRecordSeconds and isPlaying are static, so
 * every instance shares them.
 */
package com.valroto.diandianrunning.map;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaRecorderHelper implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener
{
    public static File recordFile = null;

    public static int lastRecordSeconds = 0;
    public static boolean isPlaying = false;

    MediaRecorder recorder = null;
    MediaPlayer player = null;

    PlaybackCallback listener = null;
    /**
     * Last state reported; setState notifies only when the value changes, so stopAll reporting 0
     * twice reaches the listener at most once.
     */
    int state = 0;

    /**
     * Set when a player is created; stopRecording measures lastRecordSeconds from it.
     */
    long startTime = 0;

    private void setState(int s) 
    {
        if (s != state) 
        {
            state = s;
            notifyState(state);
        }
    }

    private void notifyState(int s) 
    {
        if (listener!=null)
        {
            listener.onPlaybackState(s);
        }
    }
    
    private void notifyError(int err)
    {
    	if (listener!=null)
        {
            listener.onPlaybackError(err);
        }
    }

    /**音頻文件播放**/

    public MediaPlayer startPlaying(Context context,String path)
    {
    	// Stopping first releases any previous player or recorder before the player field is
    	// replaced.
    	stopAll();
    	
        MediaPlayer result = null;
        isPlaying = true;
        
        player = new MediaPlayer();
        // Only the data source and the error and completion listeners are set. Preparing and starting the returned
        // player is left to the caller. Error 2 means an illegal argument and 1 means I/O; both
        // return null.
        if (player != null)
        {
            try
            {
                player.setDataSource(path);
                player.setOnErrorListener(this);
                player.setOnCompletionListener(this);
            }
			catch (IllegalArgumentException e) 
			{
				notifyError(2);
				player.release();
				player = null;
				isPlaying = false;
				return player;
			}
	        catch (IOException e)
	        {
	        	notifyError(1);
	        	player.release();
	        	player = null;
	        	isPlaying = false;
	            return player;
	        }
            
            startTime = System.currentTimeMillis();

            result = player;
        }
        return result;
    }

    public void stopRecording()
    {
        if (recorder != null)
        {
			try 
			{
				// If stop throws, the method returns early: recorder stays set, nothing is
				// released and no state is reported.
				recorder.stop();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
            recorder.release();
            recorder = null;

            // Whole seconds, truncated: 7,900 ms elapsed gives 7.
            lastRecordSeconds = (int) ((System.currentTimeMillis() - startTime)/1000);
            Log.i("ss", lastRecordSeconds+"录制时间555555555555555555555555555");
            setState(0);
        }
    }

    public void stopPlaying()
    {
        if (player != null)
        {
			try 
			{
				player.stop();
	            player.release();
	            player = null;
			}
			catch (Exception ex)
			{
				// player.stop throws IllegalStateException in states such as not yet prepared, so
				// release still runs on this path to free the player.
				player.release();
				player = null;
			}

            setState(0);
        }
    }
    
    public void stopAll()
    {
    	stopRecording();
    	stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        stopAll();
        isPlaying = false;
    }

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		stopAll();
		isPlaying = false;
		notifyError(1);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

}
