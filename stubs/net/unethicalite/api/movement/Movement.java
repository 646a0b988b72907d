// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Movement {
    private Movement() {
    }

    /** No walk is under way: no destination, or the player stands on it. */
    public static boolean shouldWalk() {
        WorldPoint destination = Static.getClient().getDestination();
        return destination == null || destination.equals(Players.getLocal().getWorldLocation());
    }

    public static void walkTo(WorldPoint destination) {
        setDestination(destination);
    }

    public static void setDestination(WorldPoint destination) {
        Static.getClient().setDestination(destination);
        Static.getClient().act("walk to " + destination);
    }

    public static int getRunEnergy() {
        return Static.getClient().getRunEnergy();
    }

    public static boolean isRunEnabled() {
        return Static.getClient().getRunEnabled();
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.setRunEnabled(!client.getRunEnabled());
        client.act("toggle run");
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().getStaminaBoosted();
    }
}
