// Stand-in for Mod Menu's entrypoint interface: a mod hands Mod Menu the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
