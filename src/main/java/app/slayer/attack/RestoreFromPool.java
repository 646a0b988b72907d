package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;
import net.unethicalite.api.game.House;

@TaskDesc(name = "Restoring from pool", priority = Integer.MAX_VALUE, blocking = true)
public class RestoreFromPool extends Task {

    private static int[] ints;

    private final Client client;

    static {
        initIntTable();
    }

    public boolean run() {
        if (!House.isInside()) {
            return ints[0] != 0;
        }

        if (!House.isPoolDrinkUseful()) {
            return ints[0] != 0;
        }

        return House.drinkFromPool();
    }

    @Inject
    public RestoreFromPool(Client client) {
        this.client = client;
    }

    private static void initIntTable() {
        (ints = new int[1])[0] = 0;
    }

}
