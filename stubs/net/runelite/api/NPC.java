// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor implements Interactable {
    private final int id;
    private final List<String> actions;
    private boolean dead;
    private int healthRatio = -1;
    private int healthScale = -1;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions) {
        super(name, worldLocation);
        this.id = id;
        this.actions = Arrays.asList(actions);
    }

    public boolean isDead() {
        return dead;
    }
}
