/*
 * Keeps one shared MediaPlayer for playing sounds from raw resources. Every play overload ends in
 * the four-argument version. That version stops and releases whatever player is current, creates a
 * new one, sets its volume from the stored IS_VOLUME_ON preference and starts it. stopPlay,
 * setVolume and isMediaPlaying act on that same current player and each checks for null first.
 */
package app.common;

import android.content.Context;
import android.media.MediaPlayer;

import gardario.korean.untils.Constants;
import gardario.korean.untils.Tools;

public class MediaPlayerManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MediaPlayerManager manager;
    /**
     * Null until the first play, and null again after stopPlay.
     */
    private MediaPlayer mediaPlayer;

    public static MediaPlayerManager getInstance() {
        if (manager == null) {
            manager = new MediaPlayerManager();
        }
        return manager;
    }

    /**
     * May return null. A player obtained here is released by the next play or stopPlay, so callers
     * should not keep it.
     */
    public MediaPlayer getMediaPlayerInstance() {
        return mediaPlayer;
    }


    public void play(final Context context, int file_res_id) {
        this.play(context, file_res_id, null, null);
    }

    public void play(final Context context, int file_res_id, final MediaPlayer.OnCompletionListener listener) {
        this.play(context, file_res_id, listener, null);
    }

    public void play(final Context context, int file_res_id, final MediaPlayer.OnErrorListener listenerError) {
        this.play(context, file_res_id, null, listenerError);
    }

    public void play(final Context context, int file_res_id, final MediaPlayer.OnCompletionListener listener, final MediaPlayer.OnErrorListener listenerError) {
        // Releasing the old player first keeps at most one player alive, so a new sound cuts off
        // the one before it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(context.getApplicationContext(), file_res_id);
        mediaPlayer.setLooping(false);
        // A missing preference counts as on, so sound plays at full volume by default; 1 and 0
        // apply to both channels.
        if (Tools.getPref(context).getBoolean(Constants.IS_VOLUME_ON, true)) {
            mediaPlayer.setVolume(1, 1);
        } else {
            mediaPlayer.setVolume(0, 0);
        }

        // A null listener is passed straight through, which leaves the new player with no callback
        // of that kind.
        mediaPlayer.setOnCompletionListener(listener);

        mediaPlayer.setOnErrorListener(listenerError);

        mediaPlayer.start();
    }

    /**
     * Stop play
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Set Volume
     *
     * @param isVolumeOn True: full volume, False: mute
     */
    public void setVolume(boolean isVolumeOn) {
        // Only a player that is playing right now is changed, and the preference is not written.
        // The next play reads the volume from the preference again.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            if (isVolumeOn) {
                mediaPlayer.setVolume(1, 1);
            } else {
                mediaPlayer.setVolume(0, 0);
            }
        }
    }

    /**
     * Check Sound Play
     *
     * @return True: Is playing, False: Stop sound or not init
     */
    public boolean isMediaPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

}
