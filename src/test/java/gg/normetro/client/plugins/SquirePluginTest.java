/*
 * Checks the task loop with four tasks that append their names to a shared list: ordering by
 * priority, holding back by a blocking task, sleeping, forceStop and event registration. Each
 * tick() clears the list and posts one GameTick, so every assertion sees a single tick.
 */
package gg.normetro.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.ClientStart;

import org.junit.jupiter.api.Test;

class SquirePluginTest {

    /**
     * These are static because the injector creates the tasks, so tests steer them only through
     * these fields; they outlive a test, so the first test ends with both flags back at false.
     */
    private static final List<String> ran = new ArrayList<>();
    private static boolean holding;
    private static boolean sleeping;

    public static class LoopPlugin extends SquirePlugin {
        @Override
        protected Class<?>[] tasks() {
            // The classes are listed out of priority order, so the expected runs show the sort:
            // Low comes first here yet runs last.
            return new Class<?>[]{Low.class, Sleeper.class, High.class, Peer.class};
        }

        @Override
        protected void onStop() {
            ran.add("stopped");
        }
    }

    @TaskDesc(name = "low", register = true)
    public static class Low extends Task {
        @Override
        public boolean run() {
            ran.add("low");
            return true;
        }

        @Subscribe
        public void onChatMessage(ChatMessage event) {
            ran.add(event.getMessage());
        }
    }

    @TaskDesc(name = "sleeper", priority = 1)
    public static class Sleeper extends Task {
        @Override
        public boolean run() {
            ran.add("sleeper");
            if (sleeping) {
                sleeping = false;
                sleep(2);
            }
            return false;
        }
    }

    /**
     * High and Peer share priority 2; Peer still runs after a holding High, showing that only
     * lower priorities are held.
     */
    @TaskDesc(name = "high", priority = 2, blocking = true)
    public static class High extends Task {
        @Override
        public boolean run() {
            ran.add("high");
            return holding;
        }
    }

    @TaskDesc(name = "peer", priority = 2)
    public static class Peer extends Task {
        @Override
        public boolean run() {
            ran.add("peer");
            return true;
        }
    }

    private static List<String> tick(EventBus eventBus) {
        ran.clear();
        eventBus.post(new GameTick());
        return List.copyOf(ran);
    }

    @Test
    void tasksRunByPriorityABlockingTaskHoldsBackLowerOnesSleepPausesAndForceStopEnds() throws Exception {
        Injector injector = ClientStart.start(new Client(), LoopPlugin.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        List<String> all = List.of("high", "peer", "sleeper", "low");

        assertEquals(all, tick(eventBus));

        holding = true;
        assertEquals(List.of("high", "peer"), tick(eventBus));

        holding = false;
        sleeping = true;
        // Sleeper asks for two ticks; the rest of this tick still runs, the next two do nothing
        // and the fourth runs all four again.
        assertEquals(all, tick(eventBus));
        assertEquals(List.of(), tick(eventBus));
        assertEquals(List.of(), tick(eventBus));
        assertEquals(all, tick(eventBus));

        ran.clear();
        // forceStop records "stopped" through onStop, and the tick after it runs no task.
        injector.getInstance(LoopPlugin.class).forceStop();
        eventBus.post(new GameTick());
        assertEquals(List.of("stopped"), ran);
    }

    @Test
    void registeredTasksGetEventsUntilShutDown() throws Exception {
        Injector injector = ClientStart.start(new Client(), LoopPlugin.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        ran.clear();
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "before"));
        ClientStart.stop(injector, injector.getInstance(LoopPlugin.class));
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "after"));

        // "after" is missing because shutDown unregisters Low; "stopped" comes from the forceStop
        // that shutDown calls.
        assertEquals(List.of("before", "stopped"), ran);
    }
}
