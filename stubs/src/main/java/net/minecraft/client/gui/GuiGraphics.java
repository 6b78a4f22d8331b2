// Stand-in for the game's drawing context: writes each string drawn, with its position, to standard output.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void drawString(Font font, String text, int x, int y, int color) {
        System.out.println(x + "," + y + " " + text);
    }
}
