package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task: tasks run by priority, highest first; a blocking task that acted holds back the tasks of lower
 * priority until the next tick; a registered task gets the client's events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {
    String name();

    /**
     * Ties keep the order of the plug-in's tasks(). A blocking task does not hold back tasks of
     * its own priority.
     */
    int priority() default 0;

    boolean blocking() default false;

    boolean register() default false;
}
