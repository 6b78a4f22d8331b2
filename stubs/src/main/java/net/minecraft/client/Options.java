// Stand-in for the game's options: the brightness (gamma) option alone, at the game's 0.5.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
