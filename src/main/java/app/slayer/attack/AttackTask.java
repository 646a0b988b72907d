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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Attacking")
public class AttackTask extends Task {

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;

    private static int[] constants;
    private static String[] strings;

    @Inject
    public AttackTask(SquireSkipperPlugin plugin, SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (Players.getLocal().getInteracting() != null) {
            return constants[0] != 0;
        }
        if (this.plugin.getTask() == AttackTarget.MINOTAURS) {
            if (Dialog.isOpen() != (constants[0] != 0)
                    && Dialog.getName().contains(strings[constants[0]]) != (constants[0] != 0)
                    && Dialog.canContinue() != (constants[0] != 0)) {
                System.out.println(strings[constants[1]]);
                Dialog.continueSpace();
                return constants[1] != 0;
            }
            if (Dialog.hasOption(val -> val.contains(strings[constants[20]])) != (constants[0] != 0)) {
                Dialog.chooseOption(option -> option.contains(strings[constants[19]]));
                return constants[1] != 0;
            }
            if (Dialog.hasOption(val -> val.contains(strings[constants[18]])) != (constants[0] != 0)) {
                Dialog.chooseOption(option -> option.contains(strings[constants[17]]));
                return constants[1] != 0;
            }
            if (Dialog.hasOption(val -> val.contains(strings[constants[5]])) != (constants[0] != 0)) {
                Dialog.chooseOption(option -> option.contains(strings[constants[16]]));
                return constants[1] != 0;
            }
        }
        if (Inventory.contains(strings[constants[2]]) != (constants[0] != 0)) {
            Inventory.getFirst(strings[constants[2]]).interact(strings[constants[4]]);
            return constants[1] != 0;
        }
        if (this.plugin.isBusy() != (constants[0] != 0)) {
            return constants[0] != 0;
        }
        if (Movement.shouldWalk() == (constants[0] != 0)) {
            return constants[0] != 0;
        }
        final AttackTarget attackTarget = this.plugin.getTask();
        if (attackTarget == null) {
            return constants[0] != 0;
        }
        if (Movement.getRunEnergy() >= constants[5]
                && Movement.isRunEnabled() == (constants[0] != 0)) {
            Movement.toggleRun();
            return constants[1] != 0;
        }
        if (attackTarget.isPrepared() == (constants[0] != 0)) {
            attackTarget.getItemIds().forEach(itemId -> {
                if (Inventory.contains(itemId) != (constants[0] != 0)) {
                    final Item item = Inventory.getFirst(itemId);
                    if (item.hasAction(strings[constants[12]]) != (constants[0] != 0)
                            || item.hasAction(strings[constants[13]]) != (constants[0] != 0)) {
                        item.interact(strings[constants[14]], strings[constants[15]]);
                    }
                }
            });
            return constants[1] != 0;
        }
        final NPC npc = Combat.getAttackableNPC(i ->
                ((i.getName().toLowerCase().contains(attackTarget.getNpcName().toLowerCase()) != (constants[0] != 0)) && i.isDead() == (constants[0] != 0))
        );
        if (npc == null && isPlayerInArea(attackTarget) != (constants[0] != 0)) {
            Log.info(strings[constants[6]]);
            return constants[0] != 0;
        }
        if (npc == null && isPlayerInArea(attackTarget) == (constants[0] != 0)) {
            Log.info(strings[constants[7]]);
            if (Movement.shouldWalk() != (constants[0] != 0)) {
                Movement.walkTo(attackTarget.getArea().getCenter());
            }
            return constants[1] != 0;
        }
        if (Players.getLocal().getWorldLocation().distanceTo(attackTarget.getArea().getCenter()) < constants[8]
                && (npc == null || Reachable.isInteractable(npc) != (constants[0] != 0))) {
            this.plugin.equipGear(this.plugin.getGear());
            final Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
            final Item weaponInInventory = Inventory.getFirst(plugin.getWeaponId());
            if ((weapon == null || weapon.getId() != plugin.getWeaponId()) && weaponInInventory != null) {
                System.out.println(plugin.getWeaponId());
                weaponInInventory.interact(strings[constants[10]]);
                this.plugin.setGearEquipped(constants[0] != 0);
                return constants[1] != 0;
            }
            if (npc == null) {
                return constants[0] != 0;
            }
            npc.interact(strings[constants[11]]);
            return constants[1] != 0;
        }

        Log.info(strings[constants[9]]);
        if (Movement.shouldWalk() != (constants[0] != 0)) {
            Movement.walkTo(attackTarget.getArea().getCenter());
        }
        return constants[1] != 0;
    }

    public boolean isPlayerInArea(AttackTarget attackTarget) {
        return attackTarget.getArea().contains(Players.getLocal());
    }

    private static void initConstants() {
        AttackTask.constants = new int[22];
        AttackTask.constants[0] = (0xba ^ 0xbe) & ~(0x61 ^ 0x65);
        AttackTask.constants[1] = " ".length();
        AttackTask.constants[2] = "  ".length();
        AttackTask.constants[3] = "   ".length();
        AttackTask.constants[4] = 0x3a ^ 0x5a ^ (0xfd ^ 0x99);
        AttackTask.constants[5] = 0xa0 ^ 0xaf;
        AttackTask.constants[6] = 0x2d ^ 0x28;
        AttackTask.constants[7] = 0xc ^ 0xa;
        AttackTask.constants[8] = 63 + 42 - 59 + 142 ^ 29 + 130 - 133 + 139;
        AttackTask.constants[9] = 0x60 ^ 0x39 ^ (0xdb ^ 0x85);
        AttackTask.constants[10] = 151 + 103 - 86 + 3 ^ 107 + 92 - 158 + 122;
        AttackTask.constants[11] = 0x7d ^ 0x3c ^ (0xd8 ^ 0x90);
        AttackTask.constants[12] = 0x6f ^ 0x65;
        AttackTask.constants[13] = 0x22 ^ 0x78 ^ (0xc2 ^ 0x93);
        AttackTask.constants[14] = 0x77 ^ 0x7b;
        AttackTask.constants[15] = 0x49 ^ 0x44;
        AttackTask.constants[16] = 0x27 ^ 0x29;
        AttackTask.constants[17] = 0x33 ^ 0x23;
        AttackTask.constants[18] = 0xb4 ^ 0xa5;
        AttackTask.constants[19] = 0x75 ^ 0x67;
        AttackTask.constants[20] = 0x6a ^ 0x79;
        AttackTask.constants[21] = 112 + 53 - 77 + 70 ^ 82 + 113 - 60 + 3;
    }

    // The DES key is the first bytes of the key's digest.
    private static String decryptDes(final String encryptedString, final String decryptionKey) {
        try {
            final SecretKeySpec originalKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), AttackTask.constants[0xc ^ 0x6]), "DES");
            final Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(AttackTask.constants["  ".length()], originalKey);
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = desCipher.doFinal(encryptedBytes);
            final String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String encryptedString, final String decryptionKey) {
        try {
            final SecretKeySpec originalKey = new SecretKeySpec(MessageDigest.getInstance("").digest(decryptionKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(AttackTask.constants["  ".length()], originalKey);
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            final String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decryptXor(String encryptedString, final String decryptionKey) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decryptedStringBuilder = new StringBuilder();
        int offset = AttackTask.constants[0x3c ^ 0x3c];
        final char[] charArray;
        final int length = (charArray = encryptedString.toCharArray()).length;
        int j = AttackTask.constants[0x24 ^ 0x24];
        while (isLessThan(j, length)) {
            final char c = charArray[j];
            decryptedStringBuilder.append((char) (c ^ decryptionKey.toCharArray()[offset % decryptionKey.toCharArray().length]));
            "".length();
            ++offset;
            ++j;
            "".length();
            if ("  ".length() < ((0x63 ^ 0x6b ^ (0xfe ^ 0xa5)) & (0xbd ^ 0xc5 ^ (0x75 ^ 0x5e) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(decryptedStringBuilder);
    }

    private static void initStrings() {
        AttackTask.strings = new String[AttackTask.constants[21]];
        AttackTask.strings[AttackTask.constants[0]] = decryptDes("", "");
        AttackTask.strings[AttackTask.constants[1]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[2]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[3]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[4]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[6]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[7]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[9]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[10]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[11]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[12]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[13]] = decryptDes("", "");
        AttackTask.strings[AttackTask.constants[14]] = decryptDes("", "");
        AttackTask.strings[AttackTask.constants[15]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[16]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[5]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[17]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[18]] = decryptCipher("", "");
        AttackTask.strings[AttackTask.constants[19]] = decryptXor("", "");
        AttackTask.strings[AttackTask.constants[20]] = decryptDes("", "");
    }

    private static boolean isSameObject(final Object firstObject, final Object secondObject) {
        return firstObject == secondObject;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean isNotNull(final Object object) {
        return object != null;
    }

    private static boolean isNotEqual(final int firstNumber, final int secondNumber) {
        return firstNumber != secondNumber;
    }

    private static boolean isLessThan(final int firstNumber, final int secondNumber) {
        return firstNumber < secondNumber;
    }

    private static boolean isGreaterOrEqual(final int firstNumber, final int secondNumber) {
        return firstNumber >= secondNumber;
    }
    static {
        initConstants();
        initStrings();
    }
}
