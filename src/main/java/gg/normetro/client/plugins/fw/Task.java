package gg.normetro.client.plugins.fw;

/** One step of a plug-in's work, run on every game tick. */
public abstract class Task {

    private int sleepTicks;

    /** @return true when the task acted this tick */
    public abstract boolean run();

    /** Pauses the task loop for that many game ticks. */
    protected void sleep(int ticks) {
        // A second call before the loop takes it replaces the first rather than adding to it.
        sleepTicks = ticks;
    }

    /** The ticks asked for by {@link #sleep(int)} since the last call, which clears them. */
    public int takeSleepTicks() {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }
}
