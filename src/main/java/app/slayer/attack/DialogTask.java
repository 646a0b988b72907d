/*
 * Advances an open in-game dialog each time the framework runs this blocking, priority-10 task.
 * With no dialog open it returns the idle flag from intConsts[0]. When the dialog text contains
 * either of two decrypted phrases, it logs a matching line and presses continue. When an
 * amount-input box is open instead, it enters a fixed number. Any step that acts returns true,
 * because intConsts[1] is 1. The static block must fill intConsts before strConsts, since the
 * string table's size, slots and cipher mode all come from the int table.
 */
package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Fix Boss Task Thing",
        priority = 10,
        blocking = true
)
public class DialogTask extends Task {
    /**
     * Small integers used as array indices, the string table size, the cipher mode and the DES key
     * length; initInts fills it before anything else reads it.
     */
    private static int[] intConsts;
    /**
     * Decrypted text for dialog matching and log lines, indexed through intConsts; a slot holds
     * null if its decryption threw.
     */
    private static String[] strConsts;

    static {
        // Must run before initStrings, which sizes its array with intConsts[5] and whose decrypt
        // helpers pass intConsts[2] as the cipher mode.
        initInts();
        initStrings();
    }

    /**
     * Hashes the second argument into a key, Base64-decodes the first argument, decrypts it and
     * returns the UTF-8 text; any exception is printed and null is returned.
     */
    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2
                    .getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(intConsts[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptCipher but with DES, whose key must be 8 bytes, so the digest is cut
     * with Arrays.copyOf to the length held in intConsts[6].
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2
                    .getBytes(StandardCharsets.UTF_8)), intConsts[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConsts[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        intConsts = new int[7];
        intConsts[0] = (87 + 93 - 41 + 103 ^ 145 + 42 - 107 + 80) & (0x2b ^ 0x6c ^ (0x4a ^ 0x5f) ^ -" ".length());
        // Entries 1 to 3 are the string lengths 1, 2 and 3; entry 2 doubles as the decrypt mode.
        intConsts[1] = " ".length();
        intConsts[2] = "  ".length();
        intConsts[3] = "   ".length();
        intConsts[4] = 0xc0 ^ 0xbe ^ (0xc ^ 0x76);
        intConsts[5] = 0x2d ^ 0x43 ^ (0x13 ^ 0x78);
        intConsts[6] = 148 + 12 - 124 + 115 ^ 135 + 90 - 212 + 146;
    }

    @Override
    public boolean run() {
        if (!Dialog.isOpen()) return intConsts[0] != 0;
        // The text checks come before the input check, so a dialog whose text matches is continued
        // rather than answered with an amount.
        if (Dialog.getText().contains(strConsts[intConsts[0]])) {
            Log.info(strConsts[intConsts[1]]);
            Dialog.continueSpace();
            return intConsts[1] != 0;
        }
        if (Dialog.getText().contains(strConsts[intConsts[2]])) {
            Log.info(strConsts[intConsts[3]]);
            Dialog.continueSpace();
            return intConsts[1] != 0;
        }
        // Reached only when neither phrase matched; the amount entered is intConsts[5], the same
        // number that sizes strConsts.
        if (Dialog.isEnterInputOpen()) {
            Log.info(strConsts[intConsts[4]]);
            Dialog.enterAmount(intConsts[5]);
            return intConsts[1] != 0;
        }
        return intConsts[0] != 0;
    }

    /**
     * Fills the slots named by intConsts[0] to intConsts[4]: the first phrase and its log line,
     * the second phrase and its log line, then the input-box log line, matching the reads in run.
     */
    private static void initStrings() {
        strConsts = new String[intConsts[5]];
        strConsts[intConsts[0]] = decryptCipher("", "");
        strConsts[intConsts[1]] = decryptDes("", "");
        strConsts[intConsts[2]] = decryptDes("", "");
        strConsts[intConsts[3]] = decryptCipher("", "");
        strConsts[intConsts[4]] = decryptCipher("", "");
    }

    /**
     * Empty constructor annotated for Guice so the framework can create the task.
     */
    @Inject
    public DialogTask() {
    }
}
