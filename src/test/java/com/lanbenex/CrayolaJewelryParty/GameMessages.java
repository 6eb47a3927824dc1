/*
 * Returns the messages of the log entries Robolectric captured under the tag Unity, in the order
 * they were logged, as a new list on each call.
 */
package com.lanbenex.CrayolaJewelryParty;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The messages that reached the game, as the Unity stand-in logs them. */
public final class GameMessages {
    public static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
