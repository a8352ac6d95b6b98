/*
 * Stores two volume levels, effects and sound, as integers in the default SharedPreferences with
 * 50 when unset, and gives them as fractions by dividing by 100. Setting the sound level also
 * pushes the new fraction to MainActivity at once, while the effects level is only stored.
 */
package app.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.MainActivity;

public abstract class VolumeSettings {
   public static int getEffectsVolume(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("effects_volume", 50);
   }

   public static float getEffectsVolumeFraction(Context context) {
      // A stored 75 gives 0.75; nothing clamps the value, so numbers outside 0 to 100 pass
      // straight through.
      return (float)getEffectsVolume(context) / 100.0F;
   }

   public static int getSoundVolume(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("sound_volume", 50);
   }

   public static float getSoundVolumeFraction(Context context) {
      return (float)getSoundVolume(context) / 100.0F;
   }

   public static void setEffectsVolume(Context context, int value) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      editor.putInt("effects_volume", value);
      // apply writes to disk in the background, but the in-memory preferences change at once, so
      // an immediate read sees the new value.
      editor.apply();
   }

   public static void setSoundVolume(MainActivity activity, int value) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      editor.putInt("sound_volume", value);
      editor.apply();
      activity.setSoundVolume((float)value / 100.0F);
   }
}
