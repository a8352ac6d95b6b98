/*
 * Backs the stadium page. It creates the StadiumFragment and answers its callbacks from the
 * tracker's match preferences. getPitch builds the PitchStyle from those preferences, and colour
 * setters and picker results are written back to them. Each show-picker call creates a fresh
 * picker controller, attaches a listener that stores the chosen value, and pushes it onto the
 * activity. The controller pops itself once a pick is made.
 */
package com.solvenix.smoqgames26.match;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class StadiumPresenter implements TabPage, StadiumFragment.StadiumCallback {
    private MainActivity activity;

    /**
     * The preferences object is taken from the tracker once, in the constructor, and every getter
     * and setter here goes through it.
     */
    MatchPreferences squad;

    public StadiumPresenter(MainActivity activity) {
        this.activity = activity;
        this.squad = activity.getAppComponent().getTracker().getMsManager();
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }

    @Override
    public boolean isAnimated() {
        return PageDefaults.isAnimated(this);
    }

    @Override
    public boolean isSticky() {
        return PageDefaults.isSticky(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return StadiumFragment.newInstance(this);
    }

    @Override
    public PitchStyle getPitch() {
        return squad.createMatchConfig();
    }

    private void onTifoPicked(Integer tifoId) {
        squad.setTifOption(tifoId);
    }

    private void onBallPicked(Integer ballId) {
        squad.setBallStyle(ballId);
    }

    private void onGrassPicked(Integer grassIndex) {
        squad.setGrassPattern(grassIndex);
    }

    @Override
    public void setPrimaryColor(int value) {
        squad.setLineColor(value);
    }

    @Override
    public void setSecondaryColor(int value) {
        squad.setGrassColor(value);
    }

    @Override
    public void setTertiaryColor(int value) {
        squad.setFieldColor(value);
    }

    @Override
    public void showTifoPicker() {
        // A new controller is made on every call. The grid still reopens at its old scroll
        // position, because the controller keeps that state in a static field.
        TifoPickerController tifoPickerController = new TifoPickerController(activity);
        tifoPickerController.setListener(tifoId -> onTifoPicked(tifoId));
        activity.pushFragmentVariant(tifoPickerController);
    }

    @Override
    public void showBallPicker() {
        BallPickerController ballPickerController = new BallPickerController(activity);
        ballPickerController.setListener(ballId -> onBallPicked(ballId));
        activity.pushFragmentVariant(ballPickerController);
    }

    @Override
    public void showGrassPicker() {
        GrassPickerController grassPickerController = new GrassPickerController(activity);
        // The value received is the tapped grid position, which is stored as the grass pattern.
        grassPickerController.setListener(grassId -> onGrassPicked(grassId));
        activity.pushFragmentVariant(grassPickerController);
    }

    @Override
    public boolean isVisibleOnHome() {
        return PageDefaults.isVisibleOnHome(this);
    }
}
