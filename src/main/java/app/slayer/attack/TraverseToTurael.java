package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Traversing to Turael", blocking = true)
public class TraverseToTurael extends Task {

    private static int[] ints;

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;

    static {
        initIntTable();
    }

    public boolean run() {
        if (plugin.getTaskPending()) {
            return ints[0] != 0;
        }
        if (!Movement.shouldWalk()) {
            return ints[0] != 0;
        }

        // walk to Turael when there is no task and he is not nearby
        if (isNull(plugin.getTask()) && isNull(NPCs.getNearest(ints[2]))) {
            Movement.walkTo(new WorldPoint(ints[3], ints[4], ints[0]));
            return ints[1] != 0;
        }

        return ints[0] != 0;
    }

    private static boolean isNull(Object p0) {
        return p0 == null;
    }

    @Inject
    public TraverseToTurael(SquireSkipperPlugin plugin, SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static void initIntTable() {
        (ints = new int[5])[0] = 0;
        ints[1] = " ".length();
        ints[2] = 401;
        ints[3] = 2930;
        ints[4] = 3536;
    }
}
