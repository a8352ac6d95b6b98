/*
 * A MainActivity subclass that adds nothing, so it behaves exactly like MainActivity under a
 * second activity class.
 */
package com.solvenix.smoqgames26.app;

import app.core.MainActivity;

public class Main2Activity extends MainActivity {
}
