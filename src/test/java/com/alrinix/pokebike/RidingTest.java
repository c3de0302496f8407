/*
 * Tests bike movement end to end: input set on the client player is carried to the server bike,
 * and the tests read the server bike's position and velocity after a set number of ticks.
 * rideAtYaw90 builds the shared setup, with the server player, the bike and the client copy all at
 * yaw 90, so a bike steered forward moves toward negative x. Other tests cover clamped input,
 * input for a bike the sender does not ride, a riderless bike and dismounting.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.alrinix.pokebike.network.PokeBikeNetwork;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RidingTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    /**
     * The server player's yaw is set before placing so the bike takes that heading. The client
     * player gets the same yaw and a client copy of the bike, so client steering matches the
     * server bike.
     */
    private static BikeEntity rideAtYaw90() {
        TestGame.player().method_36456(90.0F);
        BikeEntity bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 6, 0);
        Launcher.client.field_1724.method_36456(90.0F);
        TestGame.clientCopy(bike);
        return bike;
    }

    @Test
    void steeringFromTheClientMovesTheServerBike() {
        BikeEntity bike = rideAtYaw90();
        // Full forward input; the first two ticks carry the input over to the server bike before
        // any step is measured.
        Launcher.client.field_1724.field_6250 = 1.0F;
        TestGame.ticks(2);
        double x = bike.method_23317();
        TestGame.ticks(1);
        // One tick at full input moves 0.7 blocks toward negative x. The velocity left afterwards
        // is 0.455, which is 0.65 of that step, and y stays at 64, on top of the floor at 63.
        assertEquals(-0.7D, bike.method_23317() - x, 1.0E-6D);
        assertEquals(-0.455D, bike.method_18798().field_1352, 1.0E-6D);
        assertEquals(0.0D, bike.method_18798().field_1350, 1.0E-6D);
        assertEquals(64.0D, bike.method_23318(), 1.0E-9D);

        // A multiplier of 1.5 scales the step to 0.7 × 1.5 = 1.05.
        TestGame.settings("{\"bikeSpeedMultiplier\": 1.5}");
        x = bike.method_23317();
        TestGame.ticks(1);
        assertEquals(-1.05D, bike.method_23317() - x, 1.0E-6D);

        // Once the input is released and two ticks pass, the bike stops moving entirely.
        Launcher.client.field_1724.field_6250 = 0.0F;
        TestGame.ticks(2);
        x = bike.method_23317();
        TestGame.ticks(1);
        assertEquals(0.0D, bike.method_23317() - x, 1.0E-9D);
    }

    @Test
    void inputIsClampedAndOnlyTakenFromTheSteeringRider() {
        BikeEntity bike = rideAtYaw90();
        // Forward and strafe values of 5 are out of range and must be clamped, so the combined
        // step is no longer than a full-input step of 0.7.
        PokeBikeNetwork.sendBikeInput(bike.method_5628(), 5.0F, 5.0F, 0.0F);
        double x = bike.method_23317();
        double z = bike.method_23321();
        Launcher.server.tick();
        assertEquals(0.7D, Math.hypot(bike.method_23317() - x, bike.method_23321() - z), 1.0E-6D);

        // A second player rides a second bike. The local client then sends input for that bike,
        // which it does not steer, and two server ticks leave the bike in place.
        class_3222 other = new class_3222(TestGame.world());
        TestGame.world().method_8649(other);
        other.method_36456(90.0F);
        TestGame.useOnFloor(other, new class_1799(PokeBikeItems.BLUE_BIKE.get()), -6, 0);
        BikeEntity otherBike = (BikeEntity) other.method_5854();
        PokeBikeNetwork.sendBikeInput(otherBike.method_5628(), 0.0F, 1.0F, 90.0F);
        x = otherBike.method_23317();
        Launcher.server.tick();
        Launcher.server.tick();
        assertEquals(x, otherBike.method_23317());
    }

    @Test
    void riderlessBikeStandsAndFallsUntilItLands() {
        BikeEntity bike = rideAtYaw90();
        // With no rider, horizontal velocity is ignored, so x stays at 6.5 while the bike falls;
        // it comes to rest on the floor at y 64 with zero velocity.
        TestGame.player().method_5848();
        bike.method_5814(6.5D, 70.0D, 0.5D);
        bike.method_18800(0.5D, 0.0D, 0.5D);
        TestGame.ticks(3);
        assertEquals(6.5D, bike.method_23317());
        assertTrue(bike.method_23318() < 70.0D);
        TestGame.ticks(30);
        assertEquals(64.0D, bike.method_23318());
        assertEquals(0.0D, bike.method_18798().method_37267());
    }

    @Test
    void leavingStopsTheBikePutsTheRiderBesideItAndSwitchesTheLightOff() {
        BikeEntity bike = rideAtYaw90();
        bike.setHeadlightOn(true);
        bike.method_18800(0.7D, 0.0D, 0.0D);
        // Dismounting stops the bike, turns the headlight off and puts the player at (6.5, -0.5),
        // one block off the bike along z.
        TestGame.player().method_5848();
        assertNull(TestGame.player().method_5854());
        assertEquals(0.0D, bike.method_18798().method_1027());
        assertFalse(bike.isHeadlightOn());
        assertEquals(6.5D, TestGame.player().method_23317());
        assertEquals(-0.5D, TestGame.player().method_23321());

        // With autoTurnOffHeadlightOnDismount set to false, the headlight stays on after the
        // player gets off.
        TestGame.settings("{\"autoTurnOffHeadlightOnDismount\": false}");
        TestGame.player().method_5804(bike);
        bike.setHeadlightOn(true);
        TestGame.player().method_5848();
        assertTrue(bike.isHeadlightOn());
    }
}
