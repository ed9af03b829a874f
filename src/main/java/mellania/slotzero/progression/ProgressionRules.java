/*
 * Fixed slot targets for unlocks: 5 hotbar slots for the starter item, 9 for the toolbelt and 27
 * backpack main slots.
 */
package mellania.slotzero.progression;

public final class ProgressionRules {
    public static final int DEFAULT_EASY_POUCH_SLOTS = 0;
    public static final int DEFAULT_HARDCORE_POUCH_SLOTS = 0;
    public static final int TOOLBELT_HOTBAR_UNLOCK = 9;
    public static final int STARTER_HOTBAR_UNLOCK = 5;
    public static final int BACKPACK_MAIN_UNLOCK = 27;

    private ProgressionRules() {
    }
}
