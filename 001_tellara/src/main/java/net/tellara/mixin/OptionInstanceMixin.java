/*
 * Cancels OptionInstance.get at its head with TellaRa.getBrightness() as the result, for the gamma
 * instance only and while TellaRa.isFullbrightEnabled(); nothing here writes the stored value, so
 * the old reading returns once the effect is off.
 */
package net.tellara.mixin;

import net.minecraft.client.OptionInstance;
import net.tellara.TellaRa;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hands the active brightness to the game: while the effect is on, the gamma option reads it. */
@Mixin(OptionInstance.class)
public class OptionInstanceMixin {
    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void tellara$get(CallbackInfoReturnable<Object> info) {
        if (TellaRa.isFullbrightEnabled() && (Object) this == TellaRa.client.options.gamma()) {
            info.setReturnValue(TellaRa.getBrightness());
        }
    }
}
