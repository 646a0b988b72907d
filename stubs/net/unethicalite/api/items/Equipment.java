// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/** What the local player wears. */
public final class Equipment {
    private Equipment() {
    }

    public static Item fromSlot(EquipmentInventorySlot slot) {
        return Static.getClient().getEquipment().get(slot);
    }

    public static List<Item> getAll() {
        return new ArrayList<>(Static.getClient().getEquipment().values());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll().stream().filter(filter).findFirst().orElse(null);
    }
}
