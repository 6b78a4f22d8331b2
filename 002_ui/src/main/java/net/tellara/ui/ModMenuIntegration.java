/*
 * Hands Mod Menu a factory that builds a BrightnessScreen around the screen Mod Menu opens it
 * from, which Done then returns to.
 */
package net.tellara.ui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu's way in to the brightness screen.
 */
public class ModMenuIntegration implements ModMenuApi
{
    @Override
    public ConfigScreenFactory<BrightnessScreen> getModConfigScreenFactory()
    {
        return BrightnessScreen::new;
    }
}
