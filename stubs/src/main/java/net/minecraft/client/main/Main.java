// Stand-in for the game's main and the Fabric loader: loads every mod on the class path as the loader
// does, then runs the typed commands of standard input, one a line, against the stand-in game.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class Main {
    private static final ClassLoader LOADER = Thread.currentThread().getContextClassLoader();
    private static final List<JsonObject> MODS = new ArrayList<>();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url).getAsJsonObject();
            MODS.add(mod);
            URL lang = LOADER.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                for (Map.Entry<String, JsonElement> entry : read(lang).getAsJsonObject().entrySet()) {
                    Language.getInstance().put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        Minecraft minecraft = new Minecraft();
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        for (KeyMapping mapping : KeyMapping.ALL) {
            System.out.println("key " + Component.translatable(mapping.getName()).getString() + ": "
                    + mapping.getKey() + " (" + mapping.getCategory().label().getString() + ")");
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // The client ticks only on press or tick commands, not 20 times a second as in the
            // game.
            switch (words[0]) {
                case "press" -> {
                    KeyMapping.click(Integer.parseInt(words[1]));
                    tick(minecraft);
                }
                case "hold" -> InputConstants.setKeyDown(Integer.parseInt(words[1]), true);
                case "release" -> InputConstants.setKeyDown(Integer.parseInt(words[1]), false);
                case "tick" -> tick(minecraft);
                case "menu" -> {
                    for (Object api : entrypoints("modmenu")) {
                        // Opens with a null parent, so leaving the screen leaves none open.
                        minecraft.setScreen(((ModMenuApi) api).getModConfigScreenFactory().create(null));
                    }
                    draw(minecraft);
                }
                case "click" -> {
                    if (minecraft.screen != null) {
                        minecraft.screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                    }
                    draw(minecraft);
                }
                case "close" -> {
                    if (minecraft.screen != null) {
                        minecraft.screen.onClose();
                    }
                    draw(minecraft);
                }
                case "gamma" -> minecraft.options.gamma().set(Double.parseDouble(words[1]));
                case "" -> { }
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    private static void tick(Minecraft minecraft) {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(minecraft);
        }
    }

    private static void draw(Minecraft minecraft) {
        if (minecraft.screen == null) {
            System.out.println("screen: none");
        } else {
            System.out.println("screen: " + minecraft.screen.getTitle().getString());
            minecraft.screen.render(new GuiGraphics(), 0, 0, 0);
        }
    }

    /** Creates an instance of each class that the mods name under the entrypoint type. */
    private static List<Object> entrypoints(String type) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(type)) {
                for (JsonElement name : all.getAsJsonArray(type)) {
                    entrypoints.add(Class.forName(name.getAsString(), true, LOADER).getConstructor().newInstance());
                }
            }
        }
        return entrypoints;
    }

    private static JsonElement read(URL url) throws IOException {
        try (InputStream stream = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        }
    }
}
