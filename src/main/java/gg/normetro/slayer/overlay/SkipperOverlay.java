/*
 * Draws four text lines of plug-in state (the task with its amount, skips, streak and run time)
 * and returns the box they fill.
 */
package gg.normetro.slayer.overlay;

import gg.normetro.slayer.SquireSkipperPlugin;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;

/** Shows the plug-in's state: its task, skips, streak and run time. */
public class SkipperOverlay extends Overlay {

    private final SquireSkipperPlugin plugin;

    @Inject
    public SkipperOverlay(SquireSkipperPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // getStarted must be set; hours are not wrapped, so 3725 seconds reads 1:02:05 and 25
        // hours reads 25:00:00.
        Duration runTime = Duration.between(plugin.getStarted(), Instant.now());
        List<String> lines = List.of(
                "Task: " + (plugin.getTask() == null ? "none" : plugin.getTask().getName() + " x" + plugin.getAmount()),
                "Skips: " + plugin.getSkips(),
                "Streak: " + plugin.getPoints(),
                String.format("Run time: %d:%02d:%02d", runTime.toHours(), runTime.toMinutesPart(), runTime.toSecondsPart()));
        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        for (int i = 0; i < lines.size(); i++) {
            // The baseline is the ascent plus one line height per row, so the first line's top
            // sits at y 0.
            graphics.drawString(lines.get(i), 0, metrics.getAscent() + i * metrics.getHeight());
            width = Math.max(width, metrics.stringWidth(lines.get(i)));
        }
        // A line height of 15, for example, gives a box 60 high.
        return new Dimension(width, lines.size() * metrics.getHeight());
    }
}
