package net.tellara.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.tellara.TellaRa;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

public class BrightnessListWidget extends class_4265<BrightnessListWidget.BrightnessEntry>
{
    public BrightnessListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight)
    {
        super(client, width, height, top, bottom, itemHeight);
        method_29344(true);

        // Brings the stored active brightness in line with the client option before any slider
        // reads it.
        if(client.field_1690.method_42473().method_41753() != TellaRa.getBrightness())
        {
            TellaRa.changeBrightness(client.field_1690.method_42473().method_41753());
        }

        for(int i = 0; i < TellaRa.numBrightnesses(); ++i)
        {
            this.method_25321(BrightnessEntry.create(i, this.field_22742, this));
        }
        // The "+" row, index -1, is shown only while fewer than 5 values exist.
        if(TellaRa.numBrightnesses() < 5)
        {
            this.method_25321(BrightnessEntry.create(-1, this.field_22742, this));
        }
    }

    public void addBrightness()
    {
        List<BrightnessListWidget.BrightnessEntry> entries =  this.method_25396();
        TellaRa.brightnesses.add(1d);
        int size = TellaRa.numBrightnesses();
        // Inserted at size - 1 so the new slider lands just before the "+" row. For example, with
        // 4 values the "+" row moves from position 4 to 5.
        entries.add(size - 1, BrightnessEntry.create(size - 1, this.field_22742, this));

        // Position 5 is then always the "+" row, dropped because no more than 5 values can be
        // added.
        if(size == 5)                   //maximum number reached
        {
            entries.remove(5);
        }
    }

    public void removeBrightness(int index)
    {
        List<BrightnessListWidget.BrightnessEntry> entries =  this.method_25396();
        int oldSize = TellaRa.brightnesses.size();
        TellaRa.brightnesses.remove(index);
        // Always drops the last slider row, not the one at index. Each row keeps its position and
        // index, so the "X" lambdas that captured an index still match. Rows from index onward
        // re-read their shifted values below.
        entries.remove(oldSize - 1);

        for(int i = index; i < oldSize - 1; ++i)    //refresh slider values to account for removed one
        {
            entries.get(i).updateValue();
        }

        // With 5 values there was no "+" row, so one is appended after the removal.
        if(oldSize == 5)
        {
            entries.add(BrightnessEntry.create(-1, this.field_22742, this));  //maximum number no longer reached
        }
        // If the active index was the last one, which no longer exists, it steps back to the new
        // last value.
        if(TellaRa.getBrightnessIndex() == TellaRa.numBrightnesses())
        {
            TellaRa.setBrightnessIndex(TellaRa.getBrightnessIndex() - 1);
        }
    }

    @Override
    public int method_25322()
    {
        return 300;
    }

    @Override
    protected int method_25329()
    {
        return super.method_25329() + 32;
    }

    /**
     * Returns the first button, in row order, whose bounds contain the point.
     */
    public Optional<class_339> getHoveredButton(double mouseX, double mouseY)
    {
        Iterator<BrightnessEntry> entryIterator = this.method_25396().iterator();

        while (entryIterator.hasNext())
        {
            BrightnessEntry buttonEntry = entryIterator.next();
            Iterator<class_339> buttonIterator = buttonEntry.buttons.iterator();

            while (buttonIterator.hasNext())
            {
                class_339 abstractButtonWidget = buttonIterator.next();
                if (abstractButtonWidget.method_25405(mouseX, mouseY))
                {
                    return Optional.of(abstractButtonWidget);
                }
            }
        }

        return Optional.empty();
    }

    protected boolean method_25332(int index)
    {
        return TellaRa.getBrightnessIndex() == index;
    }

    @Nullable
    public class_364 method_25399()
    {
        return super.method_25336();
    }

    public static class BrightnessEntry extends class_4265.class_4266<BrightnessEntry>
    {
        private final List<class_339> buttons;
        private final BrightnessListWidget listWidget;
        private int index;

        private BrightnessEntry(List<class_339> buttonsIn, int index, BrightnessListWidget listWidget)
        {
            this.buttons = buttonsIn;
            this.listWidget = listWidget;
            this.index = index;
        }

        public static BrightnessListWidget.BrightnessEntry create(int index, int width, BrightnessListWidget listWidget)
        {
            List<class_339> widgets = new ArrayList<>();
            if(index >= 0)
            {
                // The slider spans 240 px centred on the list. The "X" sits 5 px to its right, and
                // the "+" button takes the same span as a slider.
                widgets.add(new BrightnessSliderWidget(index, width / 2 - 120, 0, 240, 20,
                        BrightnessSliderWidget.sliderValue(TellaRa.getBrightness(index))));
                // The first two values get no "X" button, so the list can never drop below two
                // through this screen.
                if(index >= 2)
                {
                    widgets.add(class_4185.method_46430(class_2561.method_43470("X"), button -> listWidget.removeBrightness(index))
                            .method_46437(20, 20).method_46433(width / 2 + 120 + 5, 0).method_46431());
                }
            }
            else
            {
                widgets.add(class_4185.method_46430(class_2561.method_43470("+"), button -> listWidget.addBrightness())
                        .method_46437(240, 20).method_46433(width / 2 - 120, 0).method_46431());
            }

            return new BrightnessListWidget.BrightnessEntry(widgets, index, listWidget);
        }

        public void updateValue()
        {
            for(class_339 button : buttons)
            {
                if(button instanceof BrightnessSliderWidget)
                {
                    ((BrightnessSliderWidget) button).updateValue();
                }
            }
        }

        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                           int mouseX, int mouseY, boolean hovered, float tickDelta)
        {
            this.buttons.forEach((button) ->
            {
                // The y position is set on every draw because rows are created with y = 0.
                button.method_46419(y);
                button.method_25394(context, mouseX, mouseY, tickDelta);
            });

            if(this.index >= 0)
            {
                // Shows a 1-based number, drawn left of the slider, which starts at width / 2 -
                // 120.
                context.method_25303(this.listWidget.field_22740.field_1772, String.valueOf(this.index + 1),
                        this.listWidget.field_22742 / 2 - 150 + 13, y + entryHeight / 3, 16777215);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int mouseButton)
        {
            boolean mouseOnButton = false;
            for(class_339 button : this.buttons)
            {
                if(button.method_25405(mouseX, mouseY))
                {
                    mouseOnButton = true;
                    break;
                }
            }

            // A click on the row outside its buttons makes this value active. The "+" row never
            // becomes active. The click is still passed on so the buttons receive it.
            if(!mouseOnButton && this.index >= 0)
            {
                TellaRa.setBrightnessIndex(this.index);
            }

            return super.method_25402(mouseX, mouseY, mouseButton);
        }

        public List<? extends class_364> method_25396()
        {
            return this.buttons;
        }

        public List<? extends class_6379> method_37025()
        {
            return this.buttons;
        }
    }
}
