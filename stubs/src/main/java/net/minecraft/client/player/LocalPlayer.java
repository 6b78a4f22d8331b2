// Stand-in for the game's player: an overlay message goes to standard output with its colour.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString() + " (" + message.getStyle() + ")");
    }
}
