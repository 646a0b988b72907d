// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

/** Something with menu actions; an interaction is recorded on the client. */
public interface Interactable {
    String getName();

    List<String> getActions();

    default boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(getActions()::contains);
    }

    default void interact(String... names) {
        Static.getClient().act("interact " + getName() + ": " + String.join("/", names));
    }
}
