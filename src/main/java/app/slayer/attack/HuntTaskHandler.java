/*
 * Gets a new task from the configured task master and stops the plugin once the assigned task
 * matches the configured hunt task name. run does nothing unless config.huntTask() is on. It first
 * stops on a matching current task. Then, if the plugin needs a task, it walks to the task
 * master's location or, once close, interacts with the nearest NPC offering a decrypted action.
 * onChatMessage reads game and spam messages to mark the task complete and needing replacement,
 * and to stop when a message names the hunt task. Both paths share matchesHuntTask and the
 * plugin's task flags.
 */
package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Getting Hunting Task", priority = 10, register = true, blocking = true)
public class HuntTaskHandler extends Task {
    /**
     * Decrypted strings used as chat phrases, NPC actions, name separators and log lines, indexed
     * through intConsts; a slot holds null if its decryption threw.
     */
    private static String[] strConsts;
    private final SquireSkipperPlugin plugin;
    /**
     * Indices, the string table size, the cipher mode and the DES key length; entries 1, 3 and 4
     * are 1, 2 and 3, and entry 3 is also Cipher.DECRYPT_MODE.
     */
    private static int[] intConsts;
    private final SquireSkipperConfig config;

    static {
        // Must run before initStrings, which reads intConsts for the array size, every slot index,
        // the cipher mode and the DES key length.
        initInts();
        initStrings();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Inject
    public HuntTaskHandler(SquireSkipperConfig config, SquireSkipperPlugin plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * Hashes the second argument and cuts the digest to intConsts[8] bytes for the DES key, then
     * decrypts the Base64-decoded first argument; on any exception it prints the trace and returns
     * null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2
                    .getBytes(StandardCharsets.UTF_8)), intConsts[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConsts[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static void initInts() {
        intConsts = new int[9];
        intConsts[0] = (0x74 ^ 0x6a) & ~(0x81 ^ 0x9f);
        intConsts[1] = " ".length();
        intConsts[2] = 0x9d ^ 0xaa ^ (0x80 ^ 0xb3);
        intConsts[3] = "  ".length();
        intConsts[4] = "   ".length();
        intConsts[5] = 0xd ^ 8;
        intConsts[6] = 0x8d ^ 0x8b;
        intConsts[7] = 0x24 ^ 0x6e ^ (0x56 ^ 0x1b);
        intConsts[8] = 157 + 149 - 303 + 164 ^ 126 + 85 - 53 + 17;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    /**
     * Same hash-then-decrypt steps as decryptDes but keeps the whole digest as the key; failures
     * print the trace and return null.
     */
    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2
                    .getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConsts[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The configured hunt task name may hold several names; any of them matching counts.
    public boolean matchesHuntTask(String text) {
        final String huntTaskName = config.huntTaskName();
        // The name is split only when it contains the slot 4 string; otherwise just the whole
        // trimmed name is tested below.
        if (huntTaskName.contains(strConsts[intConsts[4]])) {
            // String.split treats the slot 2 string as a regular expression; each part is trimmed
            // and lower-cased, and the first part found in the lower-cased text returns true.
            for (final String name : huntTaskName.split(strConsts[intConsts[2]])) {
                if (text.toLowerCase().contains(name.trim().toLowerCase())) return intConsts[1] != 0;
            }
        }
        // Also the fallback when no part matched, so a name with separators is finally tested as
        // one whole string.
        return text.toLowerCase().contains(huntTaskName.trim().toLowerCase());
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Override
    public boolean run() {
        if (!config.huntTask()) return intConsts[0] != 0;
        // Checked before hasTask so that a task already assigned and matching the hunt name stops
        // the plugin at once.
        if (isNotNull(plugin.getTask()) && matchesHuntTask(plugin.getTask().getName())) {
            Log.info(strConsts[intConsts[0]]);
            plugin.forceStop();
            return intConsts[1] != 0;
        }
        // A task in hand that does not match, or no need for one, leaves nothing to do here.
        if (plugin.hasTask()) return intConsts[0] != 0;
        if (!plugin.needsTask()) return intConsts[0] != 0;
        final TaskMaster taskMaster = config.taskMaster();
        // Near the task master, that is closer than intConsts[2], the task looks for an NPC;
        // farther away it walks.
        if (isLessThan(taskMaster.getLocation().distanceTo(Players.getLocal()), intConsts[2])) {
            // Picks the nearest NPC offering the slot 7 action; if there is none, a message is
            // logged and the idle flag returned.
            final NPC nearest = NPCs.getNearest(npc -> npc.hasAction(strConsts[intConsts[7]]));
            if (isNull(nearest)) {
                Log.info(strConsts[intConsts[1]]);
                return intConsts[0] != 0;
            }
            // Interacts with the slot 3 action, then calls sleep with intConsts[3], which is 2,
            // before reporting that it acted.
            nearest.interact(strConsts[intConsts[3]]);
            sleep(intConsts[3]);
            return intConsts[1] != 0;
        }
        // A walk is issued only when Movement.shouldWalk allows it, but run reports that it acted
        // either way.
        if (Movement.shouldWalk()) {
            Movement.walkTo(taskMaster.getLocation());
        }
        return intConsts[1] != 0;
    }

    private static void initStrings() {
        // intConsts[8] sets the array size; slots 0 and 4 come from decodeXor, slot 2 from DES and
        // the rest from decryptCipher.
        strConsts = new String[intConsts[8]];
        strConsts[intConsts[0]] = decodeXor("", "");
        strConsts[intConsts[1]] = decryptCipher("", "");
        strConsts[intConsts[3]] = decryptCipher("", "");
        strConsts[intConsts[4]] = decodeXor("", "");
        strConsts[intConsts[2]] = decryptDes("", "");
        strConsts[intConsts[5]] = decryptCipher("", "");
        strConsts[intConsts[6]] = decryptCipher("", "");
        strConsts[intConsts[7]] = decryptCipher("", "");
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        final ChatMessageType type = chatMessage.getType();
        // Only game and spam messages are handled; every other type returns at once.
        if (isNotSame(type, ChatMessageType.GAMEMESSAGE) && isNotSame(type, ChatMessageType.SPAM)) return;
        // Tags are stripped so markup inside the message does not stop the contains checks below
        // from matching.
        final String message = Text.removeTags(chatMessage.getMessage());
        Log.info(message);
        // The slot 5 phrase marks the task complete and sets needsTask, which lets a later run
        // fetch a new task.
        if (message.contains(strConsts[intConsts[5]])) {
            plugin.setTaskComplete(intConsts[1] != 0);
            plugin.setNeedsTask(intConsts[1] != 0);
        }
        // Applies the same hunt-name match as run to the chat text, so an assignment announced in
        // chat also stops the plugin.
        if (config.huntTask() && matchesHuntTask(message)) {
            Log.info(strConsts[intConsts[6]]);
            plugin.forceStop();
        }
    }

    // Base64-decodes the first argument, then XORs it with the repeating characters of the second.
    private static String decodeXor(String base64, final String s) {
        base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = intConsts[0];
        final char[] charArray2 = base64.toCharArray();
        // Key positions cycle with a period equal to the key length, so with a 3-character key the
        // decoded characters 1 and 4 use the same key character.
        for (int length = charArray2.length, i = intConsts[0]; isLessThan(i, length); ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n++ % charArray.length]));
            "".length();
            if ("  ".length() > (0x9b ^ 0x9f)) return null;
        }
        // Nothing here catches errors, so invalid Base64 in the first step throws
        // IllegalArgumentException to the static initializer.
        return String.valueOf(sb);
    }
}
