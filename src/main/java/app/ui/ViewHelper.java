/*
 * Gathers helpers for the game's screens. Static methods turn second counts into plural resource
 * strings and numbers into locale-grouped text, show and hide progress on buttons, and walk view
 * trees to drop drawables. Instance methods use the wrapped activity to load asset images by
 * folder and id, look up strings by resource name, and read screen width, density and network
 * state. Most image getters first ask canShowImages and return null or a fallback image when it
 * says no.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;

import app.core.MainActivity;

public class ViewHelper {

	/**
	 * Source of assets, resources, system services and the application object for every instance
	 * method.
	 */
	private final Activity activity;
	/**
	 * Kept so getStringResourceId can resolve names within this app's own package.
	 */
	private final String packageName;

	public ViewHelper(Activity activity) {
		this.activity = activity;
		packageName = activity.getPackageName();
	}

	/**
	 * Picks the largest unit the value strictly exceeds and truncates. For example, 90000 gives 1
	 * day, while exactly 86400 gives 24 hours and exactly 60 gives 60 seconds.
	 */
	public static String formatSecondsRemaining(long seconds, Resources resources) {
		if (seconds > 60 * 60 * 24) {
			int val = (int) (seconds / (60 * 60 * 24));
			return resources.getQuantityString(R.plurals.days_remaining, val, val);
		} else if (seconds > 60 * 60) {
			int val = (int) (seconds / (60 * 60));
			return resources.getQuantityString(R.plurals.hours_remaining, val, val);
		} else if (seconds > 60) {
			int val = (int) (seconds / (60));
			return resources.getQuantityString(R.plurals.minutes_remaining, val, val);
		} else {
			// Zero and negative values also land here and are passed to the plural lookup
			// unchanged.
			int val = (int) (seconds);
			return resources.getQuantityString(R.plurals.seconds_remaining, val, val);
		}
	}

	/**
	 * Thresholds are inclusive and at most two units are shown, the second left out when it is
	 * zero. For example, 90061 gives days=1 and hours=25%24=1, and the minutes and seconds are
	 * dropped. 3600 gives hours alone.
	 */
	public static String formatDuration(int seconds, Resources resources) {
		if (seconds >= 24 * 60 * 60) {
			int days = seconds / (60 * 60 * 24);
			// Hours left after the whole days, taken modulo 24.
			int hoursRemaing = (seconds / (60 * 60)) % 24;
			if (hoursRemaing > 0) {
				return resources.getQuantityString(R.plurals.days, days, days) + " " + resources.getQuantityString(R.plurals.hours, hoursRemaing, hoursRemaing);
			} else {
				return resources.getQuantityString(R.plurals.days, days, days);
			}
		} else if (seconds >= 60 * 60) {
			int hours = seconds / (60 * 60);
			int minutesRemaing = (seconds / 60) % 60;
			if (minutesRemaing > 0) {
				return resources.getQuantityString(R.plurals.hours, hours, hours) + " " + resources.getQuantityString(R.plurals.minutes, minutesRemaing, minutesRemaing);
			} else {
				return resources.getQuantityString(R.plurals.hours, hours, hours);
			}
		} else if (seconds >= 60) {
			int minutes = seconds / 60;
			int secondsRemaining = seconds % 60;
			if (secondsRemaining > 0) {
				return resources.getQuantityString(R.plurals.minutes, minutes, minutes) + " " + resources.getQuantityString(R.plurals.seconds, secondsRemaining, secondsRemaining);
			} else {
				return resources.getQuantityString(R.plurals.minutes, minutes, minutes);
			}
		} else {
			return resources.getQuantityString(R.plurals.seconds, seconds, seconds);
		}
	}


    /**
     * Does nothing when no view in the activity has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null)
            hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Activity activity, View view) {

        InputMethodManager mgr = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 passes no extra hide options.
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

	/**
	 * Removal only works when the same listener instance that was added is passed.
	 */
	public static void removeLayoutListener(View topRoot, ViewTreeObserver.OnGlobalLayoutListener listener) {
		ViewTreeObserver obs = topRoot.getViewTreeObserver();
		obs.removeOnGlobalLayoutListener(listener);
	}

	/**
	 * Each id must resolve to a view under the group. A missing id ends in a NullPointerException.
	 */
	public static void setBackgroundResourceForIds(ViewGroup view, int drawableResId, int... ids) {
		for (int id : ids) {
			View viewById = view.findViewById(id);
			viewById.setBackgroundResource(drawableResId);
		}
	}

	public static void setGridColumns(FragmentActivity f, GridView gv) {
		setGridColumnsWithExtra(f, gv, false);
	}

	public static void setGridColumnsWithExtra(FragmentActivity f, GridView gv, boolean extra) {
		// Builds a short-lived helper only to reach the width-based column count. For example,
		// 600dp gives 4 columns, or 5 with extra set.
		ViewHelper viewHelper = new ViewHelper(f);
		int columns = viewHelper.getGridColumnCount();
		gv.setNumColumns(columns + (extra ? 1 : 0));
	}

	public static void showOkButtonProgress(ViewGroup v) {
		TextView tv = (TextView) v.findViewById(R.id.ok_button_text);
		ImageView progressBar = (ImageView) v.findViewById(R.id.progress_bar);

		// Acts only on groups that hold both children. The group is disabled so it cannot be
		// pressed again while busy, and hideOkButtonProgress undoes this.
		if (tv != null && progressBar != null) { // if ok button
			v.setEnabled(false);
			tv.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			startProgressAnimation(progressBar);
		}
	}

	/**
	 * All three ids must be present in the group.
	 */
	public static void showOutsideButtonProgress(ViewGroup v) {
		View buttonOK = v.findViewById(R.id.ok_button);
		View buttonCancel = v.findViewById(R.id.cancel_button);
		ImageView progressBar = (ImageView) v.findViewById(R.id.progress_bar_outside);

		buttonOK.setVisibility(View.GONE);
		buttonCancel.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		startProgressAnimation(progressBar);
	}

	public static void startProgressAnimation(ImageView progressBar) {
		// The image must hold an AnimationDrawable. Any other drawable type throws
		// ClassCastException, and a null drawable only logs a warning.
		AnimationDrawable drawable = (AnimationDrawable) progressBar.getDrawable();
		if (drawable != null) {
			drawable.start();
		} else {
			Log.w("smok", "drawable empty");
		}
	}

	/**
	 * Releases this view's drawables, then each child's, then detaches the children. The detach
	 * comes after the loop so child indexes stay valid during the walk.
	 */
	public static void recycleViewTree(View v) {
		if (v == null)
			return;
		releaseViewResources(v);
		// AdapterView children belong to its adapter, and removeAllViews on an AdapterView throws
		// UnsupportedOperationException, so those are skipped.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				recycleViewTree(((ViewGroup) v).getChildAt(i));
			((ViewGroup) v).removeAllViews();
		}
	}

	/**
	 * When the global animator scale is anything but 1, sets the scale for this process back to 1.
	 */
	public static void resetAnimatorDurationScale(Context appContext) {
		// Defaults to 0 when the setting is absent, which also counts as not 1.
		float durationScale = Settings.Global.getFloat(appContext.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
		if (durationScale != 1.0f) {
			try {
				Class valueAnimatorClass = Class.forName("android.animation.ValueAnimator");
				Method setDurationScaleMethod = valueAnimatorClass.getMethod("setDurationScale", float.class);
				// The method is static, so the receiver is null. Any failure is swallowed and
				// leaves the scale as it was.
				setDurationScaleMethod.invoke(null, 1f);
			} catch (Throwable e) {
				//nothing to do
			}
		}
	}

	/**
	 * Same walk as recycleViewTree, but the children stay attached so the tree can still be shown.
	 */
	public static void releaseViewTree(View v) {
		if (v == null)
			return;
		releaseViewResources(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				releaseViewTree(((ViewGroup) v).getChildAt(i));
		}
	}

	public static void releaseViewResources(View v) {
		if (v == null)
			return;
		// The callback is cleared before the background is removed so the drawable no longer
		// refers back to this view.
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);
		if (v.getBackground() != null)
			v.setBackground(null);
		if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			if (iv.getDrawable() != null) {
				iv.setImageDrawable(null);
			}
		}
	}

	public static void hideOkButtonProgress(ViewGroup f) {
		TextView tv = (TextView) f.findViewById(R.id.ok_button_text);
		ImageView progressBar = (ImageView) f.findViewById(R.id.progress_bar);

		if (tv != null && progressBar != null) {
			f.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
		}

	}

	public static String formatCoins(long coins) {
		// Uses the default locale's grouping, for example 1234567 gives "1,234,567 Coins" in US
		// English.
		return NumberFormat.getIntegerInstance().format(coins) + " Coins";
	}

	public static String formatLong(long number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	public static String formatInt(int number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	public static String formatCount(long number) {
		return NumberFormat.getIntegerInstance().format(number);
	}

	public static int getColor(Resources resources, int resourceId) {
		// A null theme resolves the color without theme attributes.
		return ResourcesCompat.getColor(resources, resourceId, null);
	}

	/**
	 * Goes through the stream loader, so a missing asset gives null instead of an exception.
	 */
	private Bitmap loadBitmap(String path) {
		return loadBitmapFromStream(path);
	}

	/**
	 * The path is relative to the assets root and must include its extension. A missing file
	 * throws a RuntimeException that wraps the IOException.
	 */
	public Bitmap loadAssetBitmap(String path) {
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(path);

			return BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	public Bitmap loadBitmapInFolder(String folderName, String path) {
		// For example, ("flags", "12") opens "flags/12.png".
		return loadAssetBitmap(folderName + "/" + path + ".png");
	}

	/**
	 * Same path rule as loadBitmapInFolder, but a missing file gives null.
	 */
	public Bitmap loadBitmapOrNull(String folderName, String path) {
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(folderName + "/" + path + ".png");
			return BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			return null;
		}
	}

	public Drawable getFlagDrawable(int flagId) {
		// Opens "flags/<id>.png" and throws when that file is absent.
		return loadAssetDrawable("flags", flagId + "");
	}


	public Drawable loadAssetDrawable(String folderName, String path) {
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(folderName + "/" + path + ".png");
			return Drawable.createFromStream(inputStream, null);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Drawable getLeagueDrawable(int leagueId) {
		if (!canShowImages()) {
			return null;
		}
		// No extension is added here: loadDrawable opens the path exactly as built.
		return loadDrawable("leagues/" + leagueId);
	}

	public Drawable getPlayerDrawable(int w, int playerId, CardType cardType, boolean goalkeeper) {
		// The silhouette depends on the goalkeeper flag and is the fallback both when images are
		// not allowed and when the player asset cannot be opened.
		Drawable silhouette = ((OpenPackApplication) activity.getApplication()).getGameData().getPlayerIcon(activity, goalkeeper);
		if (!canShowImages()) {
			return silhouette;
		}
		Drawable loadDrawable = loadDrawable("players/" + playerId);
		if (loadDrawable != null) {
			return loadDrawable;
		} else {
			return silhouette;
		}
	}

	public Drawable getTotwDrawable(int w, int totwDrawableId, CardType cardType) {
		// -1 stands for no image.
		if (totwDrawableId == -1) {
			return null;
		}
		if (canShowImages()) {
			return loadDrawable("totw/" + totwDrawableId);
		} else {
			return null;
		}
	}

	public boolean canShowImages() {
		// On MainActivity the result follows its subscription state. Every other activity allows
		// images.
		if (activity instanceof MainActivity) {
			return ((MainActivity) activity).isSubscribed();
		} else {
			return true;
		}
	}

	public int getGridColumnCount() {
		int screenWidthDp = activity.getResources().getConfiguration().screenWidthDp;
		// For example, 499dp gives 3, 500dp gives 4 and 800dp gives 5.
		if (screenWidthDp < 500) {
			return 3;
		} else if (screenWidthDp < 800) {
			return 4;
		} else {
			return 5;
		}
	}

	public String getStringOrThrow(String text) {
		int id = getStringResourceId(text);
		// getIdentifier returns 0 when no string of that name exists.
		if (id == 0) {
			throw new RuntimeException("Brak string dla [" + text + "]");
		} else {
			return activity.getString(id);
		}
	}

	public String getStringOrEmpty(String text) {
		int id = getStringResourceId(text);
		if (id == 0) {
			return "";
		} else {
			return activity.getString(id);
		}
	}

	public int getStringResourceId(String text) {
		// Looks the name up under the "string" type of this app's package.
		return activity.getResources().getIdentifier(text, "string", packageName);
	}

	/**
	 * The app-wide enabled flag kept by the application.
	 */
	public boolean isEnabled() {
		return ((OpenPackApplication) activity.getApplication()).getEnabled();
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network counts as not connected.
		return netInfo != null && netInfo.isConnected();
	}

/**
 * Divides by the passed context's density, for example 300 px at density 2 gives 150 dp.
 */
public float pxToDp(Context context, float px) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    float dp = px / (displayMetrics.density);
    return dp;
}

/**
 * The cast truncates, for example 3dp at density 1.5 gives 4.5, which becomes 4.
 */
public int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp,
            activity.getResources().getDisplayMetrics());
}




    // Decodes the asset behind an empty leading stream
    public Bitmap loadBitmapFromStream(String path) {
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream;
        try {
            // The path is opened as given, with no extension added. An IOException yields null.
            inputStream = assetManager.open(path);
            byte[] firstBuffer = new byte[] {};
            ByteArrayInputStream inputStream1 = new ByteArrayInputStream(firstBuffer);

            // The stream reads the empty array first and then the asset, so the decoder sees
            // exactly the asset's bytes.
            SequenceInputStream sequenceInputStream = new SequenceInputStream(inputStream1,
                    inputStream);
            return BitmapFactory.decodeStream(sequenceInputStream);
        } catch (IOException e) {
            return null;
        }

    }


	/**
	 * Drawable counterpart of loadBitmapFromStream, with the same path rule and null on a missing
	 * file.
	 */
	public Drawable loadDrawableFromStream(String path) {
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(path);
			byte[] firstBuffer = new byte[]{};
			ByteArrayInputStream inputStream1 = new ByteArrayInputStream(firstBuffer);

			SequenceInputStream sequenceInputStream = new SequenceInputStream(inputStream1,
					inputStream);
			return Drawable.createFromStream(sequenceInputStream, null);
		} catch (IOException e) {
			return null;
		}

	}

	public Drawable getDrawableById(int id) {
		// Takes a compiled resource id and resolves it with the activity's theme.
		return ContextCompat.getDrawable(activity, id);
	}

	public Drawable loadDrawable(String path) {
		return loadDrawableFromStream(path);
	}

	public Drawable getDefaultHerbDrawable() {
		// Unlike getHerbDrawable, this does not check canShowImages.
		return loadDrawable("herb/" + 0);
	}

	/**
	 * Throws when the name has no string resource.
	 */
	public String getString(String textResourceId) {
		return getStringOrThrow(textResourceId);
	}

	public String getPositionName(String position) {
		if (position != null) {
			try {
				// For example, "GK" looks up "pos_gk". When the name is unknown, the raw position
				// is logged and returned instead.
				return getStringOrThrow("pos_" + position.toLowerCase());
			} catch (Exception e) {
				Log.e("smok", "Position: " + position);
				return position;
			}
		} else {
			return null;
		}
	}

	public Drawable getManagerDrawable(int managerId) {
		// Not gated by canShowImages.
		return loadDrawable("managers/" + managerId);
	}

	public Bitmap loadBitmapResource(int id) {
		return BitmapFactory.decodeResource(activity.getResources(), id);
	}


	public Bitmap getPlayerBitmap(int w, int playerId, CardType cardType, boolean goalkeeper) {
		if (!canShowImages()) {
			// Images not allowed gives "players/0.png" whatever the goalkeeper flag. That call
			// throws if the file is absent.
			return loadAssetBitmap("players/0.png");
		}
		Bitmap bitmap = loadBitmap("players/" + playerId);
		if (bitmap != null) {
			return bitmap;
		} else {
			// A missing player asset falls back to 0.png for goalkeepers and 0b.png for everyone
			// else.
			if (goalkeeper) {
				return loadAssetBitmap("players/0.png");
			} else {
				return loadAssetBitmap("players/0b.png");
			}
		}
	}

	public Drawable getHerbDrawable(int nationalityId) {
		if (!canShowImages()) {
			return null;
		}
		return loadDrawable("herb/" + nationalityId);
	}

	public Bitmap getHerbBitmap(int nationalityId) {
		if (!canShowImages()) {
			// Loads through the stream loader, so a missing asset also gives null.
			return null;
		}
		return loadBitmap("herb/" + nationalityId);
	}

	public Drawable getHerbOrFlagDrawable(int nationalityId) {
		// The sign chooses the kind: for example, 7 loads "herb/7" and -7 loads "flags/7.png".
		// Zero counts as a herb.
		if (nationalityId >= 0) {
			return getHerbDrawable(nationalityId);
		} else {
			return getFlagDrawable(-nationalityId);
		}
	}

	public Drawable getFlagOrHerbDrawable(boolean flag, int imageId) {
		return flag ? getFlagDrawable(imageId) : getHerbDrawable(imageId);
	}

	public Drawable getBigFlagDrawable(int countryId) {
		// Opens "flagsbig/<id>.png" without the canShowImages check and throws when that file is
		// absent.
		return loadAssetDrawable("flagsbig", countryId + "");
	}
}
