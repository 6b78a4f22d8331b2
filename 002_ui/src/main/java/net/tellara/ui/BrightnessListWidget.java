/*
 * Shows an editable list of brightness levels kept in TellaRa, one row per level with a slider,
 * plus a "+" row while fewer than five levels exist. Each row's widgets act on TellaRa's list by
 * index, and adding or removing a level edits that shared list and the rows together so the two
 * stay in step. Clicking a row away from its widgets makes that level the active one, and the
 * highlighted row is whichever index TellaRa reports as active.
 */
package net.tellara.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.tellara.TellaRa;
import net.minecraft.network.chat.Component;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.narration.NarratableEntry;

import org.jetbrains.annotations.Nullable;

public class BrightnessListWidget extends ContainerObjectSelectionList<BrightnessListWidget.BrightnessEntry>
{
    public BrightnessListWidget(Minecraft client, int width, int height, int top, int bottom, int itemHeight)
    {
        super(client, width, height, top, bottom, itemHeight);
        setRenderSelection(true);

        // Before any row is built, TellaRa's current level is brought in line with the game's
        // gamma, so the active slider starts from the value the game is actually using.
        if(client.options.gamma().get() != TellaRa.getBrightness())
        {
            TellaRa.changeBrightness(client.options.gamma().get());
        }

        for(int i = 0; i < TellaRa.numBrightnesses(); ++i)
        {
            this.addEntry(BrightnessEntry.create(i, this.width, this));
        }
        if(TellaRa.numBrightnesses() < 5)
        {
            this.addEntry(BrightnessEntry.create(-1, this.width, this));
        }
    }

    /**
     * The rows are [0..n-1, +] before the call. With four levels, the new row goes in at position
     * 4, giving [0,1,2,3,4,+], and removing position 5 then drops the "+" row because five is the
     * cap.
     */
    public void addBrightness()
    {
        List<BrightnessListWidget.BrightnessEntry> entries =  this.children();
        TellaRa.brightnesses.add(1d);
        int size = TellaRa.numBrightnesses();
        entries.add(size - 1, BrightnessEntry.create(size - 1, this.width, this));

        if(size == 5)                   //maximum number reached
        {
            entries.remove(5);
        }
    }

    /**
     * Rows keep the index they were built with, so this removes the last slider row instead of the
     * clicked one. It then reloads the values of the rows from the removed index onward, which
     * shifts the later values up one place. With rows [0,1,2,3,+] and index 2 removed, row 3 is
     * deleted and row 2 shows the old value 3.
     */
    public void removeBrightness(int index)
    {
        List<BrightnessListWidget.BrightnessEntry> entries =  this.children();
        int oldSize = TellaRa.brightnesses.size();
        TellaRa.brightnesses.remove(index);
        // Position oldSize - 1 is always the last slider row, whether or not a "+" row follows it.
        entries.remove(oldSize - 1);

        for(int i = index; i < oldSize - 1; ++i)    //refresh slider values to account for removed one
        {
            entries.get(i).updateValue();
        }

        if(oldSize == 5)
        {
            entries.add(BrightnessEntry.create(-1, this.width, this));  //maximum number no longer reached
        }
        // If the active index was after the removed one, or was the last one, which no longer
        // exists, it steps back one place.
        if(index < TellaRa.getBrightnessIndex() || TellaRa.getBrightnessIndex() == TellaRa.numBrightnesses())
        {
            TellaRa.setBrightnessIndex(TellaRa.getBrightnessIndex() - 1);
        }
    }

    @Override
    public int getRowWidth()
    {
        return 300;
    }

    @Override
    protected int getScrollbarPosition()
    {
        // Moves the scrollbar 32 pixels right so it clears the 300-wide rows.
        return super.getScrollbarPosition() + 32;
    }

    /**
     * Scans every row's widgets in list order and returns the first one under the pointer. It is
     * empty when the pointer is over no widget.
     */
    public Optional<AbstractWidget> getHoveredButton(double mouseX, double mouseY)
    {
        Iterator<BrightnessEntry> entryIterator = this.children().iterator();

        while (entryIterator.hasNext())
        {
            BrightnessEntry entry = entryIterator.next();
            Iterator<AbstractWidget> buttonIterator = entry.buttons.iterator();

            while (buttonIterator.hasNext())
            {
                AbstractWidget button = buttonIterator.next();
                if (button.isMouseOver(mouseX, mouseY))
                {
                    return Optional.of(button);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * The highlight follows TellaRa's active index rather than a selection stored in the list.
     */
    protected boolean isSelectedItem(int index)
    {
        return TellaRa.getBrightnessIndex() == index;
    }

    @Nullable
    public GuiEventListener getFocused()
    {
        return super.getFocused();
    }

    public static class BrightnessEntry extends ContainerObjectSelectionList.Entry<BrightnessEntry>
    {
        /**
         * The widgets in this row. They also serve as its children and its narratables, so clicks
         * and narration reach them.
         */
        private final List<AbstractWidget> buttons;
        private final BrightnessListWidget listWidget;
        /**
         * The brightness position this row edits, or -1 for the "+" row.
         */
        private int index;

        private BrightnessEntry(List<AbstractWidget> buttonsIn, int index, BrightnessListWidget listWidget)
        {
            this.buttons = buttonsIn;
            this.listWidget = listWidget;
            this.index = index;
        }

        public static BrightnessListWidget.BrightnessEntry create(int index, int width, BrightnessListWidget listWidget)
        {
            List<AbstractWidget> widgets = new ArrayList<>();
            // The slider is 240 wide and centred, and its X button sits 5 pixels to its right.
            // Rows 0 and 1 get no X button, so the first two levels cannot be removed from this
            // list.
            if(index >= 0)
            {
                widgets.add(new BrightnessSliderWidget(index, width / 2 - 120, 0, 240, 20,
                        BrightnessSliderWidget.sliderValue(TellaRa.getBrightness(index))));
                if(index >= 2)
                {
                    // The lambda captures the index given at creation, which matches the row's
                    // fixed position.
                    widgets.add(Button.builder(Component.literal("X"), button -> listWidget.removeBrightness(index))
                            .size(20, 20).pos(width / 2 + 120 + 5, 0).build());
                }
            }
            else
            {
                widgets.add(Button.builder(Component.literal("+"), button -> listWidget.addBrightness())
                        .size(240, 20).pos(width / 2 - 120, 0).build());
            }

            return new BrightnessListWidget.BrightnessEntry(widgets, index, listWidget);
        }

        public void updateValue()
        {
            for(AbstractWidget button : buttons)
            {
                if(button instanceof BrightnessSliderWidget)
                {
                    ((BrightnessSliderWidget) button).updateValue();
                }
            }
        }

        public void render(GuiGraphics context, int index, int y, int x, int entryWidth, int entryHeight,
                           int mouseX, int mouseY, boolean hovered, float tickDelta)
        {
            this.buttons.forEach((button) ->
            {
                // The list supplies y on every frame as it scrolls, so each widget is moved before
                // it is drawn.
                button.setY(y);
                button.render(context, mouseX, mouseY, tickDelta);
            });

            if(this.index >= 0)
            {
                // Draws the 1-based row number at width / 2 - 137, which is left of the slider's
                // left edge at width / 2 - 120.
                context.drawString(this.listWidget.minecraft.font, String.valueOf(this.index + 1),
                        this.listWidget.width / 2 - 150 + 13, y + entryHeight / 3, 0xFFFFFF);
            }
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int mouseButton)
        {
            boolean mouseOnButton = false;
            for(AbstractWidget button : this.buttons)
            {
                if(button.isMouseOver(mouseX, mouseY))
                {
                    mouseOnButton = true;
                    break;
                }
            }

            // Only a click on a slider row's empty space changes the active level. The "+" row
            // never does.
            if(!mouseOnButton && this.index >= 0)
            {
                TellaRa.setBrightnessIndex(this.index);
            }

            // The click is still passed on so the widget under the pointer can handle it.
            return super.mouseClicked(mouseX, mouseY, mouseButton);
        }

        public List<? extends GuiEventListener> children()
        {
            return this.buttons;
        }

        public List<? extends NarratableEntry> narratables()
        {
            return this.buttons;
        }
    }
}
