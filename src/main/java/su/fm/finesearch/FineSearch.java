package su.fm.finesearch;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import su.fm.finesearch.client.ClientSide;

/*
 * Client-side utility that keeps a history of the queries typed into search fields and offers
 * them in a drop-down under the field.
 */
@Mod(
    modid = FineSearch.MODID,
    name = "FineSearch",
    version = Tags.VERSION,
    acceptableRemoteVersions = "*",
    acceptedMinecraftVersions = "[1.7.10]")
public class FineSearch {

    public static final String MODID = "finesearch";
    public static final Logger LOG = LogManager.getLogger("FineSearch");

    /**
     * Runs on both sides. ClientSide is only called inside the client check, so a dedicated server
     * never initialises it.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Nothing to do on a dedicated server: there are no screens there.
        if (event.getSide().isClient()) {
            // The settings and the history both go into a "finesearch" folder inside the mod
            // configuration directory.
            ClientSide.init(event.getModConfigurationDirectory());
        }
    }
}
