/*
 * Holds two fixed integer constants, named as layout and drawable identifiers.
 */
package app.resource;

public final class ResourceIds {
    public static final int layoutId = 2130837546;
    public static final int drawableId = 2130837690;
}
