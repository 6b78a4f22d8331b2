/*
 * Lays out a BrightnessListWidget from y 32 down to 32 above the bottom in 25-pixel rows, with a
 * 200 by 20 Done button centred under it; the button calls onClose, so both ways out share one
 * save-then-return path.
 */
package net.tellara.ui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.tellara.TellaRa;

/**
 * The list of brightness slots and a Done button. Done and Escape save the config and go back.
 */
public class BrightnessScreen extends Screen
{
    private final Screen parent;

    public BrightnessScreen(Screen parent)
    {
        super(Component.translatable("screen.brightness-plus.title"));
        this.parent = parent;
    }

    @Override
    protected void init()
    {
        this.addRenderableWidget(new BrightnessListWidget(this.minecraft, this.width, this.height, 32, this.height - 32, 25));
        this.addRenderableWidget(Button.builder(Component.translatable("screen.brightness-plus.done"), button -> this.onClose())
                .size(200, 20).pos(this.width / 2 - 100, this.height - 27).build());
    }

    @Override
    public void onClose()
    {
        // Saving comes before the switch, so the file already holds the slots when the parent
        // screen is back.
        TellaRa.saveConfig();
        this.minecraft.setScreen(this.parent);
    }
}
