/*
 * Tests who may pick a parked bike up, with which item, and what a saved bike keeps. Owners pick
 * up with the wrench, or with method_5660(true) and an empty hand once requireWrenchToPickupBike
 * is off; players at permission level 2 may take anyone's bike, a ridden bike cannot be taken, and
 * the owner, decorative id and headlight survive a save and load.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeItems;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PickupTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    /**
     * Places a blue bike at x,3 and gets off it; when another owner is wanted, it writes the bike
     * to NBT, replaces the Owner UUID and reads the tag back.
     */
    private static BikeEntity parkedBike(class_3222 owner, int x) {
        BikeEntity bike = TestGame.placeAndRide(PokeBikeItems.BLUE_BIKE.get(), x, 3);
        TestGame.player().method_5848();
        if (owner != TestGame.player()) {
            class_2487 nbt = bike.method_5647(new class_2487());
            nbt.method_25927("Owner", owner.method_5667());
            bike.method_5651(nbt);
        }
        return bike;
    }

    /**
     * Puts held in the player's main hand first, so the bike sees that item during the
     * interaction.
     */
    private static void interact(class_3222 player, BikeEntity bike, class_1799 held) {
        player.method_6122(class_1268.field_5808, held);
        bike.method_5688(player, class_1268.field_5808);
    }

    /**
     * Spawns an extra player with the given permission level; these tests use 0 for a stranger and
     * 2 for an operator.
     */
    private static class_3222 newPlayer(int permissionLevel) {
        class_3222 player = new class_3222(TestGame.world());
        player.permissionLevel = permissionLevel;
        TestGame.world().method_8649(player);
        return player;
    }

    @Test
    void ownerPicksTheBikeUpWithTheWrench() {
        class_3222 player = TestGame.player();
        BikeEntity bike = parkedBike(player, 0);
        interact(player, bike, new class_1799(PokeBikeItems.WRENCH.get()));
        assertTrue(bike.method_31481());
        assertSame(PokeBikeItems.BLUE_BIKE.get(), player.inventory.get(0).method_7909());

        // With the wrench no longer required, interacting while holding it mounts the player
        // instead of picking the bike up.
        TestGame.settings("{\"requireWrenchToPickupBike\": false}");
        bike = parkedBike(player, 2);
        interact(player, bike, new class_1799(PokeBikeItems.WRENCH.get()));
        assertFalse(bike.method_31481());
        assertSame(bike, player.method_5854());
        player.method_5848();
        // Filling the inventory to 36 stacks leaves no room, so the picked-up bike item ends up as
        // an item entity within 1 block of the player.
        while (player.inventory.size() < 36) {
            player.inventory.add(new class_1799(PokeBikeItems.WRENCH.get()));
        }
        player.method_5660(true);
        interact(player, bike, class_1799.field_8037);
        assertTrue(bike.method_31481());
        class_1542 dropped = TestGame.world().method_18467(class_1542.class, player.method_5829().method_1014(1.0D)).get(0);
        assertSame(PokeBikeItems.BLUE_BIKE.get(), dropped.method_6983().method_7909());
    }

    @Test
    void ownershipRules() {
        class_3222 stranger = newPlayer(0);
        BikeEntity owned = parkedBike(TestGame.player(), 0);
        interact(stranger, owned, new class_1799(PokeBikeItems.WRENCH.get()));
        assertFalse(owned.method_31481());
        // A level-0 stranger cannot take an owned bike and is told so, while a level-2 player can.
        assertEquals("This bike belongs to someone else.", TestGame.overlays(stranger));

        interact(newPlayer(2), owned, new class_1799(PokeBikeItems.WRENCH.get()));
        assertTrue(owned.method_31481());

        // A bike spawned straight from its type has no owner, so even the stranger may pick it up.
        BikeEntity unowned = (BikeEntity) PokeBikeEntities.RED_BIKE.get().method_5883(TestGame.world());
        TestGame.world().method_8649(unowned);
        interact(stranger, unowned, new class_1799(PokeBikeItems.WRENCH.get()));
        assertTrue(unowned.method_31481());

        BikeEntity broken = parkedBike(TestGame.player(), 4);
        // An Owner string that is not a UUID is written into the saved tag; after the reload and
        // the two interactions the bike is still there and saves no Owner tag, and a level-2
        // player can then take it.
        class_2487 nbt = broken.method_5647(new class_2487());
        nbt.method_10582("Owner", "not-a-uuid");
        broken.method_5651(nbt);
        interact(TestGame.player(), broken, class_1799.field_8037);
        interact(TestGame.player(), broken, new class_1799(PokeBikeItems.WRENCH.get()));
        TestGame.player().method_5848();
        assertFalse(broken.method_31481());
        assertFalse(broken.method_5647(new class_2487()).method_25928("Owner"));
        interact(newPlayer(2), broken, new class_1799(PokeBikeItems.WRENCH.get()));
        assertTrue(broken.method_31481());
    }

    @Test
    void onlyARiderOnThisBikeBlocksPickup() {
        BikeEntity parked = parkedBike(TestGame.player(), 0);
        class_3222 rider = newPlayer(0);
        TestGame.useOnFloor(rider, new class_1799(PokeBikeItems.RED_BIKE.get()), 5, 5);
        BikeEntity ridden = (BikeEntity) rider.method_5854();

        class_3222 operator = newPlayer(2);
        // The operator cannot take a bike that has a rider, and the rider stays on it, while the
        // owner can still take the parked bike.
        interact(operator, ridden, new class_1799(PokeBikeItems.WRENCH.get()));
        assertFalse(ridden.method_31481());
        assertSame(ridden, rider.method_5854());

        interact(TestGame.player(), parked, new class_1799(PokeBikeItems.WRENCH.get()));
        assertTrue(parked.method_31481());
    }

    @Test
    void savedBikeComesBackWithOwnerDecorationAndHeadlight() {
        BikeEntity bike = parkedBike(TestGame.player(), 0);
        bike.setDecorative(true, "decor-1");
        bike.setHeadlightOn(true);
        // A single NBT write and read must keep the owner UUID, the decorative flag and id, and
        // the headlight state.
        class_2487 nbt = bike.method_5647(new class_2487());

        BikeEntity loaded = (BikeEntity) PokeBikeEntities.BLUE_BIKE.get().method_5883(TestGame.world());
        loaded.method_5651(nbt);
        assertEquals(TestGame.player().method_5667(), loaded.method_5647(new class_2487()).method_25926("Owner"));
        assertTrue(loaded.isDecorative());
        assertEquals("decor-1", loaded.getDecorativeId());
        assertTrue(loaded.isHeadlightOn());

        BikeEntity plain = (BikeEntity) PokeBikeEntities.BLUE_BIKE.get().method_5883(TestGame.world());
        // Loading an empty tag gives a non-decorative bike with a null decorative id.
        plain.method_5651(new class_2487());
        assertFalse(plain.isDecorative());
        assertNull(plain.getDecorativeId());
    }
}
