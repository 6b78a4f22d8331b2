// Stand-in for the game's list of rows that hold widgets: rows laid out from the top, without scrolling.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private boolean renderSelection;
    private GuiEventListener focused;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(0, top, width, bottom - top, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public void setRenderSelection(boolean renderSelection) {
        this.renderSelection = renderSelection;
    }

    protected void addEntry(E entry) {
        children.add(entry);
    }

    public List<E> children() {
        return children;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return width / 2 + 124;
    }

    protected boolean isSelectedItem(int index) {
        // Always false in this stub unless a subclass overrides it; the game's list compares the
        // row with its selected entry.
        return false;
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    /** The row under the point, or -1. */
    private int rowAt(double mouseX, double mouseY) {
        int left = (width - getRowWidth()) / 2;
        int row = (int) Math.floor((mouseY - y) / itemHeight);
        return mouseX >= left && mouseX < left + getRowWidth() && row >= 0 && row < children.size() ? row : -1;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = (width - getRowWidth()) / 2;
        int hovered = rowAt(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int top = y + i * itemHeight;
            if (renderSelection && isSelectedItem(i)) {
                // Prints a marker where the game draws an outline around the selected row.
                graphics.drawString(minecraft.font, "> selected row", left, top, 16777215);
            }
            children.get(i).render(graphics, i, top, left, getRowWidth(), itemHeight - 4,
                    mouseX, mouseY, hovered == i, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int row = rowAt(mouseX, mouseY);
        if (row < 0) {
            return false;
        }
        focused = children.get(row);
        focused.mouseClicked(mouseX, mouseY, button);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract List<? extends GuiEventListener> children();

        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            for (GuiEventListener child : children()) {
                if (child.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }
            }
            return false;
        }
    }
}
