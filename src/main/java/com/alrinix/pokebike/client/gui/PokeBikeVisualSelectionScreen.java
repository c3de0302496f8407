/*
 * Lets the player pick a bike style and a visual override, storing each choice in
 * PokeBikeClientConfig as soon as its button is pressed. Two style buttons sit above one button
 * per BikeVisualOverride value, followed by a button that returns to the parent screen. Labels
 * come from styleLabel and colorLabel, which mark the value currently chosen. Because labels are
 * fixed when a button is built, each choice calls method_41843 afterwards.
 */
package com.alrinix.pokebike.client.gui;

import com.alrinix.pokebike.client.PokeBikeClientConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public final class PokeBikeVisualSelectionScreen extends class_437 {
    private final class_437 parent;

    public PokeBikeVisualSelectionScreen(class_437 parent) {
        super(class_2561.method_43471("screen.pokebike.visuals.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int width = 190;
        int height = 20;
        int left = this.field_22789 / 2 - width / 2;
        // Style buttons sit 70 and 46 above center. With height 240 they land at y 50 and 74, and
        // the override list starts 40 later at 114, below the color header drawn at 100.
        int y = this.field_22790 / 2 - 70;

        this.method_37063(class_4185.method_46430(styleLabel(PokeBikeClientConfig.BikeStyle.STYLE_A), button -> {
                    PokeBikeClientConfig.setBikeStyle(PokeBikeClientConfig.BikeStyle.STYLE_A);
                    method_41843();
                })
                .method_46434(left, y, width, height)
                .method_46431());
        y += 24;
        this.method_37063(class_4185.method_46430(styleLabel(PokeBikeClientConfig.BikeStyle.STYLE_B), button -> {
                    PokeBikeClientConfig.setBikeStyle(PokeBikeClientConfig.BikeStyle.STYLE_B);
                    method_41843();
                })
                .method_46434(left, y, width, height)
                .method_46431());
        y += 40;

        // Each pass adds one button 24 lower. The loop variable is a new, effectively final value
        // on every pass, so each lambda sets its own override.
        for (PokeBikeClientConfig.BikeVisualOverride override : PokeBikeClientConfig.BikeVisualOverride.values()) {
            this.method_37063(class_4185.method_46430(colorLabel(override), button -> {
                        PokeBikeClientConfig.setVisualOverride(override);
                        method_41843();
                    })
                    .method_46434(left, y, width, height)
                    .method_46431());
            y += 24;
        }

        // The last button goes 12 below the normal step after the final override.
        y += 12;
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(left, y, width, height)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // Header offsets match method_25426: the style header is 14 above the first style button,
        // and the color header is 14 above the first override button.
        guiGraphics.method_27534(this.field_22793, this.field_22785, centerX, centerY - 122, 0xFFFFFF);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43471("screen.pokebike.visuals.subtitle"), centerX, centerY - 108, 0xA0A0A0);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43471("screen.pokebike.visuals.style_section"), centerX, centerY - 84, 0xFFFFFF);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43471("screen.pokebike.visuals.color_section"), centerX, centerY - 20, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private static class_2561 styleLabel(PokeBikeClientConfig.BikeStyle style) {
        class_2561 styleName = class_2561.method_43471("screen.pokebike.style." + style.id());
        // Compares by identity, so only the stored style gets the selected wrapper with its name
        // as the argument; every other style shows its bare name.
        if (PokeBikeClientConfig.getBikeStyle() == style) {
            return class_2561.method_43469("screen.pokebike.visuals.selected", styleName);
        }
        return styleName;
    }

    private static class_2561 colorLabel(PokeBikeClientConfig.BikeVisualOverride override) {
        // The key is built from id(), and the selected check works the same way as in styleLabel.
        class_2561 visualName = class_2561.method_43471("screen.pokebike.visuals.option." + override.id());
        if (PokeBikeClientConfig.getVisualOverride() == override) {
            return class_2561.method_43469("screen.pokebike.visuals.selected", visualName);
        }
        return visualName;
    }
}
