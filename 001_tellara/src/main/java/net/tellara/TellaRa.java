/*
 * Client initializer that keeps a list of brightness slots with one selected index and a toggle
 * flag, all restored from a JSON file in the loader's config directory. Initialization registers
 * three key mappings and an end-of-tick listener, then loads the config so the slot list exists
 * before any tick reads it. Each tick drains queued presses: toggle flips the flag, while raise
 * and lower nudge the selected slot within the min and max bounds. Every handled press writes the
 * whole state back to disk at once, and public accessors expose the selected value and the flag.
 */
package net.tellara;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class TellaRa implements ClientModInitializer {

    private static final Gson GSON = new Gson();
    /**
     * Shared category under which all three key mappings below are registered.
     */
    private static final KeyMapping.Category BRIGHTNESS_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("brightness-plus", "main"));

    // ─── Defaults (overwritten by config on load) ───────────────────────────
    public static double minBrightness = -1.0;
    public static double maxBrightness = 12.0;
    public static double brightnessSliderInterval = 0.05;
    /**
     * Base amount per raise or lower press; shift multiplies it by 5 and ctrl by 0.2, so with 0.1
     * a shift press moves 0.5, a ctrl press 0.02, and both together about 0.1.
     */
    private static double step = 0.1;

    /** Vanilla minimum (0% underlying brightness). */
    private static final double DEFAULT_MINECRAFT_BRIGHTNESS = 0.0;

    /** 1200% UI brightness maps to underlying brightness 12.0. */
    private static final double BRIGHTNESS_1200_PERCENT = 12.0;

    /**
     * Written into every save; loadConfig compares a file's stored version against it to decide
     * whether the slot migration applies.
     */
    private static final int CONFIG_VERSION = 2;
    
    /**
     * Flipped by the toggle key and forced on by any raise or lower press; persisted as "toggled".
     */
    private static boolean isToggledOn = false;


    private static KeyMapping toggleBind;
    private static KeyMapping raiseBrightnessBind;
    private static KeyMapping lowerBrightnessBind;

    /**
     * Tracks the currently active brightness slot (0-based index).
     */
    private static int brightnessIndex = 0;
    
    /** Last selected brightness slot (0-based), persisted in the config. */
    private static int lastBrightnessIndex = 0;

    /**
     * The Minecraft client instance.
     */
    public static Minecraft client;

    @Override
    public void onInitializeClient() {
        // Each mapping gets a raw default key code and the shared category; its name string is the
        // translation key shown for it.
        toggleBind = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brightness-plus.toggle",
                5,
                BRIGHTNESS_CATEGORY
        ));
        raiseBrightnessBind = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brightness-plus.raise",
                46,
                BRIGHTNESS_CATEGORY
        ));
        lowerBrightnessBind = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.brightness-plus.lower",
                45,
                BRIGHTNESS_CATEGORY
        ));
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
        // Must run before the first tick, since the handlers index into brightnesses, which stays
        // null until this call fills it.
        loadConfig();

        client = Minecraft.getInstance();
    }

    public static int numBrightnesses() {
        return brightnesses.size();
    }

    public static int getBrightnessIndex() {
        return brightnessIndex;
    }

    /**
     * No range check: callers must pass an index below numBrightnesses(), or later getBrightness()
     * calls throw.
     */
    public static void setBrightnessIndex(int index) {
        brightnessIndex = index;
    }

    /**
     * Reads the selected slot; valid only after loadConfig has built the list.
     */
    public static double getBrightness() {
        return brightnesses.get(brightnessIndex);
    }

    public static double getBrightness(int index) {
        return brightnesses.get(index);
    }

    public static void changeBrightness(double brightness) {
        brightnesses.set(getBrightnessIndex(), brightness);
    }

    /**
     * Both branches overwrite the same slot; the equal-index case simply goes through the
     * selected-slot overload.
     */
    public static void changeBrightness(int index, double brightness) {
        if (index == brightnessIndex) {
            changeBrightness(brightness);
        } else {
            brightnesses.set(index, brightness);
        }
    }

    /** Brightness value of each slot, persisted in the config. */
    public static ArrayList<Double> brightnesses;

    // ─── Config ──────────────────────────────────────────────────────────────

    private void loadConfig() {
        // A missing file skips parsing and falls through to the defaults at the end; a read or
        // syntax error is logged, and the defaults still apply if no usable list was built.
        Path configPath = getConfigPath();
        if (Files.isRegularFile(configPath)) {
            try {
                // Gson returns null for blank input, so an empty file is turned into a syntax
                // error and sent down the same logging path.
                JsonObject obj = GSON.fromJson(Files.readString(configPath, StandardCharsets.UTF_8), JsonObject.class);
                if (obj == null) {
                    throw new JsonSyntaxException("Config is empty");
                }
                // Each helper calls its setter only for a value of the right primitive type, so
                // absent or mistyped keys leave the defaults above untouched.
                asDouble(obj.get("min"),  v -> minBrightness = v);
                asDouble(obj.get("max"),  v -> maxBrightness = v);
                asDouble(obj.get("step"), v -> step = v);
                asBoolean(obj.get("toggled"), v -> isToggledOn = v);
                brightnesses = new ArrayList<>();
                // Load the list in order (using 1-based indexing in config)
                for (int i = 1; obj.has(String.valueOf(i)); i++) {
                    // Slots are read from keys "1", "2" and onward until the first missing one; a
                    // present but non-numeric entry is skipped without stopping the loop, so
                    // {"1":1.0,"2":"x","3":5.0} yields [1.0, 5.0].
                    asDouble(obj.get(String.valueOf(i)), v -> brightnesses.add(v));
                }
                // The file stores 1-based numbers, so one is subtracted and an absent "selected"
                // keeps the previous value; the clamp after it pulls, say, selected 5 with two
                // slots down to index 1, and an empty list to 0.
                asInt(obj.get("selected"), v -> brightnessIndex = v - 1);
                // Clamp selected index to valid range
                brightnessIndex = Math.max(0, Math.min(numBrightnesses() - 1, brightnessIndex));
                
                // Load last selected index, clamped to valid range
                if (obj.has("last")) {
                    asInt(obj.get("last"), v -> lastBrightnessIndex = v - 1);
                    // Same clamp as the selected index: a "last" of 0 in the file becomes -1 and
                    // is raised to 0.
                    lastBrightnessIndex = Math.max(0, Math.min(numBrightnesses() - 1, lastBrightnessIndex));
                } else {
                    lastBrightnessIndex = 0;
                }

                // A missing "configVersion" counts as version 1, which is below CONFIG_VERSION and
                // so eligible for the migration check.
                int configVersion = obj.has("configVersion") ? obj.get("configVersion").getAsInt() : 1;
                // Fires only for an older file whose list is exactly [1.0, 12.0] with the first
                // slot selected; any other list or selection is left alone.
                if (configVersion < CONFIG_VERSION && brightnesses.size() == 2 && brightnessIndex == 0
                        && brightnesses.get(0) == 1.0 && brightnesses.get(1) == BRIGHTNESS_1200_PERCENT) {
                    // Older default config selected the first slot; switch to the 1200% slot.
                    brightnessIndex = 1;
                    lastBrightnessIndex = 1;
                }
            } catch (IOException | JsonSyntaxException e) {
                // Fields already assigned before the exception keep their loaded values.
                logException(e, "Failed to load TellaRa config");
            }
        }

        // Fallback defaults if config missing or empty
        if (brightnesses == null || brightnesses.size() < 2) {
            // Fewer than two slots, including a one-slot file, replaces the whole list; min, max,
            // step and the toggle flag read from the file still stand, so a file "max" of 8.0
            // gives slots [1.0, 8.0] with the second selected.
            brightnesses = new ArrayList<>();
            brightnesses.add(1.0);           // 100%
            brightnesses.add(maxBrightness); // maximum brightness (default starting state)
            brightnessIndex = 1;
            lastBrightnessIndex = 1;
        }
    }

    /**
     * Writes the full state on each call, the slots as keys "1" to "n" so loadConfig's counting
     * loop reads them back in order; indexes are stored 1-based to match.
     */
    public static void saveConfig() {
        JsonObject obj = new JsonObject();
        obj.addProperty("min",  minBrightness);
        obj.addProperty("max",  maxBrightness);
        obj.addProperty("step", step);
        obj.addProperty("toggled", isToggledOn);
        obj.addProperty("selected", brightnessIndex + 1);  // Save as 1-based
        obj.addProperty("last", lastBrightnessIndex + 1);  // Save as 1-based
        obj.addProperty("configVersion", CONFIG_VERSION);
        // Save the brightness list in order
        for (int i = 0; i < brightnesses.size(); i++) {
            obj.addProperty(String.valueOf(i + 1), brightnesses.get(i));
        }
        try {
            Path configPath = getConfigPath();
            // Creates the config directory if absent so a missing parent does not fail the write.
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, GSON.toJson(obj), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logException(e, "Failed to save TellaRa config");
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("tellara.json");
    }

    /**
     * Ignores null, non-primitive and non-numeric elements without throwing, leaving the target
     * field as it was.
     */
    private void asDouble(JsonElement el, DoubleConsumer setter) {
        if (el != null && el.isJsonPrimitive() && ((JsonPrimitive) el).isNumber())
            setter.accept(el.getAsDouble());
    }

    /**
     * Accepts any JSON number and narrows it with getAsInt, so a "selected" of 2.0 still reads as
     * 2.
     */
    private void asInt(JsonElement el, IntConsumer setter) {
        if (el != null && el.isJsonPrimitive() && ((JsonPrimitive) el).isNumber())
            setter.accept(el.getAsInt());
    }

    /**
     * Only a JSON true or false is accepted; the string "true" is ignored.
     */
    private void asBoolean(JsonElement el, Consumer<Boolean> setter) {
        if (el != null && el.isJsonPrimitive() && ((JsonPrimitive) el).isBoolean())
            setter.accept(el.getAsBoolean());
    }

    // ─── Overlay message in-game

    private void showOverlay(Minecraft client) {
        // Without a player there is nowhere to show the message, so it is dropped rather than
        // queued.
        if (client.player == null)
            return;
        // The value is shown as a whole percent: 12.0 becomes 1200 and 1.234 becomes 123.
        client.player.sendOverlayMessage(Component.translatable("overlay.brightness-plus.change", Math.round(getBrightness() * 100)).withStyle(ChatFormatting.GREEN));
    }

    private void showToggleOverlay(Minecraft client) {
        if (client.player == null)
            return;
        // Green for on, red for off, picked from the already flipped flag.
        client.player.sendOverlayMessage(Component.translatable(isToggledOn ? "overlay.brightness-plus.toggle.on" : "overlay.brightness-plus.toggle.off")
                .withStyle(isToggledOn ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    // ─── Main tick

    private void onEndTick(Minecraft client) {
        // Toggle
        while (toggleBind.consumeClick()) {
            // Each queued press is drained one by one, so two presses in one tick flip the flag
            // twice and save twice, ending where it started.
            isToggledOn = !isToggledOn;
            // Ensure brightness is above vanilla (0%) so the effect is visible when toggling on
            if (isToggledOn && getBrightness() <= DEFAULT_MINECRAFT_BRIGHTNESS) {
                // Overwrites the selected slot itself, and the save below persists it; a slot at
                // -1.0 becomes 12.0, the 1200% level.
                changeBrightness(BRIGHTNESS_1200_PERCENT);
            }
            showToggleOverlay(client);
            saveConfig();
        }

        // Raise
        while (raiseBrightnessBind.consumeClick()) {
            // Key codes are checked in pairs, and either one of a pair being held counts; the
            // state is read while draining at tick end, not at the moment of the press.
            boolean shift = InputCompat.isKeyDown(client, 225) || InputCompat.isKeyDown(client, 229);
            boolean ctrl = InputCompat.isKeyDown(client, 224) || InputCompat.isKeyDown(client, 228);

            // Modifiers multiply rather than replace, so holding both yields step times 5 times
            // 0.2.
            double increment = step;
            if (shift) {
                increment = increment * 5;
            }
            if (ctrl) {
                increment = increment * 0.2;
            }

            // Clamped into [minBrightness, maxBrightness]: with the defaults, 11.95 plus 0.1 gives
            // 12.0, not 12.05.
            double newBrightness = Math.max(minBrightness, Math.min(maxBrightness, getBrightness() + increment));
            changeBrightness(newBrightness);
            // Adjusting always switches the effect on, without the toggle overlay; the percent
            // overlay is shown instead.
            isToggledOn = true;
            showOverlay(client);
            saveConfig();
        }

        // Lower
        while (lowerBrightnessBind.consumeClick()) {
            // Mirrors the raise path with the same modifiers; only the sign of the change differs.
            boolean shift = InputCompat.isKeyDown(client, 225) || InputCompat.isKeyDown(client, 229);
            boolean ctrl = InputCompat.isKeyDown(client, 224) || InputCompat.isKeyDown(client, 228);

            double decrement = step;
            if (shift) {
                decrement = decrement * 5;
            }
            if (ctrl) {
                decrement = decrement * 0.2;
            }

            // Lower-bound example: from -0.95 a shift press of 0.5 clamps to minBrightness, -1.0.
            double newBrightness = Math.max(minBrightness, Math.min(maxBrightness, getBrightness() - decrement));
            changeBrightness(newBrightness);
            isToggledOn = true;
            showOverlay(client);
            saveConfig();
        }
    }

    /**
     * Writes one line to standard error with a mod prefix.
     */
    public static void logException(Exception ex, String message) {
       // Prints one line such as "[TellaRa] Failed to save TellaRa config (IOException: …)"; no
       // stack trace is printed.
       System.err.printf("[TellaRa] %s (%s: %s)%n",
               message, ex.getClass().getSimpleName(), ex.getLocalizedMessage()
       );
    }

    /** Returns true if the fullbright toggle is currently active. */
    public static boolean isFullbrightEnabled() {
        // Only the toggle key turns this flag off in the code here; raise and lower presses set it
        // on.
        return isToggledOn;
    }

}
