// Stand-in for one of the game's options: holds its value.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // Stores any value; the game's set first validates it against the option.
        this.value = value;
    }
}
