// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.game;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public final class Combat {
    private Combat() {
    }

    public static int getCurrentHealth() {
        return Static.getClient().getCurrentHealth();
    }

    public static boolean isPoisoned() {
        return Static.getClient().getPoisoned();
    }

    /** The nearest match that fights nobody else. */
    public static NPC getAttackableNPC(Predicate<NPC> filter) {
        return NPCs.getNearest(filter.and(npc -> npc.getInteracting() == null || npc.getInteracting() == Players.getLocal()));
    }
}
