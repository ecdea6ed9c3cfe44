/*
 * Stand-in for ZBar's Android library (net.sourceforge.zbar), which no registry serves and whose
 * native code cannot run on the JVM: only the configuration keys the app sets.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
