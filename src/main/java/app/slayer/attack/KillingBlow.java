package app.slayer.attack;

import com.google.inject.Inject;
import com.openosrs.client.game.NPCManager;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing Blow", blocking = true)
public class KillingBlow extends Task {

    private static String[] strings;
    private static int[] ints;

    private final SquireSkipperPlugin plugin;
    private final NPCManager npcManager;

    static {
        initIntTable();
        initStringTable();
    }

    public boolean run() {
        if (isNull(Players.getLocal().getInteracting())) {
            return ints[0] != 0;
        }
        if (isNotSame(plugin.getTask(), AttackTarget.LIZARDS)) {
            return ints[0] != 0;
        }

        final List<NPC> attackers = NPCs.getAll(npc -> isSame(npc.getInteracting(), Players.getLocal())
                && npc.hasAction(strings[0]) &&
                isAtMost(npc.getWorldLocation().distanceTo(Players.getLocal()), ints[4]));

        final Item finishingItem = Inventory.getFirst(ints[2]);
        if (!attackers.isEmpty()) {
            for (final NPC candidate : attackers) {
                int health;
                // finish off a nearly dead target by using the item on it
                if (isGreater(health = estimateHealth(candidate), ints[3]) && isAtMost(health, ints[1])) {
                    System.out.println(health);
                    if (isNotNull(finishingItem) && isSame(Players.getLocal().getInteracting(), candidate)) {
                        finishingItem.useOn(candidate);
                        sleep(ints[4]);
                        return ints[1] != 0;
                    }

                }
            }
        }

        return ints[0] != 0;
    }

    @Inject
    public KillingBlow(SquireSkipperPlugin plugin, NPCManager npcManager) {
        this.plugin = plugin;
        this.npcManager = npcManager;
    }

    private static void initStringTable() {
        strings = new String[ints[1]];
        strings[0] = xorDecode("",
                "");
    }

    private static boolean isGreater(int p0, int p1) {
        return p0 > p1;
    }

    private static void initIntTable() {
        (ints = new int[5])[0] = 0;
        ints[1] = " ".length();
        ints[2] = 6696;
        ints[3] = -" ".length();
        ints[4] = 4;
    }

    private int estimateHealth(NPC npc) {
        if (isNotNull(npc) && !isNull(npc.getName())) {
            final int healthScale = npc.getHealthScale();
            final int healthRatio = npc.getHealthRatio();
            final Integer value = this.npcManager.getHealth(npc.getId());
            if (!isNonNegative(healthRatio) || isNonPositive(healthScale)) {
                return ints[3];
            }
            return (int) (value * healthRatio / (float) healthScale + 0.5f);
        }
        return ints[3];
    }

    private static boolean isNull(Object p0) {
        return p0 == null;
    }

    private static boolean isLess(int p0, int p1) {
        return p0 < p1;
    }

    private static boolean isAtMost(int p0, int p1) {
        return p0 <= p1;
    }

    private static boolean isNotSame(Object p0, Object p1) {
        return p0 != p1;
    }

    private static boolean isNotNull(Object p0) {
        return p0 != null;
    }

    private static boolean isSame(Object p0, Object p1) {
        return p0 == p1;
    }

    private static boolean isNonPositive(int p0) {
        return p0 <= 0;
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
            if ("  ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNonNegative(int p0) {
        return p0 >= 0;
    }
}
