/*
 * Runs a plug-in's work as a list of tasks driven by game ticks. startUp builds each class from
 * tasks() through the injector, sorts them highest priority first and puts those marked register
 * on the event bus; onGameTick runs them in that order and shutDown takes them off again. Sleep
 * requests skip whole ticks, and forceStop halts the loop even between two tasks of one tick.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/** A plug-in whose work is a list of tasks, run by priority on every game tick. */
public abstract class SquirePlugin extends Plugin {

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    private List<Task> taskList = new ArrayList<>();

    private boolean running;

    private int sleepTicks;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    protected void startUp() {
        // Stream sorting is stable, so tasks of equal priority keep their order in tasks().
        taskList = Arrays.stream(tasks())
                .map(type -> (Task) injector.getInstance(type))
                .sorted(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed())
                .collect(Collectors.toList());
        taskList.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
        sleepTicks = 0;
        running = true;
        onStart();
    }

    @Override
    protected void shutDown() {
        forceStop();
        taskList.stream().filter(task -> desc(task).register()).forEach(eventBus::unregister);
    }

    public void forceStop() {
        running = false;
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (!running) {
            return;
        }
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        // A blocking task that acts raises this bar; only strictly lower priorities end the tick,
        // so equal ones still run.
        int heldBelow = Integer.MIN_VALUE;
        for (Task task : taskList) {
            TaskDesc desc = desc(task);
            if (!running || desc.priority() < heldBelow) {
                return;
            }
            if (task.run() && desc.blocking()) {
                heldBelow = desc.priority();
            }
            // The largest request wins; sleep(2) skips the next two ticks.
            sleepTicks = Math.max(sleepTicks, task.takeSleepTicks());
        }
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
