/*
 * Plays one voice clip off the UI thread while marking an ImageButton as active. onPreExecute
 * switches the button to its focused background. doInBackground hands the raw resource to
 * MediaPlayerManager and sleeps for the clip's duration. onPostExecute then restores the button
 * once that sleep ends. An optional callback fires from the player's completion listener, and the
 * pause, resume and stop methods act on the shared player afterwards.
 */
package gardario.korean.untils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ImageButton;

import app.common.MediaPlayerManager;

import minevia.learnchinese.R;

public class BackgroundSound extends AsyncTask<Void, Void, Void> {
    MediaPlayer player;
    ImageButton imageButton;
    int length;
    String voice = "";
    Context context;
    /**
     * Left null by the three-argument constructor, so completion is then ignored.
     */
    private postIfDonePlaySound callback;

    public BackgroundSound(Context context, ImageButton imageButton, String voice) {
        this.imageButton = imageButton;
        this.voice = voice;
        this.context = context;
    }

    public BackgroundSound(Context context, ImageButton imageButton, String voice, postIfDonePlaySound callback) {
        this.imageButton = imageButton;
        this.voice = voice;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        imageButton.setBackgroundResource(R.drawable.listen_focus);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The resource is looked up by name with an "_f" suffix, so voice "apple" resolves to
            // raw/apple_f.
            MediaPlayerManager.getInstance().play(context, context.getResources().getIdentifier(voice + "_f", "raw", context.getPackageName()), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (callback != null)
                        callback.playSoundDone();
                }
            });
            player = MediaPlayerManager.getInstance().getMediaPlayerInstance();
              /*
             * Make your thread sleep until your MediaPlayer instance
             * finishes playing your sound.
             */
            SystemClock.sleep(MediaPlayerManager.getInstance().getMediaPlayerInstance().getDuration());
        } catch (Exception e) {
            // Any failure is only printed, so onPostExecute still resets the button.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        imageButton.setBackgroundResource(R.drawable.listen);
    }

    /**
     * player is assigned only inside doInBackground, so pause and resume need the task to have
     * reached that point; length keeps the paused position for resumePlayer.
     */
    public void pausePlayer() {
        player.pause();
        length = player.getCurrentPosition();
    }

    public void resumePlayer() {
        player.seekTo(length);
        player.start();
    }

    public void stopPlayer() {
        MediaPlayerManager.getInstance().stopPlay();
    }


    public interface postIfDonePlaySound {
        void playSoundDone();
    }
}
