/*
 * Checks the bell and headlight key bindings on a ridden red bike, plus the rules for where the
 * headlight's light block may stand. Each test starts in a new world with the player riding a bike
 * placed at 0,4 and with a client copy of that bike, so presses on the client's keys reach the
 * server side through the test game's ticks. Lights are found by scanning the world's block map
 * for field_31037 blocks.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.client.PokeBikeClient;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.item.PokeBikeItems;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.Map;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_6089;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BellAndHeadlightTest {
    private BikeEntity bike;

    @BeforeEach
    void rideABike() {
        TestGame.newWorld();
        bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 0, 4);
        TestGame.clientCopy(bike);
    }

    private static void press(net.minecraft.class_304 key) {
        // Raising the key's field_1661 counter registers one press, and the tick that follows lets
        // the game handle it.
        key.field_1661++;
        TestGame.ticks(1);
    }

    private static List<Map.Entry<class_2338, class_2680>> lights() {
        return TestGame.world().blocks.entrySet().stream().filter(entry -> entry.getValue().method_27852(class_2246.field_31037)).toList();
    }

    @Test
    void bellKeyRingsAtTheBike() {
        press(PokeBikeClient.RING_BELL_KEY);
        List<class_1937.Sound> sounds = TestGame.world().sounds;
        assertEquals(1, sounds.size());
        assertEquals(PokeBike.id("bike_bell"), sounds.get(0).sound().id());
        // Only x and z are compared, so the sound's height relative to the bike is left open.
        assertEquals(bike.method_23317(), sounds.get(0).pos().field_1352);
        assertEquals(bike.method_23321(), sounds.get(0).pos().field_1350);
    }

    @Test
    void bellSpamIsRefusedWithinTwoSecondsAndOnFoot() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            press(PokeBikeClient.RING_BELL_KEY);
        }
        // Five presses one tick apart give three sounds, so the last two fall inside the
        // two-second limit and set the action-bar warning.
        assertEquals(3, TestGame.world().sounds.size());
        assertEquals("Slow down! The bell needs a moment.", TestGame.text(TestGame.player().actionBar));
        // Only 2100 ms of real time pass before the next press, with no ticks in between, so the
        // limit is measured on the clock and not in ticks; the extra 100 ms clears the two
        // seconds.
        Thread.sleep(2100);
        press(PokeBikeClient.RING_BELL_KEY);
        assertEquals(4, TestGame.world().sounds.size());

        // Both the server player and the client's player leave the bike, so neither side still
        // sees a rider; the unchanged SENT_TO_SERVER count shows that neither key sends anything
        // on foot.
        TestGame.player().method_5848();
        Launcher.client.field_1724.method_5848();
        int sent = NetworkManager.SENT_TO_SERVER.size();
        press(PokeBikeClient.RING_BELL_KEY);
        press(PokeBikeClient.TOGGLE_HEADLIGHT_KEY);
        assertEquals(sent, NetworkManager.SENT_TO_SERVER.size());
    }

    @Test
    void headlightKeyPutsALightAheadThatFollowsTheBike() {
        press(PokeBikeClient.TOGGLE_HEADLIGHT_KEY);
        assertEquals("Headlight on", TestGame.text(TestGame.player().actionBar));
        TestGame.ticks(1);
        assertEquals(1, lights().size());
        class_2680 light = lights().get(0).getValue();
        // The light block must hold 12 in its class_2741.field_12538 property and have
        // class_6089.field_31188 set to false.
        assertEquals(12, light.method_11654(class_2741.field_12538));
        assertFalse(light.method_11654(class_6089.field_31188));

        // Forward input on the client's player moves the bike; three ticks later there is still
        // one light but at a new position, so the old block goes as the new one is placed.
        Launcher.client.field_1724.field_6250 = 1.0F;
        class_2338 before = lights().get(0).getKey();
        TestGame.ticks(3);
        assertEquals(1, lights().size());
        assertNotEquals(before, lights().get(0).getKey());

        Launcher.client.field_1724.field_6250 = 0.0F;
        press(PokeBikeClient.TOGGLE_HEADLIGHT_KEY);
        // TestGame.text joins action-bar messages with a bar, so this string shows both toggles in
        // order.
        assertEquals("Headlight on|Headlight off", TestGame.text(TestGame.player().actionBar));
        // The light is gone right after the toggle-off press, with no extra tick needed.
        assertTrue(lights().isEmpty());
    }

    @Test
    void lightRules() {
        // With no rider, turning the headlight on through setHeadlightOn still puts a light out
        // after two ticks.
        TestGame.player().method_5848();
        bike.setHeadlightOn(true);
        TestGame.ticks(2);
        assertEquals(1, lights().size());
        // A field_10382 block at the bike's own position removes the light, and clearing that
        // block brings the light back on the next tick.
        TestGame.world().method_8652(bike.method_24515(), class_2246.field_10382.method_9564(), 3);
        TestGame.ticks(1);
        assertTrue(lights().isEmpty());
        TestGame.world().method_8650(bike.method_24515(), false);
        TestGame.ticks(1);
        assertEquals(1, lights().size());
        // method_31472 removes the light at once, with no tick in between.
        bike.method_31472();
        assertTrue(lights().isEmpty());

        BikeEntity walled = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), -5, -5);
        TestGame.player().method_5848();
        walled.setHeadlightOn(true);
        TestGame.ticks(1);
        // Fills x and z from -8 to -2 and y from 64 to 66 around the bike at -5,-5, which is 7 by
        // 3 by 7 = 147 positions, or 146 blocks once the bike's own block is skipped.
        for (int x = -8; x <= -2; x++) {
            for (int y = 64; y <= 66; y++) {
                for (int z = -8; z <= -2; z++) {
                    if (!walled.method_24515().equals(new class_2338(x, y, z))) {
                        TestGame.world().method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
                    }
                }
            }
        }
        TestGame.ticks(1);
        // The headlight stays switched on while no light can be placed, so walls block only the
        // light block and leave the setting alone.
        assertTrue(walled.isHeadlightOn());
        assertTrue(lights().isEmpty());
    }
}
