// Stand-in for the game's text colours: those the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED;

    @Override
    public String toString() {
        // Gives the lowercase name here; the game's toString gives the § formatting code.
        return name().toLowerCase();
    }
}
