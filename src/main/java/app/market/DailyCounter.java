/*
 * Counts events per calendar day in SharedPreferences. Each day gets its own key, made from "dday"
 * and the number of days since 1 January 2000, so a new day starts at zero without any reset.
 * increment adds one to today's key, and isLimitReached compares today's count with a fixed
 * threshold.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DailyCounter {
    private Context context;

    public DailyCounter(Context context) {
        this.context = context;
    }

    /**
     * Returns the whole days between now and the parsed start date, truncated by TimeUnit.convert.
     * If parsing fails, it uses a random value below 10000 instead.
     */
    private int daysSince2000() {
        Date today = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Date firstDate;
        int diff;


        try {
            firstDate = sdf.parse("01 01 2000");
        long diffInMillies = today.getTime() - firstDate.getTime();
        diff = (int) TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
        }catch (ParseException e){
            Log.i("warn","parse error");
            diff = new Random().nextInt(10_000);
        }

        if(diff < 1){
            diff = Math.abs(diff);
        }

        return diff;
    }

    private int getTodayCount(){
        int daysSince2000 = daysSince2000();
        SharedPreferences preferences = prefs();
        int forToday = preferences.getInt("dday" + daysSince2000,0);
        return forToday;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mcl_file", Context.MODE_PRIVATE);
    }

    /**
     * Today's count is read and then written back plus one. commit writes synchronously before
     * returning.
     */
    public void increment() {
        int daysSince2000 = daysSince2000();
        SharedPreferences pref = prefs();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("dday" + daysSince2000,getTodayCount() + 1);
        editor.commit();
    }

    public boolean isLimitReached() {
        // The threshold is 13000 / 24, about 541.67. The limit counts as reached once today's
        // count is 542 or more.
        return  getTodayCount() > 13_000f / 24f;
    }
}
