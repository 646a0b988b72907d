package gg.normetro.slayer;

import com.google.inject.Provides;

import app.slayer.attack.AttackTarget;
import app.slayer.attack.AttackTask;
import app.slayer.attack.SkipperTask;
import app.slayer.attack.CheckingForTask;
import app.slayer.attack.DrinkAntiPoison;
import app.slayer.attack.DrinkStamina;
import app.slayer.attack.EatTask;
import app.slayer.attack.DialogTask;
import app.slayer.attack.HuntTaskHandler;
import app.slayer.attack.GetNewTask;
import app.slayer.attack.KillingBlow;
import app.slayer.attack.RestoreFromPool;
import app.slayer.attack.TraverseToTurael;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.slayer.overlay.SkipperOverlay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Extension
@PluginDescriptor(
        name = "Squire Turael Skipper",
        tags = {"slayer", "task", "hunting"},
        enabledByDefault = false
)
@SquireUtil
public class SquireSkipperPlugin extends SquirePlugin {

    @Getter
    private Instant started;

    @Getter
    @Setter
    private AttackTarget task;

    @Getter
    @Setter
    private int amount;

    @Getter
    private boolean active;

    @Getter
    @Setter
    private boolean skipReady;

    @Getter
    @Setter
    private boolean overlayShown;

    public void setActive(boolean newActive) {
        active = newActive;
    }

    public boolean checkModulo(int value) {
        return value % 10 == 9;

    }

    @Getter
    @Setter
    private int weaponId;

    @Getter
    @Setter
    private boolean taskPending;

    @Getter
    @Setter
    private int skips;

    // the slayer task streak
    @Getter
    @Setter
    private int points;

    // item ids worn at the start
    @Getter
    private List<Integer> gear;

    @Setter
    private boolean gearEquipped;

    @Setter
    private boolean needsTask;

    @Setter
    private boolean taskComplete;

    public boolean hasTask() {
        return task != null;
    }

    public boolean needsTask() {
        return needsTask;
    }

    public boolean isBusy() {
        Player local = Players.getLocal();
        return local.isMoving() || local.isAnimating();
    }

    // wields or wears the gear found in the inventory, once until setGearEquipped(false)
    public void equipGear(List<Integer> gear) {
        if (gearEquipped) {
            return;
        }
        for (int id : gear) {
            Item item = Inventory.getFirst(id);
            if (item != null) {
                item.interact("Wield", "Wear");
            }
        }
        gearEquipped = true;
    }

    private static final Logger log = LoggerFactory.getLogger(SquireSkipperPlugin.class);

    private static String[] lookupStrings;

    // The string table must be filled before the pattern below is compiled
    static {
        initStrings();
    }

    private static final Pattern SKIP_PATTERN = Pattern.compile(lookupStrings[5]);

    @Getter
    @Setter
    private int amountParam;

    @Inject
    @Getter
    private SquireSkipperConfig config;

    @Provides
    SquireSkipperConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireSkipperConfig.class);
    }

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SkipperOverlay skipperOverlay;

    public static String trimEnds(String s) {
        return trimEnds(s, 1);
    }

    public static String trimEnds(String s, int len) {
        return s.substring(0, s.length() - len);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                EatTask.class,
                CheckingForTask.class,
                GetNewTask.class,
                SkipperTask.class,
                AttackTask.class,
                KillingBlow.class,
                DrinkAntiPoison.class,
                DrinkStamina.class,
                TraverseToTurael.class,
                HuntTaskHandler.class,
                RestoreFromPool.class,
                DialogTask.class
        };
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getType() != ChatMessageType.SPAM && event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        String message = Text.removeTags(event.getMessage());
        if (message.contains(lookupStrings[0])) {
            setTaskPending(true);
            setTask(null);
            setAmount(0);
        }

        if (message.contains(lookupStrings[1])) {
            setTaskPending(true);
            setTask(null);
            setAmount(0);
            setSkips(getSkips()+1);
        }

        Matcher matcher = SKIP_PATTERN.matcher(message);
        if (matcher.find()) {
            AttackTarget lookup = AttackTarget.fromName(matcher.group(lookupStrings[2]));
            if (lookup == null) {
                setActive(true);
                setTaskPending(true);
                setTask(null);
                setAmount(0);
                return;
            }
            setActive(false);
            setAmount(Integer.parseInt(matcher.group(lookupStrings[3])));
            setTask(lookup);
        }
    }

    protected void onStart() {
        System.out.println(lookupStrings[4]);
        task = null;
        started = Instant.now();
        active = false;
        overlayManager.add(skipperOverlay);
        setSkips(0);
        setSkipReady(false);
        setOverlayShown(false);
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        setWeaponId(weapon == null ? -1 : weapon.getId());
        gear = Equipment.getAll().stream().map(Item::getId).collect(Collectors.toList());
        System.out.println(checkModulo(393));
    }

    protected void onStop() {
        setSkips(0);
        setSkipReady(false);
        overlayManager.remove(skipperOverlay);
    }

    private static void initStrings() {
        lookupStrings = new String[6];
        lookupStrings[0] = decodeBase64XOR("", "");
        lookupStrings[1] = decryptHashedKey("", "");
        lookupStrings[2] = decryptHashedKey("", "");
        lookupStrings[3] = decryptDES("", "");
        lookupStrings[4] = decodeBase64XOR("", "");
        lookupStrings[5] = decodeBase64XOR("", "");
    }
    private static String decryptHashedKey(String encryptedString, String keyString) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),
                    ""
            );

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(String encryptedString, String keyString) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeBase64XOR(String encryptedString, String keyString) {
        String b64Decoded = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        {
            StringBuilder result = new StringBuilder();

            char[] keyChars = keyString.toCharArray();
            char[] cs = b64Decoded.toCharArray();
            int len = cs.length, j = 0;
            for (int i = 0; i < len; i++) {
                char character = cs[i];
                result.append((char) (character ^ keyChars[j++ % keyChars.length]));
            }
            return String.valueOf(result);
        }
    }
}
