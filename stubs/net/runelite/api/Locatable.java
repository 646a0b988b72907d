// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
    WorldPoint getWorldLocation();
}
