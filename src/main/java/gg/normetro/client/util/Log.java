/*
 * Static helper passing a message to this class's SLF4J logger at info level.
 */
package gg.normetro.client.util;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class Log {

    private Log() {
    }

    public static void info(String message) {
        log.info(message);
    }
}
