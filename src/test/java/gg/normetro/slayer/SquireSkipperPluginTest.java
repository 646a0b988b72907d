/*
 * Runs the skipper plug-in against a Client whose state each test sets, posting GameTick and
 * ChatMessage events on its bus. Results are read either from the client's history of actions, one
 * tick at a time because tick() clears it first, or from the plug-in's fields. Each test starts
 * with the player on Turael's tile and a weapon worn, so tests that need walking move the player
 * away and those that need bare hands clear the equipment.
 */
package gg.normetro.slayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.slayer.attack.AttackTarget;
import app.slayer.attack.TaskMaster;

import com.google.inject.Injector;

import gg.normetro.slayer.overlay.SkipperOverlay;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.ClientStart;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The plug-in's jobs, loaded as the client loads it. CheckingForTask runs first and stops at a hidden string while
 * there is no task and no skip is ready, so the tests of later tasks set a task or skipReady.
 */
class SquireSkipperPluginTest {

    private static final WorldPoint TURAEL_TILE = TaskMaster.TURAEL.getLocation();
    /**
     * This tile is 36 tiles from Turael's tile along the longer axis, and from here the tests
     * expect a walk to him.
     */
    private static final WorldPoint AWAY = new WorldPoint(2900, 3500, 0);
    /**
     * It is worn before the plug-in loads, so it is what getWeaponId and getGear record.
     */
    private static final int WEAPON = 1277;

    /**
     * JUnit makes a new instance per test, so each test gets a fresh client and player.
     */
    private final Client client = new Client();
    private final Player player = new Player("Player", TURAEL_TILE);
    private Injector injector;
    private SquireSkipperPlugin plugin;
    private EventBus eventBus;
    private ConfigManager configManager;

    @BeforeEach
    void start() throws Exception {
        client.setLocalPlayer(player);
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(WEAPON, "Bronze sword", "Wield"));
        load();
    }

    /**
     * Kept apart from start() so a test can stop the plug-in, change the equipment and load it
     * again.
     */
    private void load() throws Exception {
        injector = ClientStart.start(client, SquireSkipperPlugin.class);
        plugin = injector.getInstance(SquireSkipperPlugin.class);
        eventBus = injector.getInstance(EventBus.class);
        configManager = injector.getInstance(ConfigManager.class);
    }

    private List<String> tick() {
        client.getHistory().clear();
        eventBus.post(new GameTick());
        return List.copyOf(client.getHistory());
    }

    private void set(String key, Object value) {
        configManager.setConfiguration("squireskipper", key, value);
    }

    /**
     * Matches by prefix, since an interaction is recorded as "interact ", the name, ": " and the
     * chosen action names.
     */
    private static boolean did(List<String> history, String start) {
        return history.stream().anyMatch(done -> done.startsWith(start));
    }

    @Test
    void startRecordsWeaponAndGearAndShowsTheOverlayStopResetsAndEndsTheTicks() throws Exception {
        OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
        assertTrue(overlayManager.getOverlays().get(0) instanceof SkipperOverlay);
        assertEquals(WEAPON, plugin.getWeaponId());
        assertEquals(List.of(WEAPON), plugin.getGear());

        plugin.setSkips(3);
        // Stopping also clears counters: skips set to 3 read 0 afterwards, and skipReady is false.
        ClientStart.stop(injector, plugin);
        assertTrue(overlayManager.getOverlays().isEmpty());
        assertEquals(0, plugin.getSkips());
        assertFalse(plugin.getSkipReady());

        // With skipReady set and the player away, the loop would walk, as the walk test shows, so
        // an empty tick means it has stopped.
        plugin.setSkipReady(true);
        player.setWorldLocation(AWAY);
        assertEquals(List.of(), tick());
    }

    @Test
    void onlyGameAndSpamMessagesAreRead() {
        eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "hello"));
        assertFalse(plugin.getTaskPending());

        // The tagged text names no task; both types still set taskPending and clear the task,
        // which is set to LIZARDS first so the null comes from the message.
        for (ChatMessageType type : List.of(ChatMessageType.GAMEMESSAGE, ChatMessageType.SPAM)) {
            plugin.setTaskPending(false);
            plugin.setTask(AttackTarget.LIZARDS);
            eventBus.post(new ChatMessage(type, "<col=ff0000>hello</col>"));
            assertTrue(plugin.getTaskPending());
            assertNull(plugin.getTask());
        }
    }

    @Test
    void checkingForTaskStoresTheStreakAndChecksTheGemWhenNothingIsWorn() {
        client.getEquipment().clear();
        // The value under 4069 is what getPoints must report after the tick.
        client.getVarbits().put(4069, 7);
        client.getInventory().add(new Item(4155, "Enchanted gem", "Check"));

        List<String> history = tick();

        assertEquals(7, plugin.getPoints());
        // With nothing worn, checking the gem is the tick's only action.
        assertEquals(1, history.size());
        assertTrue(did(history, "interact Enchanted gem"));
    }

    @Test
    void getNewTaskTalksToTuraelAndStopsThePluginAtAMarkedStreak() {
        OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
        client.getNpcs().add(new NPC(401, "Turael", TURAEL_TILE, "Talk-to"));
        plugin.setSkipReady(true);

        // A streak of 5 gives a talk to Turael and the overlay stays, so the plug-in is still
        // running.
        client.getVarbits().put(4069, 5);
        assertTrue(did(tick(), "interact Turael"));
        assertFalse(overlayManager.getOverlays().isEmpty());

        // stopped at once: TraverseToTurael, later in the tick, does not walk
        client.getNpcs().clear();
        player.setWorldLocation(AWAY);
        // 19 passes checkModulo where 5 did not, and the overlay comes off with the stop.
        client.getVarbits().put(4069, 19);
        assertEquals(List.of(), tick());
        assertTrue(overlayManager.getOverlays().isEmpty());
    }

    @Test
    void skipperTaskTurnsAPendingTaskIntoASkip() {
        plugin.setTask(AttackTarget.MINOTAURS);
        plugin.setTaskPending(true);

        tick();

        assertFalse(plugin.getTaskPending());
        assertTrue(plugin.getSkipReady());
    }

    @Test
    void traverseToTuraelWalksToHimWithoutATask() {
        plugin.setSkipReady(true);
        player.setWorldLocation(AWAY);

        assertEquals(List.of("walk to " + TURAEL_TILE), tick());
    }

    @Test
    void dialogAndPotionTasksWaitForTheirTrigger() {
        plugin.setSkipReady(true);
        player.setWorldLocation(AWAY);
        client.setEnterInputOpen(true);
        client.getInventory().add(new Item(2446, "Antipoison(4)", "Drink"));
        client.getInventory().add(new Item(12625, "Stamina potion(4)", "Drink"));
        set("sipStam", true);
        client.setRunEnergy(16);
        // Run energy is 16 with a stamina boost already on, and the antipoison is held while the
        // client's poisoned flag is false.
        client.setStaminaBoosted(true);

        // none of them acts, and the tick goes on to the last task
        assertEquals(List.of("walk to " + TURAEL_TILE), tick());
    }

    @Test
    void attackTaskRunsWalksToTheAreaAndAttacksAMonsterOfTheTask() {
        plugin.setTask(AttackTarget.LIZARDS);
        client.setRunEnergy(50);
        // Run starts off, so with 50 energy the first tick only turns it on.
        assertEquals(List.of("toggle run"), tick());

        WorldPoint center = AttackTarget.LIZARDS.getArea().getCenter();
        // The second tick walks to the LIZARDS area's centre: 3400 + 12 = 3412 and 3030 + 12 =
        // 3042, since 25 / 2 is 12 in integer division.
        assertEquals(List.of("walk to " + center), tick());

        player.setWorldLocation(center);
        client.getNpcs().add(new NPC(6, "Goblin", center, "Attack"));
        // The Goblin stands on the player's tile and the Lizard two tiles east, so the attack
        // picks by the task's monster name, not by distance.
        client.getNpcs().add(new NPC(459, "Lizard", new WorldPoint(center.getX() + 2, center.getY(), 0), "Attack"));
        List<String> history = tick();
        assertEquals(1, history.size());
        assertTrue(did(history, "interact Lizard"));
    }

    @Test
    void attackTaskWieldsTheStartWeaponFromTheInventoryAndElseAttacksWithWhatIsWorn() throws Exception {
        plugin.setTask(AttackTarget.LIZARDS);
        WorldPoint center = AttackTarget.LIZARDS.getArea().getCenter();
        player.setWorldLocation(center);
        client.getNpcs().add(new NPC(459, "Lizard", center, "Attack"));

        client.getEquipment().clear();
        client.getInventory().add(new Item(WEAPON, "Bronze sword", "Wield"));
        // With the start weapon held but not worn, the tick does not attack.
        assertFalse(did(tick(), "interact Lizard"));

        client.getInventory().clear();
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(1279, "Iron sword", "Wield"));
        // With another weapon worn and no start weapon to wield, the attack goes ahead.
        assertTrue(did(tick(), "interact Lizard"));

        // started with nothing wielded
        ClientStart.stop(injector, plugin);
        client.getEquipment().clear();
        // A fresh injector and plug-in record their start gear from the now empty equipment, so
        // attacking with bare hands goes ahead.
        load();
        plugin.setTask(AttackTarget.LIZARDS);
        assertTrue(did(tick(), "interact Lizard"));
    }

    @Test
    void killingBlowUsesNothingWhileNoNpcHasItsHiddenAction() {
        plugin.setTask(AttackTarget.LIZARDS);
        // The Lizard is one tile from the player, the two fight each other, it has 1 of 30 health
        // left and an item is on hand; the NPC offers only Attack.
        NPC lizard = new NPC(459, "Lizard", new WorldPoint(TURAEL_TILE.getX() + 1, TURAEL_TILE.getY(), 0), "Attack");
        lizard.setInteracting(player);
        lizard.setHealthRatio(1);
        lizard.setHealthScale(30);
        player.setInteracting(lizard);
        client.getNpcs().add(lizard);
        client.getInventory().add(new Item(6696, "Ice cooler", "Use"));

        // Not one action is recorded, so the item is not used and nothing else is done this tick.
        assertEquals(List.of(), tick());
    }

    @Test
    void eatTaskEatsTheConfiguredFoodAtOrUnderTheConfiguredHealth() {
        plugin.setTask(AttackTarget.MINOTAURS);
        set("foodID", 385);
        set("eatHP", 20);
        client.getInventory().add(new Item(385, "Shark", "Eat"));

        // 21 is above eatHP 20 and gives no eat; 20 itself does, so the bound is inclusive.
        client.setCurrentHealth(21);
        assertFalse(did(tick(), "interact Shark"));
        client.setCurrentHealth(20);
        assertTrue(did(tick(), "interact Shark"));
    }

    @Test
    void restoreFromPoolDrinksOnlyInsideTheHouseWhenThePoolHelps() {
        plugin.setTask(AttackTarget.MINOTAURS);
        client.setRunEnergy(50);

        // Outside the house, energy 50 gives no drink; inside, it drinks and does nothing else; at
        // full energy it no longer drinks.
        assertFalse(tick().contains("drink from pool"));
        client.setInsideHouse(true);
        assertEquals(List.of("drink from pool"), tick());
        client.setRunEnergy(100);
        assertFalse(tick().contains("drink from pool"));
    }

    @Test
    void huntTaskHandlerWalksToTheMasterWhenATaskIsNeededAndHuntingIsOn() {
        client.getNpcs().add(new NPC(401, "Turael", TURAEL_TILE, "Talk-to"));
        player.setWorldLocation(new WorldPoint(TURAEL_TILE.getX() + 10, TURAEL_TILE.getY(), 0));
        plugin.setSkipReady(true);
        plugin.setNeedsTask(true);

        // huntTask defaults to false, so with it off the plug-in does not walk to Turael, 10 tiles
        // away.
        assertFalse(did(tick(), "walk to"));
        set("huntTask", true);
        assertEquals(List.of("walk to " + TURAEL_TILE), tick());
    }

    @Test
    void overlayDrawsThePluginState() {
        SkipperOverlay overlay = (SkipperOverlay) injector.getInstance(OverlayManager.class).getOverlays().get(0);
        // The image starts all zero, so any non-zero pixel means text was drawn; "Task: none"
        // becomes "Task: Lizards x15", which changes the pixels.
        int[] none = render(overlay);
        plugin.setTask(AttackTarget.LIZARDS);
        plugin.setAmount(15);
        int[] lizards = render(overlay);

        assertTrue(Arrays.stream(none).anyMatch(pixel -> pixel != 0));
        assertFalse(Arrays.equals(none, lizards));
    }

    private static int[] render(SkipperOverlay overlay) {
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB);
        overlay.render(image.createGraphics());
        return image.getRGB(0, 0, 300, 100, null, 0, 300);
    }

    @Test
    void attackTargetIsFoundByTaskNameInAnyCase() {
        assertEquals(AttackTarget.LIZARDS, AttackTarget.fromName("lizards"));
        // Matching ignores case either way, and a name with no target gives null.
        assertEquals(AttackTarget.MINOTAURS, AttackTarget.fromName("MINOTAURS"));
        assertNull(AttackTarget.fromName("goblins"));
    }

    @Test
    void streakCheckMarksStreaksEndingInNine() {
        // 0 is not marked, and neither are 8 and 10, the neighbours of the marked values.
        assertTrue(plugin.checkModulo(9));
        assertTrue(plugin.checkModulo(19));
        assertFalse(plugin.checkModulo(0));
        assertFalse(plugin.checkModulo(8));
        assertFalse(plugin.checkModulo(10));
    }
}
