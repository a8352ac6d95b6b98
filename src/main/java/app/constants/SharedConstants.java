/*
 * Holds one app-wide Separator built from a single space.
 */
package app.constants;

import java.io.Serializable;

import app.text.Separator;

public abstract class SharedConstants implements Serializable {

    public static final Separator SEPARATOR = new Separator(" ");

}
