// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package com.openosrs.client.game;

import javax.inject.Singleton;

/** NPC stats: the client loads them from its game data, which this stand-in has none of. */
@Singleton
public class NPCManager {
    /** An NPC's full health; null when its stats are unknown, as for every NPC here. */
    public Integer getHealth(int npcId) {
        return null;
    }
}
