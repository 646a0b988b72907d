// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Setter
public class Player extends Actor {
    private boolean moving;
    private boolean animating;

    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isAnimating() {
        return animating;
    }
}
