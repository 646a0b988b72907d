/*
 * Eats food when health drops to a configured level. Each run checks the inventory for the
 * configured food id and compares current health with config.eatHP(). If both allow it, the run
 * interacts with the first food item using the decrypted action name. The static block fills
 * intConsts before strConsts because the string table's size, its one slot and the cipher mode all
 * come from it.
 */
package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Eating",
        blocking = true
)
public class EatTask extends Task {
    /**
     * Holds 1, 0 and 2: the string table size, the single string's slot (also the source of the
     * false result), and the decrypt mode.
     */
    private static int[] intConsts;
    private static String[] strConsts;

    static {
        initInts();
        initStrings();
    }

    /**
     * Supplies the food item id and the health level at or below which the task eats.
     */
    private final SquireSkipperConfig config;

    @Inject
    public EatTask(SquireSkipperConfig config) {
        this.config = config;
    }

    private static void initStrings() {
        strConsts = new String[intConsts[0]];
        strConsts[intConsts[1]] = decryptBlowfish("", "");
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static void initInts() {
        intConsts = new int[3];
        intConsts[0] = " ".length();
        // 1 ^ -1 is -2, and 1 & -2 is 0, so this entry is 0.
        intConsts[1] = " ".length() & (" ".length() ^ -" ".length());
        intConsts[2] = "  ".length();
    }

    @Override
    public boolean run() {
        // Without food in the inventory the task returns false (intConsts[1] is 0) and does
        // nothing.
        if (!Inventory.contains(config.foodID())) return intConsts[1] != 0;
        // Eats only when health is at or below eatHP: with eatHP 20, health 21 skips and health 20
        // eats.
        if (isGreater(Combat.getCurrentHealth(), config.eatHP()))
            return intConsts[1] != 0;
        // Acts on the first matching food item and returns true, since intConsts[0] is 1, to
        // report that the task acted.
        Inventory.getFirst(config.foodID()).interact(strConsts[intConsts[1]]);
        return intConsts[0] != 0;
    }

    // Key is the digest of the second argument; the first is the Base64 cipher text.
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2
                    .getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE; on any exception the stack trace is printed and null
            // left in the string slot.
            instance.init(intConsts[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
