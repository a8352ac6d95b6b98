package com.solvenix.smoqgames26.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.smoqgames.smoqgames26.R;

import com.solvenix.smoqgames26.music.BackgroundSoundService;

import java.time.Duration;

import app.cases.CaseRecord;
import app.cases.CaseRepository;
import packs.PackTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the launcher as Android would: the bound music service hands back its binder. */
public final class Home {
    private Home() {}

    /** The last launched activity's controller. */
    private static ActivityController<Main2Activity> screen;

    public static Main2Activity launch() {
        return launch(false);
    }

    /**
     * subscribed=true marks the player as a subscriber, from the tests only: no main code can set
     * the stand-in's flag, so the app itself always runs unpaid.
     */
    public static Main2Activity launch(boolean subscribed) {
        if (subscribed) {
            try {
                java.lang.reflect.Field flag = BMGame.GameKillerApp.class.getDeclaredField("subscribed");
                flag.setAccessible(true);
                flag.setBoolean(RuntimeEnvironment.getApplication(), true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        BackgroundSoundService service = Robolectric.setupService(BackgroundSoundService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundSoundService.class),
                service.onBind(new Intent()));
        screen = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity activity = screen.get();
        idle();
        return activity;
    }

    /**
     * The system rebuilds the activity, as on a rotation, then sends it to the background and
     * back; returns the new activity.
     */
    public static Main2Activity recreate() {
        screen.recreate();
        idle();
        screen.pause().stop();
        idle();
        screen.start().resume();
        idle();
        return screen.get();
    }

    /** Runs what the main looper has queued, animations and delays included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    public static void click(Main2Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle();
    }

    /** Taps a slot of the ring on the open card sheet; returns the sheet's view. */
    public static View tapSheetSlot(Main2Activity activity, int slot) {
        View sheet = PackTestSupport.dialog(activity);
        ((MyCircleView) sheet.findViewById(R.id.oval_buttons)).performSlotClick(slot);
        idle();
        return sheet;
    }

    /** Packs the player holds, counting each stack's copies. */
    public static int packs(Main2Activity activity) {
        int n = 0;
        for (CaseRecord r : new CaseRepository(activity, activity.getAppComponent().getRewards()).listCases()) n += r.count;
        return n;
    }

    public static String screen(Main2Activity activity) {
        return ViewTree.dump(activity.getWindow().getDecorView());
    }
}
