// Stand-in for the game's button: a click calls its OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Each build returns the same 150 by 20 button, unlike the game, whose builder makes a new one.
 */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(0, 0, 150, 20, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public record Builder(Button button) {
        public Builder size(int width, int height) {
            button.width = width;
            button.height = height;
            return this;
        }

        public Builder pos(int x, int y) {
            button.x = x;
            button.y = y;
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
