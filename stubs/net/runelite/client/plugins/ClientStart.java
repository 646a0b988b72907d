// Stand-in for the game client (not the real client): does the client's part to load and start the plug-in.
package net.runelite.client.plugins;

import app.slayer.attack.TaskMaster;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.slayer.SquireSkipperPlugin;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/**
 * Starts the plug-in in a child of an injector that holds the client and fills Static, then main
 * drives three ticks, a chat message and a fourth tick, printing the client's recorded actions.
 */
public final class ClientStart {

    private ClientStart() {
    }

    /** Loads the plug-in as the client does, in an injector of its own, and starts it; returns that injector. */
    public static <T extends Plugin> Injector start(Client client, Class<T> type) throws Exception {
        Injector clientInjector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.requestStaticInjection(Static.class);
        });
        T plugin = type.getDeclaredConstructor().newInstance();
        Injector injector = clientInjector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        // Registers before startUp, unlike the client, which starts the plug-in first.
        injector.getInstance(EventBus.class).register(plugin);
        plugin.startUp();
        return injector;
    }

    /** Stops the plug-in and takes it off the event bus, as the client does. */
    public static void stop(Injector injector, Plugin plugin) throws Exception {
        // Shuts down before unregistering, unlike the client, which unregisters first.
        plugin.shutDown();
        injector.getInstance(EventBus.class).unregister(plugin);
    }

    public static void main(String[] args) throws Exception {
        Client client = new Client();
        client.setLocalPlayer(new Player("Player", TaskMaster.TURAEL.getLocation()));
        client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(1277, "Bronze sword", "Wield"));
        client.getInventory().add(new Item(4155, "Enchanted gem", "Check"));

        Injector injector = start(client, SquireSkipperPlugin.class);
        SquireSkipperPlugin plugin = injector.getInstance(SquireSkipperPlugin.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        for (int tick = 1; tick <= 3; tick++) {
            eventBus.post(new GameTick());
            System.out.println("tick " + tick + ": " + client.getHistory());
            client.getHistory().clear();
        }
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Welcome to the game.</col>"));
        System.out.println("game message: task pending " + plugin.getTaskPending());
        eventBus.post(new GameTick());
        System.out.println("tick 4: " + client.getHistory());
        stop(injector, plugin);
    }
}
