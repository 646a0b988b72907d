// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

/** The client, for the static API; the client's injector sets it. */
public final class Static {
    @Inject
    private static Client client;

    private Static() {
    }

    public static Client getClient() {
        return client;
    }
}
