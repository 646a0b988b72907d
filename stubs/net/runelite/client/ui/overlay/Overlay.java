// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay {
    /** Draws the overlay; returns its size. */
    public abstract Dimension render(Graphics2D graphics);
}
