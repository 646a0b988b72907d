// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.api.entities.Players;

public final class Reachable {
    private Reachable() {
    }

    /** The stand-in's world has no walls: anything on the player's plane can be reached. */
    public static boolean isInteractable(Locatable locatable) {
        return Players.getLocal().getWorldLocation().distanceTo(locatable) != Integer.MAX_VALUE;
    }
}
