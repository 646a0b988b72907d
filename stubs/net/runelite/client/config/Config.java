// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.client.config;

/** A plug-in's settings: an interface whose default methods give the defaults. */
public interface Config {
}
