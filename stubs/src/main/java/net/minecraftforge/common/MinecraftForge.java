/* Stand-in for Forge's MinecraftForge, part of the stand-in game in stubs/: it only holds Forge's bus. */
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
