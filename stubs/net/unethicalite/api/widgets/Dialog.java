// Stand-in for the game client (not the real client API): only what the plug-in and its start call.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

/** The open dialog: its speaker, its text (null when none is open) and its options. */
public final class Dialog {
    private Dialog() {
    }

    public static boolean isOpen() {
        return Static.getClient().getDialogText() != null;
    }

    public static String getName() {
        return Static.getClient().getDialogName();
    }

    public static String getText() {
        return Static.getClient().getDialogText();
    }

    public static boolean canContinue() {
        return isOpen() && Static.getClient().getDialogOptions().isEmpty();
    }

    public static void continueSpace() {
        Static.getClient().act("dialog: continue");
    }

    public static boolean hasOption(Predicate<String> filter) {
        return Static.getClient().getDialogOptions().stream().anyMatch(filter);
    }

    public static void chooseOption(Predicate<String> filter) {
        Static.getClient().getDialogOptions().stream().filter(filter).findFirst()
                .ifPresent(option -> Static.getClient().act("dialog: choose " + option));
    }

    public static void invokeDialog(DialogOption... options) {
        Static.getClient().act("dialog: " + Arrays.toString(options));
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().getEnterInputOpen();
    }

    public static void enterAmount(int amount) {
        Static.getClient().act("dialog: enter " + amount);
    }
}
