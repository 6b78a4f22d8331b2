/*
 * Each test runs Main from net.minecraft.client.main in a fresh JVM with this class path, a
 * temporary config folder and commands on standard input. It then checks the overlay lines,
 * printed keys and screens, standard error and the tellara.json left behind. The file in dir
 * carries saved state into the test's next run.
 */
package net.tellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game with the mod, as the README's start command does, and types commands into it. */
class TellaRaTest {
    @TempDir
    Path dir;
    List<String> out;
    String err;

    /** Runs the game with the config file (none if null) and the commands; returns the overlay lines. */
    List<String> run(String config, String... commands) throws Exception {
        if (config != null) {
            Files.writeString(dir.resolve("tellara.json"), config);
        }
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfabric.configDir=" + dir, "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main").redirectError(dir.resolve("err.txt").toFile()).start();
        game.getOutputStream().write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        // Draining standard output before waitFor keeps the child from stalling on a full pipe;
        // standard error goes to a file for the same reason.
        out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        assertEquals(0, game.waitFor(), String.join("\n", out));
        err = Files.readString(dir.resolve("err.txt"));
        return out.stream().filter(line -> line.startsWith("overlay: ")).map(line -> line.substring(9)).toList();
    }

    /** The saved slots, selection and flag. */
    String saved() throws Exception {
        JsonObject config = JsonParser.parseString(Files.readString(dir.resolve("tellara.json"))).getAsJsonObject();
        StringBuilder slots = new StringBuilder();
        for (int i = 1; config.has(String.valueOf(i)); i++) {
            slots.append(config.get(String.valueOf(i))).append(' ');
        }
        return slots + "selected " + config.get("selected") + " last " + config.get("last")
                + (config.get("toggled").getAsBoolean() ? " on" : " off");
    }

    @Test
    void startRegistersTheKeysAndSavedSlotsAreReadBack() throws Exception {
        // Key 45 lowers the selected default slot 2 by a plain step: 12.0 to 11.9, shown as 1190%.
        assertEquals(List.of("Brightness: 1190% (green)"), run(null, "press 45"));
        assertEquals(List.of("key Toggle brightness: 5 (Brightness)", "key Raise brightness: 46 (Brightness)",
                "key Lower brightness: 45 (Brightness)"), out.subList(0, 3));
        assertEquals("", err);
        assertEquals("1.0 11.9 selected 2 last 2 on", saved());
        // A null config leaves the saved file in place, so this run starts at 11.9 and ends at
        // 11.8.
        assertEquals(List.of("Brightness: 1180% (green)"), run(null, "press 45"));
    }

    @Test
    void toggleFlipsTheEffectAndRaisesASlotAtOrBelowZero() throws Exception {
        assertEquals(List.of("Brightness on (green)", "Brightness off (red)"), run(null, "press 5", "press 5"));
        assertEquals("1.0 12.0 selected 2 last 2 off", saved());
        // Slot 1 at 0.0 is raised to 12.0 and selected as the effect turns on; with slot 2
        // selected at 0.05, nothing is raised.
        run("{\"1\": 0.0, \"2\": 0.05}", "press 5");
        assertEquals("12.0 0.05 selected 1 last 1 on", saved());
        run("{\"1\": -0.5, \"2\": 0.05, \"selected\": 2}", "press 5");
        assertEquals("-0.5 0.05 selected 2 last 1 on", saved());
        run("{\"1\": -0.5, \"2\": 0.05, \"toggled\": true}", "press 5");
        assertEquals("-0.5 0.05 selected 1 last 1 off", saved());
    }

    @Test
    void raiseAndLowerStepByTheModifiersWithinTheBounds() throws Exception {
        // From 1200% the plain raise stays capped; holding 225 makes lower step 0.5, 228 steps
        // 0.02, 228 with 229 steps 0.1, and 224 steps 0.02.
        assertEquals(List.of("Brightness: 1200% (green)", "Brightness: 1150% (green)", "Brightness: 1148% (green)",
                        "Brightness: 1158% (green)", "Brightness: 1160% (green)"),
                run(null, "press 46", "hold 225", "press 45", "release 225", "hold 228", "press 45",
                        "hold 229", "press 46", "release 228", "release 229", "hold 224", "press 46"));
        assertEquals(List.of("Brightness: -100% (green)"), run("{\"1\": 1.0, \"2\": -0.95, \"selected\": 2}", "press 45"));
        assertEquals("1.0 -1.0 selected 2 last 1 on", saved());
    }

    @Test
    void loadClampsTheIndicesAndKeepsDefaultsForBadValues() throws Exception {
        String config = "{\"min\": \"low\", \"step\": 0.5, \"1\": 2.0, \"2\": \"x\", \"3\": -0.8,"
                + " \"selected\": 9, \"last\": 0}";
        // The three slot keys save back as two, with the selected one at the -1.0 bound; selected
        // 9 and last 0 come back as 2 and 1.
        assertEquals(List.of("Brightness: -100% (green)"), run(config, "press 45"));
        assertEquals("2.0 -1.0 selected 2 last 1 on", saved());
    }

    @Test
    void emptyOrMalformedConfigKeepsTheDefaultsAndLogsOneLine() throws Exception {
        // Empty text, a bare word and cut-off JSON each keep the no-file defaults, log exactly one
        // [TellaRa] line naming the JsonSyntaxException, and still leave a readable file.
        for (String config : List.of("", "nonsense", "{\"1\": ")) {
            assertEquals(List.of("Brightness on (green)"), run(config, "press 5"));
            assertEquals("1.0 12.0 selected 2 last 2 on", saved());
            assertTrue(err.matches("\\[TellaRa] Failed to load TellaRa config \\(JsonSyntaxException: [^\n]*\\)\n"), err);
        }
        run("{}", "press 5");
        assertEquals("1.0 12.0 selected 2 last 2 on", saved());
        assertEquals("", err);
    }

    @Test
    void versionOneDefaultMovesToThe1200PercentSlot() throws Exception {
        // Without configVersion, slots 1.0 and 12.0 with slot 1 selected move the selection to
        // slot 2; configVersion 2, or 11.0 in slot 2, leaves it on slot 1.
        run("{\"1\": 1.0, \"2\": 12.0, \"selected\": 1, \"last\": 1}", "press 5");
        assertEquals("1.0 12.0 selected 2 last 2 on", saved());
        run("{\"1\": 1.0, \"2\": 12.0, \"selected\": 1, \"last\": 1, \"configVersion\": 2}", "press 5");
        assertEquals("1.0 12.0 selected 1 last 1 on", saved());
        run("{\"1\": 1.0, \"2\": 11.0, \"selected\": 1, \"last\": 1}", "press 5");
        assertEquals("1.0 11.0 selected 1 last 1 on", saved());
    }

    /** The last screen drawn, its strings in drawing order without their positions. */
    String screen() {
        // If no Brightness screen was drawn, lastIndexOf gives -1 and the whole output is used.
        return String.join(" ", out.subList(out.lastIndexOf("screen: Brightness") + 1, out.size()).stream()
                .filter(line -> !line.startsWith("screen: ")).map(line -> line.substring(line.indexOf(' ') + 1)).toList());
    }

    @Test
    void screenTakesTheGameBrightnessAndDoneOrEscapeSaves() throws Exception {
        // On the 400 by 240 screen, Done spans x 100–299 and y 213–232, so the click at 200,220
        // hits it.
        run(null, "menu", "click 200 220");
        assertEquals("[100%] 1 > selected row [50%] 2 [+] [Done]", screen());
        assertEquals("screen: none", out.get(out.size() - 1));
        assertEquals("1.0 0.5 selected 2 last 2 off", saved());
        run(null, "gamma 3", "menu", "close");
        assertEquals("1.0 3.0 selected 2 last 2 off", saved());
    }

    @Test
    void plusAddsSlotsUpToFive() throws Exception {
        // With rows 25 tall from y 32, the clicks at y 90, 115 and 140 each hit the + row as it
        // moves down through rows 2, 3 and 4; by y 165 five slots exist and no + row is left.
        run(null, "gamma 12", "menu", "click 100 90", "click 100 115", "click 100 140", "click 100 165", "close");
        assertEquals("[100%] 1 > selected row [1200%] 2 [100%] [X] 3 [100%] [X] 4 [100%] [X] 5 [Done]", screen());
        assertEquals("1.0 12.0 1.0 1.0 1.0 selected 2 last 2 off", saved());
    }

    @Test
    void xRemovesASlotAndTheRowsBelowReReadTheirValues() throws Exception {
        // y 90 is row 2, slot 3's row; after its X, slots 4 and 5 move up and re-read 4.0 and 5.0,
        // and the selection follows slot 5 to slot 4.
        run("{\"1\": 1.0, \"2\": 2.0, \"3\": 3.0, \"4\": 4.0, \"5\": 5.0, \"selected\": 5}", "gamma 5", "menu",
                "click 330 90", "close");
        assertEquals("[100%] 1 [200%] 2 [400%] [X] 3 > selected row [500%] [X] 4 [+] [Done]", screen());
        assertEquals("1.0 2.0 4.0 5.0 selected 4 last 1 off", saved());
    }

    @Test
    void aRowClickSelectsBesideTheButtonsAndASliderClickSetsASnappedValue() throws Exception {
        // Clicking rows 0 and 2 at x 60 selects slot 1 and adds nothing; the slider clicks set
        // slots 2 and 1 to snapped 0.1 and -1.0 without moving the selection.
        run(null, "menu", "click 60 40", "click 60 90", "click 100 65", "click 80 40", "close");
        assertEquals("> selected row [-100%] 1 [10%] 2 [+] [Done]", screen());
        assertEquals("-1.0 0.1 selected 1 last 2 off", saved());
    }
}
