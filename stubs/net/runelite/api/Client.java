// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

/** The game state that the API reads, and the history of what was done to the game, in order. */
@Getter
@Setter
public class Client {
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final List<NPC> npcs = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    private final List<String> dialogOptions = new ArrayList<>();
    private final List<String> history = new ArrayList<>();
    private Player localPlayer;
    private WorldPoint destination;
    private int runEnergy;
    private boolean runEnabled;
    private boolean staminaBoosted;
    private int currentHealth;
    private boolean poisoned;
    private boolean insideHouse;
    private String dialogName;
    private String dialogText;
    private boolean enterInputOpen;

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    /** Records something done to the game. */
    public void act(String what) {
        history.add(what);
    }
}
