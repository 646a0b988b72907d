// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Item implements Interactable {
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public void useOn(NPC npc) {
        Static.getClient().act("use " + name + " on " + npc.getName());
    }
}
