// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public final class NPCs {
    private NPCs() {
    }

    public static List<NPC> getAll(Predicate<NPC> filter) {
        return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
    }

    /** The one nearest to the local player. */
    public static NPC getNearest(Predicate<NPC> filter) {
        return getAll(filter).stream()
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public static NPC getNearest(int id) {
        return getNearest(npc -> npc.getId() == id);
    }
}
