/*
 * Settings stored under the group squireskipper: whether to sip stamina, which food to eat and at
 * what health, and whether to hunt a named task from a chosen master, which defaults to TURAEL.
 */
package gg.normetro.slayer;

import app.slayer.attack.TaskMaster;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * Tests write these settings by this group name and each keyName, so renaming either changes which
 * stored value is read.
 */
@ConfigGroup("squireskipper")
public interface SquireSkipperConfig extends Config {

    @ConfigItem(keyName = "sipStam", name = "Sip stamina", description = "Drink a stamina potion when run energy is low")
    default boolean sipStam() {
        return false;
    }

    @ConfigItem(keyName = "foodID", name = "Food ID", description = "Item id of the food to eat")
    default int foodID() {
        return 0;
    }

    @ConfigItem(keyName = "eatHP", name = "Eat at HP", description = "Eat at or under this health")
    default int eatHP() {
        return 0;
    }

    @ConfigItem(keyName = "huntTask", name = "Hunt task", description = "Get tasks until the wanted one is given, then stop")
    default boolean huntTask() {
        return false;
    }

    @ConfigItem(keyName = "huntTaskName", name = "Hunt task name", description = "Name of the wanted task")
    default String huntTaskName() {
        return "";
    }

    @ConfigItem(keyName = "taskMaster", name = "Task master", description = "Slayer master to hunt the task from")
    default TaskMaster taskMaster() {
        return TaskMaster.TURAEL;
    }
}
