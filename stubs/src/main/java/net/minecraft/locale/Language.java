// Stand-in for the game's language table: the en_us files of the loaded mods.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing here reads language files, so the table holds only what put adds.
     */
    public void put(String key, String value) {
        table.put(key, value);
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
