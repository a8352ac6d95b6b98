package com.solvenix.smoqgames26.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.smoqgames.smoqgames26.R;

import app.sound.VolumeSettings;

/**
 * Plays the menu music in a loop while the app runs. It is started and bound by MainActivity,
 * which pauses and resumes it with the screen and passes on mute and volume changes. The volume
 * starts at the music volume the user set in the sound settings.
 */
public class BackgroundSoundService extends Service {

    public class LocalBinder extends Binder {
        public BackgroundSoundService getService() {
            return BackgroundSoundService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private float volume;
    private boolean muted;

    @Override
    public void onCreate() {
        super.onCreate();
        volume = VolumeSettings.getSoundVolumeFraction(this);
        player = MediaPlayer.create(this, R.raw.background_music);
        if (player != null) {
            player.setLooping(true);
            applyVolume();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        resume();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unmute() {
        muted = false;
        applyVolume();
    }

    /**
     * volume is a fraction from 0 to 1.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float level = muted ? 0f : volume;
            player.setVolume(level, level);
        }
    }
}
