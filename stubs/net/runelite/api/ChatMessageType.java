// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api;

public enum ChatMessageType {
    GAMEMESSAGE,
    SPAM,
    PUBLICCHAT
}
