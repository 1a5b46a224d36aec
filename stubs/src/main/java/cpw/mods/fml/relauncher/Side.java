/* Stand-in for FML's Side, part of the stand-in game in stubs/. */
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
