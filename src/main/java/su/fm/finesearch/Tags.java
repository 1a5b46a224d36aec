/*
 * Holds the version string that the mod annotation reports; never instantiated.
 */
package su.fm.finesearch;

public class Tags {

    public static final String VERSION = "1.0.1";

    private Tags() {}
}
