/* Stand-in for FML's EventPriority, part of the stand-in game in stubs/. Handlers run in this order. */
package cpw.mods.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
