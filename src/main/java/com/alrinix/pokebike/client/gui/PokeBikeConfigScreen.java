/*
 * Lets the user view and change the bike settings held in PokeBikeConfig. The four on/off settings
 * are copied into fields by the constructor and flipped by their buttons, while the two numeric
 * settings live only in text fields that method_25426 refills from the stored config each time it
 * runs. Nothing is written until Save: saveConfig parses and range-checks both fields, overwrites
 * the six settings on a fresh copy of the config and saves it, then asks BikeEntity to refresh
 * synced values when a server object is present. When isEditable is false, every input and Save
 * are disabled and a warning is drawn.
 */
package com.alrinix.pokebike.client.gui;

import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.entity.BikeEntity;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.server.MinecraftServer;

public final class PokeBikeConfigScreen extends class_437 {
    /**
     * Screen that method_25419 shows again, both after a successful save and on Cancel.
     */
    private final class_437 parent;

    private class_4185 fallDamageButton;
    private class_342 noDamageBlocksField;
    private class_342 speedMultiplierField;
    private class_4185 wrenchPickupButton;
    private class_4185 ownershipButton;
    private class_4185 autoTurnOffHeadlightButton;
    private class_4185 saveButton;

    /**
     * Pending toggle values, seeded from the stored config in the constructor and written back
     * only by saveConfig, so flipping them and then leaving without saving changes nothing.
     */
    private boolean bikeFallDamageEnabled;
    private boolean requireWrenchToPickupBike;
    private boolean bikeOwnershipEnabled;
    private boolean autoTurnOffHeadlightOnDismount;

    /**
     * Null until setStatus is first called, and method_25394 draws no status line while it is
     * null.
     */
    private class_2561 statusMessage;
    private int statusColor;

    public PokeBikeConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.pokebike.config.title"));
        this.parent = parent;

        PokeBikeConfig config = PokeBikeConfig.copyCurrent();
        this.bikeFallDamageEnabled = config.bikeFallDamageEnabled;
        this.requireWrenchToPickupBike = config.requireWrenchToPickupBike;
        this.bikeOwnershipEnabled = config.bikeOwnershipEnabled;
        this.autoTurnOffHeadlightOnDismount = config.autoTurnOffHeadlightOnDismount;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Only the two text fields take their start value from this copy. The toggles use the
        // constructor's fields, so toggle changes survive a rerun of this method but typed numbers
        // go back to the stored ones.
        PokeBikeConfig config = PokeBikeConfig.copyCurrent();
        // Rows are 220 wide and start 110 left of center, so they sit centered. Text fields start
        // 180 in and are 50 wide, ending 10 past the row; with width 400, left is 90 and the
        // fields span 270 to 320.
        int left = this.field_22789 / 2 - 110;
        int fieldLeft = left + 180;
        int rowWidth = 220;
        int rowHeight = 20;
        // Rows start at 42 and step by 28, giving 42, 70, 98, 126, 154 and 182; Save and Cancel
        // then go 40 lower, at 222.
        int y = 42;
        int gap = 28;

        // Toggle buttons are built without a real label, and the updateToggleLabels call at the
        // end of this method gives each one its on/off text.
        fallDamageButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            bikeFallDamageEnabled = !bikeFallDamageEnabled;
            updateToggleLabels();
        }).method_46434(left, y, rowWidth, rowHeight).method_46431());
        y += gap;

        noDamageBlocksField = this.method_37063(new class_342(this.field_22793, fieldLeft, y, 50, rowHeight, class_2561.method_43473()));
        noDamageBlocksField.method_1852(Integer.toString(config.bikeFallDamageNoDamageMaxBlocks));
        y += gap;

        speedMultiplierField = this.method_37063(new class_342(this.field_22793, fieldLeft, y, 50, rowHeight, class_2561.method_43473()));
        speedMultiplierField.method_1852(Double.toString(config.bikeSpeedMultiplier));
        y += gap;

        wrenchPickupButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            requireWrenchToPickupBike = !requireWrenchToPickupBike;
            updateToggleLabels();
        }).method_46434(left, y, rowWidth, rowHeight).method_46431());
        y += gap;

        ownershipButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            bikeOwnershipEnabled = !bikeOwnershipEnabled;
            updateToggleLabels();
        }).method_46434(left, y, rowWidth, rowHeight).method_46431());
        y += gap;

        autoTurnOffHeadlightButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            autoTurnOffHeadlightOnDismount = !autoTurnOffHeadlightOnDismount;
            updateToggleLabels();
        }).method_46434(left, y, rowWidth, rowHeight).method_46431());
        y += 40;

        // Save and Cancel are each 100 wide, placed 102 left of center and 2 right of it, which
        // leaves a 4-pixel gap on the center line.
        saveButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.pokebike.config.save"), button -> saveConfig())
                .method_46434(this.field_22789 / 2 - 102, y, 100, rowHeight)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> method_25419())
                .method_46434(this.field_22789 / 2 + 2, y, 100, rowHeight)
                .method_46431());

        // Both calls must come after the widgets above are created, because each one dereferences
        // every widget field.
        updateToggleLabels();
        applyEditability();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        // Uses the same left and fieldLeft as method_25426, so these labels line up with the
        // widgets placed there.
        int left = this.field_22789 / 2 - 110;
        int fieldLeft = left + 180;
        int y = 18;
        int labelColor = 0xFFFFFF;
        int helperColor = 0xA0A0A0;

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, y, labelColor);

        // 18 + 56 puts y at 74. Adding 6 gives 80 and adding 34 gives 108, which is 10 below the
        // tops of the number fields at 70 and 98. The hints start 8 past each field's right edge.
        y += 56;
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("screen.pokebike.config.no_damage_blocks"), left, y + 6, labelColor, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("screen.pokebike.config.speed_multiplier"), left, y + 34, labelColor, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("screen.pokebike.config.no_damage_blocks.hint"), fieldLeft + 58, y + 6, helperColor, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43471("screen.pokebike.config.speed_multiplier.hint"), fieldLeft + 58, y + 34, helperColor, false);

        if (!isEditable()) {
            class_2561 warning = class_2561.method_43471("screen.pokebike.config.remote_warning");
            guiGraphics.method_27534(this.field_22793, warning, this.field_22789 / 2, this.field_22790 - 46, 0xFFAA55);
        }
        // The status line is drawn 12 pixels above the remote warning, so both can show at the
        // same time.
        if (statusMessage != null) {
            guiGraphics.method_27534(this.field_22793, statusMessage, this.field_22789 / 2, this.field_22790 - 58, statusColor);
        }
    }

    @Override
    public void method_25419() {
        // When no client object is set, closing does nothing and this screen stays up.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private void updateToggleLabels() {
        fallDamageButton.method_25355(toggleLabel("screen.pokebike.config.fall_damage", bikeFallDamageEnabled));
        wrenchPickupButton.method_25355(toggleLabel("screen.pokebike.config.require_wrench", requireWrenchToPickupBike));
        ownershipButton.method_25355(toggleLabel("screen.pokebike.config.ownership", bikeOwnershipEnabled));
        autoTurnOffHeadlightButton.method_25355(toggleLabel(
                "screen.pokebike.config.auto_headlight_off_dismount",
                autoTurnOffHeadlightOnDismount
        ));
    }

    /**
     * Builds the label from the row's key with a single argument, the enabled or disabled text, so
     * each key's translation decides where the state appears.
     */
    private class_2561 toggleLabel(String key, boolean enabled) {
        return class_2561.method_43469(key, class_2561.method_43471(
                enabled ? "screen.pokebike.config.enabled" : "screen.pokebike.config.disabled"
        ));
    }

    // Editing is only allowed outside a world or when the server runs in this client.
    private boolean isEditable() {
        return field_22787 == null || field_22787.field_1687 == null || field_22787.method_1496();
    }

    private void applyEditability() {
        // Every input and Save follow the same flag. Cancel is not touched, so leaving the screen
        // always stays possible.
        boolean editable = isEditable();
        fallDamageButton.field_22763 = editable;
        noDamageBlocksField.method_1888(editable);
        noDamageBlocksField.field_22763 = editable;
        speedMultiplierField.method_1888(editable);
        speedMultiplierField.field_22763 = editable;
        wrenchPickupButton.field_22763 = editable;
        ownershipButton.field_22763 = editable;
        autoTurnOffHeadlightButton.field_22763 = editable;
        saveButton.field_22763 = editable;
    }

    private void saveConfig() {
        int noDamageBlocks;
        try {
            // Surrounding spaces are trimmed. An empty or non-integer value stops here with the
            // blocks error, so the speed field is only checked once this field parses.
            noDamageBlocks = Integer.parseInt(noDamageBlocksField.method_1882().trim());
        } catch (NumberFormatException exception) {
            setStatus(class_2561.method_43471("screen.pokebike.config.error.blocks"), 0xFF5555);
            return;
        }

        double speedMultiplier;
        try {
            speedMultiplier = Double.parseDouble(speedMultiplierField.method_1882().trim());
        } catch (NumberFormatException exception) {
            setStatus(class_2561.method_43471("screen.pokebike.config.error.speed"), 0xFF5555);
            return;
        }

        // Range checks run only after both fields parse: zero blocks is accepted, and -1 is
        // refused with the same error as bad text.
        if (noDamageBlocks < 0) {
            setStatus(class_2561.method_43471("screen.pokebike.config.error.blocks"), 0xFF5555);
            return;
        }
        // The speed multiplier must be a finite number above zero; "NaN" and "Infinity" parse but
        // are refused here, since the config file cannot hold them.
        if (!(speedMultiplier > 0.0D && Double.isFinite(speedMultiplier))) {
            setStatus(class_2561.method_43471("screen.pokebike.config.error.speed"), 0xFF5555);
            return;
        }

        // Starting from a fresh copy keeps any config values this screen does not edit exactly as
        // they are stored.
        PokeBikeConfig updated = PokeBikeConfig.copyCurrent();
        updated.bikeFallDamageEnabled = bikeFallDamageEnabled;
        updated.bikeFallDamageNoDamageMaxBlocks = noDamageBlocks;
        updated.bikeSpeedMultiplier = speedMultiplier;
        updated.requireWrenchToPickupBike = requireWrenchToPickupBike;
        updated.bikeOwnershipEnabled = bikeOwnershipEnabled;
        updated.autoTurnOffHeadlightOnDismount = autoTurnOffHeadlightOnDismount;

        // After a failed save the error is shown and the screen stays open, so the user can try
        // again.
        if (!PokeBikeConfig.save(updated)) {
            setStatus(class_2561.method_43471("screen.pokebike.config.error.save"), 0xFF5555);
            return;
        }

        class_310 minecraft = class_310.method_1551();
        MinecraftServer server = minecraft.method_1576();
        // Synced bike config is refreshed only when method_1576 returns a server; otherwise only
        // the saved config changes.
        if (server != null) {
            BikeEntity.refreshSyncedConfig(server);
        }

        setStatus(class_2561.method_43471("screen.pokebike.config.saved"), 0x55FF55);
        method_25419();
    }

    /**
     * Stores the message and its color for method_25394 to draw, and a later call replaces the
     * earlier pair.
     */
    private void setStatus(class_2561 message, int color) {
        this.statusMessage = message;
        this.statusColor = color;
    }
}
