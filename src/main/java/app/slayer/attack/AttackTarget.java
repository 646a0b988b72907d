package app.slayer.attack;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.items.Equipment;

/** A slayer task that the plug-in fights: the task's name, its monster, where they are and what is worn for them. */
@Getter
@RequiredArgsConstructor
public enum AttackTarget {
    /**
     * The area is x, y, width, height and plane, so MINOTAURS spans x 1860 to 1884 and y 5205 to
     * 5224.
     */
    MINOTAURS("Minotaurs", "Minotaur", new WorldArea(1860, 5205, 25, 20, 0), List.of()),
    LIZARDS("Lizards", "Lizard", new WorldArea(3400, 3030, 25, 25, 0), List.of());

    private final String name;
    private final String npcName;
    private final WorldArea area;
    private final List<Integer> itemIds;

    /** The target of a task name as a chat message gives it, in any case; null when the plug-in has none. */
    public static AttackTarget fromName(String name) {
        // Only name is compared, not npcName; a null argument matches nothing and gives null.
        return Arrays.stream(values()).filter(target -> target.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** All the items for this target are worn. */
    public boolean isPrepared() {
        // Each id needs its own worn item; an empty list passes at once.
        return itemIds.stream().allMatch(id -> Equipment.getFirst(item -> item.getId() == id) != null);
    }
}
