// Stand-in for the game client: a player, the options, a font and the open screen; the stand-in Main creates it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public LocalPlayer player = new LocalPlayer();
    public final Font font = new Font();
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens the screen, or none if null, at the fixed GUI size of 400 by 240. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The game takes this size from the window's scaled GUI size instead.
            screen.init(this, 400, 240);
        }
    }
}
