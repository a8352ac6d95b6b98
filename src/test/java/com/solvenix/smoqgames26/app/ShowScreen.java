package com.solvenix.smoqgames26.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Start" the app: mvn -q test -Dtest=ShowScreen prints the launcher's view tree. */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {
    @Test
    public void show() {
        System.out.print(Home.screen(Home.launch()));
    }
}
