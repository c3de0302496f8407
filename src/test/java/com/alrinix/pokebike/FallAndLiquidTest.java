/*
 * Tests what happens to a bike and its rider on landing, in water and in lava, and which damage a
 * bike takes at all. Falls are measured as the health the rider loses, with the fall-damage
 * settings changed through TestGame.settings between cases.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.item.PokeBikeItems;

import net.minecraft.class_1268;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_8109;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FallAndLiquidTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    /**
     * Lifts a newly placed, ridden bike by height blocks above the floor at 64, waits 40 ticks for
     * it to land back at exactly 64.0, and returns the health the rider lost. The rider then gets
     * off and the bike is removed, so the next call starts clean.
     */
    private static float healthAfterFall(double height) {
        class_3222 player = TestGame.player();
        BikeEntity bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 0, 4);
        bike.method_5814(0.5D, 64.0D + height, 4.5D);
        float before = player.method_6032();
        TestGame.ticks(40);
        assertEquals(64.0D, bike.method_23318());
        player.method_5848();
        bike.method_31472();
        return before - player.method_6032();
    }

    @Test
    void landingHurtsTheRiderPastTheSafeHeight() {
        assertEquals(1.5F, healthAfterFall(10.0D));
        // A 4-block fall costs nothing with the default settings, and with the safe height lowered
        // to 2 the same 10-block fall costs 2.0 instead of 1.5.
        assertEquals(0.0F, healthAfterFall(4.0D));
        TestGame.settings("{\"bikeFallDamageNoDamageMaxBlocks\": 2, \"bikeFallDamageEnabled\": true}");
        assertEquals(2.0F, healthAfterFall(10.0D));
        TestGame.settings("{\"bikeFallDamageEnabled\": false}");
        assertEquals(0.0F, healthAfterFall(10.0D));

        BikeEntity empty = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 2, 2);
        TestGame.player().method_5848();
        // With no rider, method_5747 for a 10-block fall returns false.
        assertFalse(empty.method_5747(10.0F, 1.0F, new class_8109().method_48827()));
    }

    @Test
    void waterThrowsTheRiderOffAndLavaDestroysTheBike() {
        class_3222 player = TestGame.player();
        BikeEntity bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 0, 4);
        class_2338 feet = bike.method_24515();
        // A field_10382 block at the bike's feet throws the rider off within one tick with the
        // water message, and interacting again while it is there does not remount.
        TestGame.world().method_8652(feet, class_2246.field_10382.method_9564(), 3);
        TestGame.ticks(1);
        assertNull(player.method_5854());
        assertEquals("The bike can't be used in water.", TestGame.overlays(player));

        bike.method_5688(player, class_1268.field_5808);
        assertNull(player.method_5854());
        // After the block is cleared and two ticks pass the bike can be ridden again, and a second
        // flood throws the rider off once more.
        TestGame.world().method_8650(feet, false);
        TestGame.ticks(2);
        bike.method_5688(player, class_1268.field_5808);
        assertSame(bike, player.method_5854());
        TestGame.world().method_8652(feet, class_2246.field_10382.method_9564(), 3);
        TestGame.ticks(1);
        assertNull(player.method_5854());
        assertEquals(1, player.field_13987.packets.size());

        BikeEntity lava = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), -4, 4);
        // The headlight is switched on first so the test can see that destroying the bike also
        // removes its light block.
        lava.setHeadlightOn(true);
        TestGame.ticks(1);
        assertTrue(TestGame.world().blocks.values().stream().anyMatch(state -> state.method_27852(class_2246.field_31037)));
        TestGame.world().method_8652(lava.method_24515(), class_2246.field_10164.method_9564(), 3);
        TestGame.ticks(1);
        assertTrue(lava.method_31481());
        assertNull(player.method_5854());
        assertFalse(TestGame.world().blocks.values().stream().anyMatch(state -> state.method_27852(class_2246.field_31037)));
    }

    @Test
    void onlyLavaAndTheVoidHurtABike() {
        BikeEntity bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 0, 4);
        TestGame.player().method_5848();
        // The bike refuses 100 points from the method_48827 source but is removed by a single
        // point from method_48817.
        class_8109 sources = TestGame.world().method_48963();
        assertFalse(bike.method_5643(sources.method_48827(), 100.0F));
        assertFalse(bike.method_31481());
        assertTrue(bike.method_5643(sources.method_48817(), 1.0F));
        assertTrue(bike.method_31481());

        // A riderless bike at 9,9 is gone within 80 ticks without the test dealing it any damage.
        BikeEntity falling = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 9, 9);
        TestGame.player().method_5848();
        TestGame.ticks(80);
        assertTrue(falling.method_31481());
    }
}
