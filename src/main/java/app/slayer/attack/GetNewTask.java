package app.slayer.attack;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Getting New Task")
public class GetNewTask extends Task {

    private static String[] strings;
    private static int[] ints;

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;

    static {
        initIntTable();
        initStringTable();
    }

    public boolean run() {
        if (plugin.checkModulo(plugin.getPoints())) {
            plugin.forceStop();
        }

        if (plugin.getTaskPending()) {
            return ints[0] != 0;

        } else if (Dialog.isOpen() &&
                (Dialog.getText().contains(strings[0])
                        || Dialog.getText().contains(strings[1]))) {
            plugin.setSkipReady(ints[0] != 0);
            Movement.setDestination(Players.getLocal().getWorldLocation());
            return ints[1] != 0;


        } else if (Dialog.isOpen() &&
                Dialog.getText().contains(strings[2])) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.NPC_CONTINUE,
                    DialogOption.CHAT_OPTION_ONE,
                    DialogOption.PLAYER_CONTINUE,
                    DialogOption.NPC_CONTINUE);
            return ints[1] != 0;


        } else if (isNotNull(plugin.getTask()) && !plugin.getSkipReady()) {
            return ints[0] != 0;


        } else {
            final NPC turael = NPCs.getNearest(ints[7]);
            if (isNotNull(turael)) {
                turael.interact(strings[3]);
                return ints[1] != 0;
            }
        }

        return ints[0] != 0;
    }

    @Inject
    public GetNewTask(SquireSkipperPlugin plugin, SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static void initStringTable() {
        strings = new String[ints[5]];
        strings[0] = decryptDes("",
                "");
        strings[1] = xorDecode("",
                "");
        strings[2] = decryptDesHashedKey("",
                "");
        strings[3] = xorDecode("",
                "");
    }

    private static boolean isLess(int p0, int p1) {
        return p0 < p1;
    }

    private static boolean isNotNull(Object p0) {
        return p0 != null;
    }

    private static void initIntTable() {
        (ints = new int[9])[0] = 0;
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = 6;
        ints[4] = "   ".length();
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 401;
        ints[8] = 8;
    }

    private static String decryptDes(String p0, String p1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception p2) {
            p2.printStackTrace();
            return null;
        }
    }

    private static String decryptDesHashedKey(String p0, String p1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception p2) {
            p2.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String p0, String p1) {
        p0 = new String(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = p1.toCharArray();
        int n = ints[0];
        for (int length = (p0 = p0).length(), i = ints[0]; isLess(i, length); ++i) {
            sb.append((char) (p0.charAt(i) ^ charArray[n % charArray.length]));
            ++n;
            "".length();
            if ("   ".length() == "     ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
