// Stand-in for Minecraft's Text (intermediary class_2561); getString resolves through the mod's English lang file.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    Map<String, String> LANGUAGE = loadLanguage();

    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal);
    }

    static class_5250 method_43473() {
        return new class_5250(null, "");
    }

    String method_10851();

    private static Map<String, String> loadLanguage() {
        // The game's own language file holds the vanilla keys; these two are the ones the mod shows.
        Map<String, String> language = new HashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel"));
        var stream = class_2561.class.getResourceAsStream("/assets/pokebike/lang/en_us.json");
        if (stream != null) {
            Map<String, String> mod = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            language.putAll(mod);
        }
        return language;
    }
}
