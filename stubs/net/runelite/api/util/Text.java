// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.runelite.api.util;

public final class Text {
    private Text() {
    }

    /** The message without its markup tags, such as colours. */
    public static String removeTags(String text) {
        return text.replaceAll("<[^>]*>", "");
    }
}
