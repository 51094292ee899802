/*
 * Callback reporting an item's status code and an item's flag being turned on or off.
 */
package app.task;

import d1.Item;

public interface StatusListener {
    void onItemStatus(Item item, int status);
    void onItemFlagChanged(Item item, int flag, boolean enabled);
}
