/*
 * Plays raw sound resources through MediaPlayer and scales their volume by the stored volume
 * preferences. Each instance keeps its started players in a list guarded by the instance lock. A
 * completion listener releases and removes each finished player, while pauseAll, resumeAll and
 * releaseAll act on whatever is still listed. The static fade helpers step one player's volume
 * every 100 ms from a Handler, taking the ceiling from the sound volume setting.
 */
package app.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {
   /**
    * Players started by this instance and not yet finished; every access holds the instance lock,
    * including the removal in the completion listener.
    */
   private List players = new ArrayList();
   private Context context;

   /**
    * Raises the volume linearly from near zero to the sound volume fraction, one step per 100 ms.
    * The Handler binds to the calling thread's Looper, so the caller needs one, such as the main
    * thread. Any error from setVolume ends the fade silently.
    */
   public static void fadeIn(final Context context, final MediaPlayer player, final int duration) {
      final float maxVolume = VolumeSettings.getSoundVolumeFraction(context);
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
         private float seconds = 0.0F;
         private float volume = 0.0F;

         public void run() {
            this.seconds += 100.0F;
            // With duration 1000 and a 50 setting, the ten ticks set 0.05, 0.10 and so on up to
            // 0.5; the first tick already adds 100, so zero is never set.
            this.volume = maxVolume * this.seconds / duration;

            try {
               player.setVolume(this.volume, this.volume);
               // Reposting the same runnable keeps its counters across ticks until the elapsed
               // time reaches duration.
               if (this.seconds < duration) {
                  handler.postDelayed(this, 100L);
               }

            } catch (Exception e) {
            }
         }
      }, 100L);
   }

   /**
    * Lowers the volume linearly from the sound volume fraction to zero in 100 ms steps, then
    * pauses. With duration 500 the five ticks set 0.8, 0.6, 0.4, 0.2 and 0 of the maximum, and the
    * fifth tick pauses.
    */
   public static void fadeOut(final Context context, final MediaPlayer player, final int duration) {
      final float maxVolume = VolumeSettings.getSoundVolumeFraction(context);
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
         private float seconds;
         private float volume;

         {
            // Starting at the full duration makes the first tick already one step below the
            // maximum.
            this.seconds = (float)duration;
            this.volume = 0.0F;
         }

         public void run() {
            this.seconds -= 100.0F;
            this.volume = maxVolume * this.seconds / duration;

            try {
               player.setVolume(this.volume, this.volume);
               if (this.seconds > 0.0F) {
                  handler.postDelayed(this, 100L);
               } else {
                  // Pausing keeps the player prepared, so a later start can resume it.
                  player.pause();
                  Log.i("BackgroundSoundService", "pause fadeOut");
               }

            } catch (Exception e) {
            }
         }
      }, 100L);
   }

   /**
    * The new instance is not kept, so the caller can't pause or release this player; it plays once
    * at the effects volume.
    */
   public static void playSound(Context context, int resId) {
      SoundPlayer soundPlayer = new SoundPlayer(context);
      soundPlayer.play(resId, true);
   }

   public SoundPlayer(Context context) {
      this.context = context;
   }

   public void pauseAll() {
      synchronized(this) {
         for (MediaPlayer player : (List<MediaPlayer>)this.players) {
            try {
               player.pause();
            } catch (Exception e) {
            }
         }
      }
   }

   public MediaPlayer play(int resId, boolean effect) {
      return this.playWithVolume(resId, false, 1.0F, effect);
   }

   public MediaPlayer playWithVolume(int resId, boolean looping, float volumeScale, boolean effect) {
      return this.playFull(resId, looping, volumeScale, effect, 0);
   }

   /**
    * Returns null when MediaPlayer.create fails, and nothing is listed then. Volume is the effects
    * or sound fraction times volumeScale: a 50 effects setting with scale 0.4 gives 0.2 on both
    * channels. A looping player gets no completion callback, so it stays listed until releaseAll.
    */
   public MediaPlayer playFull(int resId, boolean looping, float volumeScale, boolean effect, int startMs) {
      MediaPlayer player;
      if ((player = MediaPlayer.create(this.context, resId)) == null) {
         return null;
      } else {
         if (startMs > 0) {
            player.seekTo(startMs);
         }

         player.setLooping(looping);
         Context context = this.context;
         float volume = (effect ? VolumeSettings.getEffectsVolumeFraction(context) : VolumeSettings.getSoundVolumeFraction(context)) * volumeScale;
         player.setVolume(volume, volume);
         player.start();
         // Locked because the completion listener and the bulk methods touch the same list.
         synchronized(this) {
            this.players.add(player);
         }

         player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer finished) {
               synchronized(SoundPlayer.this) {
                  // Release and removal share one lock hold, so the bulk methods can't reach a
                  // released player through the list.
                  finished.release();
                  SoundPlayer.this.players.remove(finished);
               }
            }
         });
         return player;
      }
   }

   public MediaPlayer playFrom(int resId, boolean effect, int startMs) {
      return this.playFull(resId, false, 1.0F, effect, startMs);
   }

   /**
    * Starts the resource on repeat at the full setting volume; such a player stops only when
    * paused or released.
    */
   public void playLooping(int resId, boolean effect, boolean unused) {
      this.playWithVolume(resId, true, 1.0F, effect);
   }

   /**
    * Releases every listed player, looping ones included, and empties the list so later plays
    * start from an empty set.
    */
   public void releaseAll() {
      synchronized(this) {
         for (MediaPlayer player : (List<MediaPlayer>)this.players) {
            player.release();
         }

         this.players.clear();
      }
   }

   /**
    * Each start is wrapped on its own, so a player that throws doesn't stop the rest from
    * starting.
    */
   public void resumeAll() {
      synchronized(this) {
         for (MediaPlayer player : (List<MediaPlayer>)this.players) {
            try {
               player.start();
            } catch (Exception e) {
            }
         }
      }
   }
}
