package app.slayer.attack;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

/** A slayer master and the tile where he gives tasks. */
@Getter
@RequiredArgsConstructor
public enum TaskMaster {
    /**
     * The tests expect the plug-in to walk to this exact tile.
     */
    TURAEL(new WorldPoint(2930, 3536, 0));

    private final WorldPoint location;
}
