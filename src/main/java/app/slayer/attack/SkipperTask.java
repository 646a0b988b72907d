/*
 * Turns a pending task into a ready skip by clearing taskPending and setting skipReady.
 */
package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

/**
 * Integer.MAX_VALUE sorts it ahead of lower priorities, and since it is not blocking, later tasks
 * still run in the same tick.
 */
@TaskDesc(name = "Skipping Task", priority = Integer.MAX_VALUE)
public class SkipperTask extends Task {

    private final SquireSkipperPlugin plugin;

    @Inject
    public SkipperTask(SquireSkipperPlugin plugin) {
        this.plugin = plugin;
    }

    // a pending task is skipped: GetNewTask fetches a new one
    @Override
    public boolean run() {
        if (!plugin.getTaskPending()) {
            return false;
        }
        plugin.setTaskPending(false);
        plugin.setSkipReady(true);
        return true;
    }
}
