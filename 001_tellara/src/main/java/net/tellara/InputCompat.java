/*
 * Reports whether a raw key code is held, forwarding to the platform's input-state query.
 */
package net.tellara;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

final class InputCompat {
    private InputCompat() {
    }

    static boolean isKeyDown(Minecraft client, int key) {
        return InputConstants.isKeyDown(key);
    }
}
