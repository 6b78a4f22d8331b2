/*
 * Turns a slot's brightness into the slider's 0-to-1 position with sliderValue, and back in
 * applyValue, which snaps to multiples of TellaRa.brightnessSliderInterval, clamps to the bounds
 * and stores through TellaRa.changeBrightness. The label never comes from the slider position:
 * updateMessage re-reads the slot, so it shows the snapped, stored number.
 */
package net.tellara.ui;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.tellara.TellaRa;

/**
 * The slider of one brightness slot, from TellaRa.minBrightness at 0 to TellaRa.maxBrightness at 1.
 */
public class BrightnessSliderWidget extends AbstractSliderButton
{
    private final int index;

    public BrightnessSliderWidget(int index, int x, int y, int width, int height, double value)
    {
        // The empty message is a placeholder; updateMessage reads index, so it can run only after
        // index is set.
        super(x, y, width, height, Component.literal(""), value);
        this.index = index;
        this.updateMessage();
    }

    public static double sliderValue(double brightness)
    {
        return (brightness - TellaRa.minBrightness) / (TellaRa.maxBrightness - TellaRa.minBrightness);
    }

    /**
     * Re-reads the slot, whose value may have moved to this index.
     */
    public void updateValue()
    {
        this.value = sliderValue(TellaRa.getBrightness(this.index));
        this.updateMessage();
    }

    @Override
    protected void updateMessage()
    {
        // Whole percent of the multiplier: 1.15 shows as 115.
        this.setMessage(Component.translatable("gui.brightness-plus.slider", Math.round(TellaRa.getBrightness(this.index) * 100)));
    }

    @Override
    protected void applyValue()
    {
        double brightness = TellaRa.minBrightness + this.value * (TellaRa.maxBrightness - TellaRa.minBrightness);
        // Divides by the steps in 1: 23 / 20.0 is 1.15, where 23 * 0.05 is 1.1500000000000001.
        double snapped = Math.round(brightness / TellaRa.brightnessSliderInterval) / (1 / TellaRa.brightnessSliderInterval);
        // Clamping after snapping keeps a rounded value from stepping past a bound.
        TellaRa.changeBrightness(this.index, Math.min(TellaRa.maxBrightness, Math.max(TellaRa.minBrightness, snapped)));
    }
}
