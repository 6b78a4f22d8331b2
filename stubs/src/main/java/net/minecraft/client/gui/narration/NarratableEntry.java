// Stand-in for the game's interface of what the narrator can read; the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
