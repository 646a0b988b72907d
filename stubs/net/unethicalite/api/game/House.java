// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.game;

import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

public final class House {
    private House() {
    }

    public static boolean isInside() {
        return Static.getClient().getInsideHouse();
    }

    /** The pool restores run energy and cures poison. */
    public static boolean isPoolDrinkUseful() {
        return Movement.getRunEnergy() < 100 || Combat.isPoisoned();
    }

    public static boolean drinkFromPool() {
        Static.getClient().act("drink from pool");
        return true;
    }
}
