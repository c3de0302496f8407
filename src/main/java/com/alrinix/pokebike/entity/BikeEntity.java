/*
 * A rideable bike entity whose movement is worked out on the server each tick from the rider's
 * strafe, forward and yaw. On the client, the same steps are simulated only when method_5787
 * reports a predicting rider; otherwise the client just turns the bike. Tracked data carries the
 * decorative flag, the headlight state and the configured speed multiplier to clients. On the
 * server, the headlight keeps a light block in front of the bike and records where it placed it. A
 * dismount stops the bike, freezes its physics for one tick and pushes its final position and
 * velocity to watching clients.
 */
package com.alrinix.pokebike.entity;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.alrinix.pokebike.network.PokeBikeNetwork;
import com.alrinix.pokebike.world.DecorativeBikeManager;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2743;
import net.minecraft.class_2777;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5275;
import net.minecraft.class_5894;
import net.minecraft.class_5905;
import net.minecraft.class_6089;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BikeEntity extends class_1297 implements GeoEntity {
    private static final String OWNER_TAG = "Owner";
    private static final String DECORATIVE_TAG = "Decorative";
    private static final String DECORATIVE_ID_TAG = "DecorativeId";
    private static final String HEADLIGHT_TAG = "Headlight";
    /**
     * Title timing, in ticks, for the ownership-denied message: no fade-in, 80 ticks shown, 20
     * ticks of fade-out.
     */
    private static final int OWNERSHIP_DENY_STAY_TICKS = 80;
    private static final int OWNERSHIP_DENY_FADE_OUT_TICKS = 20;

    /**
     * Added to half the bike's height when placing a player rider; see
     * getPassengerAttachmentOffset.
     */
    private static final float PASSENGER_OFFSET = -0.4F;
    /**
     * Moves a player rider 0.31 blocks along the bike's local negative Z before yaw rotation.
     */
    private static final double PASSENGER_Z_OFFSET = -0.31D;
    /**
     * Horizontal speed per tick for any nonzero input, before the synced multiplier is applied.
     */
    private static final double MOVE_SPEED = 0.7D;
    private static final float STEP_HEIGHT = 1.0F;
    /**
     * Share of the rider's fall damage that gets through, after blocks up to the configured free
     * height are taken off.
     */
    private static final float FALL_DAMAGE_REDUCTION = 0.25F;
    /**
     * A rider gets a liquid warning at most once per 100 ticks.
     */
    private static final int LIQUID_MESSAGE_COOLDOWN_TICKS = 100;
    /**
     * Per-tick velocity scale used by applyFriction: X and Z keep 65%, Y is left untouched.
     */
    private static final Vector3f DECELERATION = new Vector3f(0.65F, 1.0F, 0.65F);

    private static final float PASSENGER_ROTATION_LERP_STEP = 40.0F;
    private static final float PASSENGER_MIN_ROTATION_LERP_STEP = 8.0F;
    private static final float VELOCITY_ROTATION_LERP_STEP = 8.0F;

    /**
     * The one looping animation; its playback speed is driven by the bike's velocity in
     * registerControllers.
     */
    private static final RawAnimation BIKE_LOOP = RawAnimation.begin().thenLoop("animation");

    // Dinamik data
    private static final class_2940<Boolean> DATA_MOVEMENT_INPUT =
            class_2945.method_12791(BikeEntity.class, class_2943.field_13323);

    private static final class_2940<Boolean> DATA_DECORATIVE =
            class_2945.method_12791(BikeEntity.class, class_2943.field_13323);

    // Synced from server config
    private static final class_2940<Float> DATA_SPEED_MULTIPLIER =
            class_2945.method_12791(BikeEntity.class, class_2943.field_13320);

    /**
     * Synced so clients see the headlight state; only the server places or removes the light
     * block.
     */
    private static final class_2940<Boolean> DATA_HEADLIGHT_ON =
            class_2945.method_12791(BikeEntity.class, class_2943.field_13323);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set to 1 on dismount. The next server tick only counts it down and snapshots state, skipping
     * input and physics.
     */
    private int dismountFreezeTicks = 0;
    /**
     * Position and velocity snapshots, refreshed on dismount, during the freeze tick and after
     * each predicted client tick.
     */
    private class_243 committedPos = class_243.field_1353;
    private class_243 committedVel = class_243.field_1353;

    // Animasyon için senkron state (client-side animasyon)
    private float animSpeedSmoothed = 1.0F;
    /**
     * Counts consecutive animation frames below the stop threshold, so short slowdowns do not stop
     * the loop.
     */
    private int animStopDelayTicks = 0;

    /**
     * Last input handed to setServerInput. The server uses strafe and forward from here, but takes
     * yaw from the rider each tick.
     */
    private float serverStrafe;
    private float serverForward;
    private float serverYaw;
    /**
     * True when the last input vector had squared length above 1.0E-6.
     */
    private boolean hasMovementInput;

    /**
     * Liquid state from the previous server tick, so warnings and ejection happen only when the
     * bike first enters water or lava.
     */
    private boolean wasInWater;
    private boolean wasInLava;
    private int liquidMessageCooldownTicks;

    /**
     * UUID of the player allowed to pick up the bike when ownership is enabled; null until someone
     * mounts or tries to pick it up.
     */
    private UUID owner;
    /**
     * Set when the saved Owner entry exists but is not a UUID. Such a bike never gets an owner
     * assigned, and non-operators are refused pickup.
     */
    private boolean ownerInvalid;

    /**
     * Only kept while the bike is decorative; setDecorative drops it otherwise.
     */
    private String decorativeId;
    /**
     * Block where this bike last placed a light. Null means it placed none, so clearing leaves the
     * world alone.
     */
    private class_2338 headlightLightPos;

    public BikeEntity(class_1299<? extends BikeEntity> type, class_1937 level) {
        super(type, level);
    }

    public class_2960 getBikeTexture() {
        return PokeBike.id("textures/entity/red_bike.png");
    }

    public class_1792 getBikeItem() {
        return PokeBikeItems.RED_BIKE.get();
    }

    /** Step height: lets the bike climb full blocks. */
    @Override
    public float method_49476() {
        return STEP_HEIGHT;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults for a new bike: no input, not decorative, multiplier 1.0 until the server syncs
        // config, headlight off.
        builder.method_56912(DATA_MOVEMENT_INPUT, false);
        builder.method_56912(DATA_DECORATIVE, false);
        builder.method_56912(DATA_SPEED_MULTIPLIER, 1.0F);
        builder.method_56912(DATA_HEADLIGHT_ON, false);
    }

    /**
     * Stores the rider's input for server ticks. Strafe and forward are used on the next tick; the
     * stored yaw is only used by a non-predicting client.
     */
    public void setServerInput(float strafe, float forward, float yaw) {
        this.serverStrafe = strafe;
        this.serverForward = forward;
        this.serverYaw = yaw;
    }

    @Override
    protected void method_5652(class_2487 tag) {
        // No Owner key is written for an unowned bike, so reading it back leaves owner null and
        // ownerInvalid false.
        if (this.owner != null) {
            tag.method_25927(OWNER_TAG, this.owner);
        }
        tag.method_10556(DECORATIVE_TAG, this.isDecorative());
        // An absent, empty or blank id is not written at all, and reading it back yields null.
        if (this.decorativeId != null && !this.decorativeId.isBlank()) {
            tag.method_10582(DECORATIVE_ID_TAG, this.decorativeId);
        }
        tag.method_10556(HEADLIGHT_TAG, this.isHeadlightOn());
    }

    @Override
    protected void method_5749(class_2487 tag) {
        // Owner state is reset first, so a tag without an Owner key also clears any owner from
        // before.
        this.owner = null;
        this.ownerInvalid = false;
        if (tag.method_10545(OWNER_TAG)) {
            if (tag.method_25928(OWNER_TAG)) {
                this.owner = tag.method_25926(OWNER_TAG);
            } else {
                this.ownerInvalid = true;
            }
        }

        // setDecorative drops the id when the flag is false, even if an id was saved.
        this.setDecorative(tag.method_10577(DECORATIVE_TAG), tag.method_10545(DECORATIVE_ID_TAG) ? tag.method_10558(DECORATIVE_ID_TAG) : null);
        this.setHeadlightOn(tag.method_10577(HEADLIGHT_TAG));

        // The light position is not saved, so a loaded bike has placed no light yet.
        this.headlightLightPos = null;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // A decorative bike never runs physics. It zeroes its velocity, holds its yaw and removes
        // any light it placed.
        if (this.isDecorative()) {
            if (!this.method_37908().field_9236) {
                this.clearHeadlightLightBlock();
            }
            this.method_18799(class_243.field_1353);
            this.field_5982 = this.method_36454();
            this.method_5636(this.method_36454());
            this.method_5847(this.method_36454());
            return;
        }

        // Server: input/physics sunucuda yürür.
        if (!this.method_37908().field_9236) {
            // Runs every server tick, so a config change reaches every loaded bike without a
            // manual refresh.
            this.refreshSyncedConfig();

            if (this.liquidMessageCooldownTicks > 0) {
                this.liquidMessageCooldownTicks--;
            }

            // Freeze tick after a dismount: the bike stays put and physics resume on the following
            // tick.
            if (this.dismountFreezeTicks > 0) {
                this.dismountFreezeTicks--;
                this.storeServerStateNow();
                return;
            }

            // Server order: input sets horizontal velocity, then gravity, move, friction, and a
            // second brake so a riderless bike never keeps horizontal speed. Liquid and headlight
            // checks then see the final position.
            this.handlePassengerInput(true, true);
            this.applyParkingBrake();

            this.method_56990();
            this.method_5784(class_1313.field_6308, this.method_18798());
            this.applyFriction();
            this.applyParkingBrake();
            this.handleLiquidContact();
            this.updateHeadlightLightBlock();

            // Lava is checked after the move, so a bike that drives into lava is removed in the
            // same tick.
            if (this.method_5771() && !this.method_31481()) {
                this.destroyInLava();
                return;
            }
        }
        // Client: sadece predicted sürüşte simule et.
        else {
            // A non-predicting client only turns the bike from synced input, and waits for the
            // server's position.
            boolean predict = this.method_5787();
            this.handlePassengerInput(predict, false);
            this.applyParkingBrake();

            if (predict) {
                this.method_56990();
                this.method_5784(class_1313.field_6308, this.method_18798());
                this.applyFriction();
                this.applyParkingBrake();
                this.storeServerStateNow();
            }
        }

        this.updateOrientation();
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        // Read before super removes the passenger; afterwards method_5642 would no longer return
        // this rider.
        boolean controllingPassenger = passenger == this.method_5642();
        this.stopBikeAfterDismount();
        if (!this.method_37908().field_9236) {
            // Commits the stopped state both before and after super, so that both the frozen tick
            // and the packets sent to trackers use the dismount position.
            this.commitServerStateForDismount();
            this.requestOneTickFreezeAfterDismount();

            // Only the controlling rider's dismount turns the headlight off, and only when the
            // config asks for it.
            if (PokeBikeConfig.get().autoTurnOffHeadlightOnDismount && controllingPassenger) {
                this.setHeadlightOn(false);
            }
        }

        super.method_5793(passenger);

        if (!this.method_37908().field_9236) {
            this.commitServerStateForDismount();
            this.syncServerStateToTrackersNow();
        }
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Decorative bikes take only the field_42347 damage type; normal bikes take that and
        // field_42338, and ignore every other source.
        if (this.isDecorative()) {
            return !source.method_49708(class_8111.field_42347);
        }
        if (source.method_49708(class_8111.field_42338)) return false;
        if (source.method_49708(class_8111.field_42347)) return false;
        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Because method_5679 returns false only for those two types, every other damage source
        // stops here.
        if (this.method_5679(source)) return false;
        if (this.method_37908().field_9236 || this.method_31481()) return false;

        if (this.isDecorative()) {
            if (source.method_49708(class_8111.field_42347)) {
                // Decorative bikes are taken out of DecorativeBikeManager before they are
                // discarded.
                DecorativeBikeManager.unregisterDecorativeBike(this);
                this.method_31472();
                return true;
            }
            return false;
        }

        // field_42338 damage goes through destroyInLava, which removes the light before the bike
        // is discarded.
        if (source.method_49708(class_8111.field_42338)) {
            this.destroyInLava();
            return true;
        }
        if (source.method_49708(class_8111.field_42347)) {
            this.method_31472();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_30949(class_1297 entity) {
        return true;
    }

    @Override
    public boolean method_5810() {
        // Pushable only while something controls it; parked and decorative bikes stay put.
        return !this.isDecorative() && this.method_5642() != null;
    }

    @Override
    public void method_5697(class_1297 entity) {
        if (this.isDecorative()) {
            return;
        }
        if (this.method_5642() != null) {
            super.method_5697(entity);
        }
    }

    @Override
    protected boolean method_5860(class_1297 entity) {
        return false;
    }

    @Override
    protected void method_5865(class_1297 rider, class_1297.class_4738 callback) {
        if (rider instanceof class_1657) {
            // Example: for a bike 1.0 tall and a 1.8-tall player, the offset is 0.5 - 0.4 + 0.18 =
            // 0.28. The vector (0, 0.28, -0.31) is then turned by the bike's yaw in radians.
            double riderOffset = this.getPassengerAttachmentOffset(rider);
            class_243 attachment = new class_243(0.0D, riderOffset, PASSENGER_Z_OFFSET)
                    .method_1024(-this.method_36454() * 0.017453292F);

            callback.accept(
                    rider,
                    this.method_23317() + attachment.field_1352,
                    this.method_23318() + attachment.field_1351,
                    this.method_23321() + attachment.field_1350
            );

            // Snaps the rider's body yaw to its head yaw each tick, so the body follows where the
            // rider looks.
            if (rider instanceof class_1309 riderEntity) {
                float headYaw = riderEntity.method_5791();
                riderEntity.method_5636(headYaw);
                riderEntity.field_6220 = headYaw;
            }
        } else {
            super.method_5865(rider, callback);
        }
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        if (this.isDecorative()) {
            return false;
        }
        // Holds one player at most, and no one can mount while the bike touches water or lava.
        return this.method_5685().isEmpty() && passenger instanceof class_1657 && !this.isTouchingLiquid();
    }

    @Override
    public class_1309 method_5642() {
        class_1297 passenger = this.method_31483();
        // The first passenger controls the bike only if it is a living entity; otherwise there is
        // no controller.
        return passenger instanceof class_1309 livingEntity ? livingEntity : null;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Decorative bikes swallow every interaction: no pickup and no riding.
        if (this.isDecorative()) {
            return class_1269.method_29236(this.method_37908().field_9236);
        }

        class_1799 heldItem = player.method_5998(hand);
        PokeBikeConfig config = PokeBikeConfig.get();
        boolean isWrench = heldItem.method_31574(PokeBikeItems.WRENCH.get());
        boolean isEmptyHand = heldItem.method_7960();
        boolean isShiftPickup = player.method_5715() && isEmptyHand;
        // The config picks the pickup gesture: either holding the wrench, or sneaking with an
        // empty hand.
        boolean shouldPickup = config.requireWrenchToPickupBike ? isWrench : isShiftPickup;

        if (shouldPickup) {
            // Players at permission level 2 or higher skip every ownership check.
            if (config.bikeOwnershipEnabled && !player.method_5687(2)) {
                if (this.ownerInvalid) {
                    this.sendOwnershipDenied(player);
                    return class_1269.method_29236(this.method_37908().field_9236);
                }

                // An unowned bike becomes the property of the first player who tries to pick it
                // up. That player then passes the check below.
                this.assignOwnerIfMissing(player);

                if (this.owner != null && !this.owner.equals(player.method_5667())) {
                    this.sendOwnershipDenied(player);
                    return class_1269.method_29236(this.method_37908().field_9236);
                }
            }

            // Pickup is refused while this bike carries a player.
            if (this.isPickupBlockedByRider()) {
                return class_1269.method_29236(this.method_37908().field_9236);
            }

            // Ejects passengers before discarding. The item drops at the player if it cannot go
            // into their inventory.
            if (!this.method_37908().field_9236 && !this.method_31481()) {
                this.method_5772();
                class_1799 bikeStack = new class_1799(this.getBikeItem());
                if (!player.method_7270(bikeStack)) {
                    player.method_7328(bikeStack, false);
                }
                this.method_31472();
            }

            return class_1269.method_29236(this.method_37908().field_9236);
        }

        // Mounting is decided only on the server. Touching the bike while unowned claims it, even
        // when liquid then blocks the ride.
        if (this.method_5642() == null && !this.method_37908().field_9236) {
            this.assignOwnerIfMissing(player);

            if (this.isTouchingLiquid()) {
                return class_1269.method_29236(this.method_37908().field_9236);
            }

            player.method_5804(this);
        }

        return class_1269.method_29236(this.method_37908().field_9236);
    }

    @Override
    public class_243 method_24829(class_1309 passenger) {
        class_2338 basePos = this.method_24515();

        // Tries the block beside the bike in each horizontal direction first, then the bike's own
        // block, then the default dismount position.
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_243 candidate = class_5275.method_30769(
                    passenger.method_5864(),
                    this.method_37908(),
                    basePos.method_10093(direction),
                    false
            );

            if (candidate != null) {
                return candidate;
            }
        }

        class_243 fallback = class_5275.method_30769(
                passenger.method_5864(),
                this.method_37908(),
                basePos,
                false
        );

        return fallback != null ? fallback : super.method_24829(passenger);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "movement", 0, state -> {
                    // Example: a horizontal speed of 0.455 after friction gives 4.55 / 0.10,
                    // clamped to 3. From 1.0, one smoothing step gives 1.0 + 0.18 × 2 = 1.36.
                    if (this.method_5782() && this.method_5642() != null) {
                        double speed = this.method_18798().method_37267();

                        double stopThreshold = 0.0025D;
                        double baseSpeed = 0.10D;

                        float target = (float) (speed / baseSpeed);
                        target = class_3532.method_15363(target, 0.0F, 3.0F);

                        float smoothing = 0.18F;
                        animSpeedSmoothed = class_3532.method_16439(smoothing, animSpeedSmoothed, target);

                        if (speed < stopThreshold) {
                            animStopDelayTicks++;
                        } else {
                            animStopDelayTicks = 0;
                        }

                        // Stops only after more than 8 slow frames and once the smoothed speed has
                        // also dropped below 0.08. Until then, playback runs at no less than 0.08.
                        if (animStopDelayTicks > 8 && animSpeedSmoothed < 0.08F) {
                            animSpeedSmoothed = 0.0F;
                            return PlayState.STOP;
                        }

                        state.getController().setAnimationSpeed(Math.max(0.08F, animSpeedSmoothed));
                        state.setAndContinue(BIKE_LOOP);
                        return PlayState.CONTINUE;
                    }

                    // With no rider, the smoothed state resets so the next ride starts from zero
                    // speed.
                    animSpeedSmoothed = 0.0F;
                    animStopDelayTicks = 0;
                    return PlayState.STOP;
                })
        );
    }

    @Override
    public double getTick(Object object) {
        // The animation clock follows the entity's own tick counter.
        return this.field_6012;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        if (this.method_37908().field_9236) return false;

        // Only a player rider takes fall damage; the bike itself never does.
        class_1309 passenger = this.method_5642();
        if (!(passenger instanceof class_1657 player)) {
            return false;
        }

        PokeBikeConfig config = PokeBikeConfig.get();
        if (fallDistance <= config.bikeFallDamageNoDamageMaxBlocks) {
            return false;
        }

        if (!config.bikeFallDamageEnabled) {
            return false;
        }

        // Example: a 7.5-block fall with 3 free blocks and multiplier 1 gives ceil(4.5) = 5, then
        // 5 × 0.25 = 1.25 damage to the rider.
        float rawDamage = (float) Math.ceil(fallDistance - config.bikeFallDamageNoDamageMaxBlocks);
        float reducedDamage = rawDamage * damageMultiplier * FALL_DAMAGE_REDUCTION;

        if (reducedDamage <= 0.0f) {
            return false;
        }

        return player.method_5643(source, reducedDamage);
    }

    @Override
    protected void method_56990() {
        if (this.isDecorative()) {
            return;
        }
        // Adds 0.08 downward each tick unless gravity is off; decorative bikes never fall.
        if (!this.method_5740()) {
            this.method_18799(this.method_18798().method_1031(0.0D, -0.08D, 0.0D));
        }
    }

    @Override
    public boolean method_31746() {
        return !this.isDecorative() && super.method_31746();
    }

    /**
     * Server-only; a client call or a null player changes nothing.
     */
    void assignOwner(class_1657 player) {
        if (!this.method_37908().field_9236 && player != null) {
            this.owner = player.method_5667();
            this.ownerInvalid = false;
        }
    }

    public boolean isDecorative() {
        return this.field_6011.method_12789(DATA_DECORATIVE);
    }

    public void setDecorative(boolean decorative, String decorativeId) {
        this.field_6011.method_12778(DATA_DECORATIVE, decorative);
        // The id is cleared whenever the flag goes false, so getDecorativeId is null for normal
        // bikes.
        this.decorativeId = decorative ? decorativeId : null;
    }

    public String getDecorativeId() {
        return this.decorativeId;
    }

    public boolean isHeadlightOn() {
        return this.field_6011.method_12789(DATA_HEADLIGHT_ON);
    }

    public void setHeadlightOn(boolean headlightOn) {
        this.field_6011.method_12778(DATA_HEADLIGHT_ON, headlightOn);
        // Turning the light off on the server also removes any light block the bike placed.
        if (!this.method_37908().field_9236 && !headlightOn) {
            this.clearHeadlightLightBlock();
        }
    }

    public void toggleHeadlight() {
        this.setHeadlightOn(!this.isHeadlightOn());
    }

    /**
     * Reads the configured speed multiplier on the server
     * and writes it to the data tracker so clients use the same value in prediction.
     */
    public void refreshSyncedConfig() {
        if (this.method_37908().field_9236) return;

        float speedMultiplier = (float) PokeBikeConfig.get().bikeSpeedMultiplier;
        // Writes only when the value changes (compared bitwise via Float.compare), so nothing is
        // resent while the config holds steady.
        if (Float.compare(this.field_6011.method_12789(DATA_SPEED_MULTIPLIER), speedMultiplier) != 0) {
            this.field_6011.method_12778(DATA_SPEED_MULTIPLIER, speedMultiplier);
        }
    }

    /**
     * Pushes a new multiplier to every bike at once. The search box spans ±3.0E7 horizontally and
     * each world's full height, so it finds every loaded bike.
     */
    public static void refreshSyncedConfig(MinecraftServer server) {
        for (class_3218 level : server.method_3738()) {
            class_238 searchBox = new class_238(
                    -3.0E7D,
                    level.method_31607(),
                    -3.0E7D,
                    3.0E7D,
                    level.method_31600(),
                    3.0E7D
            );

            for (BikeEntity bike : level.method_18467(BikeEntity.class, searchBox)) {
                bike.refreshSyncedConfig();
            }
        }
    }

    private void storeServerStateNow() {
        this.committedPos = this.method_19538();
        this.committedVel = this.method_18798();
    }

    private void commitServerStateForDismount() {
        // Setting the previous-tick position and rotation to the current ones stops interpolation
        // from sliding the bike after the dismount.
        this.field_6038 = this.method_23317();
        this.field_5971 = this.method_23318();
        this.field_5989 = this.method_23321();
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();
        this.committedPos = this.method_19538();
        this.committedVel = this.method_18798();
    }

    private void syncServerStateToTrackersNow() {
        if (this.method_37908() instanceof class_3218 serverLevel) {
            // Sends position and velocity packets to every tracking player right away, so clients
            // drop any predicted drift.
            serverLevel.method_14178().method_18754(this, new class_2777(this));
            serverLevel.method_14178().method_18754(this, new class_2743(this));
        }
    }

    private void requestOneTickFreezeAfterDismount() {
        this.dismountFreezeTicks = 1;
    }

    private void stopBikeAfterDismount() {
        this.serverStrafe = 0.0F;
        this.serverForward = 0.0F;
        this.hasMovementInput = false;
        this.method_18799(class_243.field_1353);
        // Clears the velocity-dirty flag so the zeroed velocity is not sent as motion.
        this.field_6007 = false;
        this.field_6011.method_12778(DATA_MOVEMENT_INPUT, false);
    }

    /**
     * Only acts without a controlling passenger: it zeroes horizontal velocity and keeps vertical
     * motion, so a parked bike can still fall.
     */
    private void applyParkingBrake() {
        if (this.method_5642() != null) {
            return;
        }

        class_243 velocity = this.method_18798();
        if (velocity.field_1352 == 0.0D && velocity.field_1350 == 0.0D) {
            return;
        }

        this.method_18800(0.0D, velocity.field_1351, 0.0D);
        this.field_6007 = false;
    }

    private boolean isPickupBlockedByRider() {
        // Always false on the client; the server decides whether a rider blocks pickup.
        if (this.method_37908().field_9236) {
            return false;
        }

        return hasPlayerPassenger(this);
    }

    private static boolean hasPlayerPassenger(BikeEntity bike) {
        return bike.method_5685().stream().anyMatch(passenger -> passenger instanceof class_1657);
    }

    private void assignOwnerIfMissing(class_1657 player) {
        if (this.method_37908().field_9236) {
            return;
        }

        PokeBikeConfig config = PokeBikeConfig.get();
        // Claims the bike only when ownership is on, nobody owns it yet and the saved owner was
        // not invalid.
        if (config.bikeOwnershipEnabled && this.owner == null && !this.ownerInvalid) {
            this.assignOwner(player);
        }
    }

    private void sendOwnershipDenied(class_1657 player) {
        if (this.method_37908().field_9236) {
            return;
        }

        if (player instanceof class_3222 serverPlayer) {
            // The denial goes only to server players: title timing first, then a translated
            // message.
            serverPlayer.field_13987.method_14364(new class_5905(0, OWNERSHIP_DENY_STAY_TICKS, OWNERSHIP_DENY_FADE_OUT_TICKS));
            serverPlayer.field_13987.method_14364(new class_5894(
                    class_2561.method_43471("message.pokebike.ownership.pickup_denied")
            ));
        }
    }

    private void destroyInLava() {
        this.clearHeadlightLightBlock();
        this.method_31472();
    }

    /**
     * Any removal on the server clears the placed light first, so no light block is left behind.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (!this.method_37908().field_9236) {
            this.clearHeadlightLightBlock();
        }
        super.method_5650(reason);
    }

    private void updateHeadlightLightBlock() {
        if (this.method_37908().field_9236) return;

        // The light goes out when the headlight is off, the bike is removed, or method_5869
        // reports it submerged.
        if (!this.isHeadlightOn() || this.method_31481() || this.method_5869()) {
            this.clearHeadlightLightBlock();
            return;
        }

        class_2338 targetPos = this.getHeadlightLightPos();
        if (targetPos == null) {
            this.clearHeadlightLightBlock();
            return;
        }

        // When the target block moves, the old light is removed before the new one is placed.
        if (this.headlightLightPos != null && !this.headlightLightPos.equals(targetPos)) {
            this.clearHeadlightLightBlock();
        }

        class_2680 currentState = this.method_37908().method_8320(targetPos);
        if (!currentState.method_26215() && !currentState.method_27852(class_2246.field_31037)) {
            this.clearHeadlightLightBlock();
            return;
        }

        // A light block with its level property set to 12 and not waterlogged. It is placed with
        // flag 3 only when the block there differs.
        class_2680 lightState = class_2246.field_31037.method_9564()
                .method_11657(class_2741.field_12538, 12)
                .method_11657(class_6089.field_31188, false);

        if (!currentState.equals(lightState)) {
            this.method_37908().method_8652(targetPos, lightState, 3);
        }

        // The recorded position is an immutable copy, so later changes to targetPos cannot move
        // it.
        this.headlightLightPos = targetPos.method_10062();
    }

    private void clearHeadlightLightBlock() {
        if (this.method_37908().field_9236) {
            this.headlightLightPos = null;
            return;
        }
        // A bike that placed no light leaves light blocks alone, so lights placed by players stay.
        if (this.headlightLightPos == null) {
            return;
        }

        if (this.headlightLightPos != null) {
            class_2680 state = this.method_37908().method_8320(this.headlightLightPos);
            if (state.method_27852(class_2246.field_31037)) {
                this.method_37908().method_8650(this.headlightLightPos, false);
            }
        }

        // Also removes light blocks at every current candidate position, which catches a light
        // left behind after the bike turned.
        for (class_2338 candidate : this.getHeadlightLightCandidates()) {
            class_2680 state = this.method_37908().method_8320(candidate);
            if (state.method_27852(class_2246.field_31037)) {
                this.method_37908().method_8650(candidate, false);
            }
        }

        this.headlightLightPos = null;
    }

    private class_2338 getHeadlightLightPos() {
        // Returns the first candidate, in order, that is air or already a light block. Null means
        // all five are occupied.
        for (class_2338 candidate : this.getHeadlightLightCandidates()) {
            class_2680 state = this.method_37908().method_8320(candidate);
            if (state.method_26215() || state.method_27852(class_2246.field_31037)) {
                return candidate;
            }
        }

        return null;
    }

    private class_2338[] getHeadlightLightCandidates() {
        // At yaw 0, the lamp sits at the bike position plus (1, 1.08, 0.5), and the beam at plus
        // (1.75, 0.78, 0.5). Both offsets turn with the yaw.
        class_243 lampOffset = new class_243(1.0D, 1.08D, 0.5D)
                .method_1024(-this.method_36454() * 0.017453292F);
        class_243 lampPos = this.method_19538().method_1019(lampOffset);
        class_243 beamOffset = new class_243(0.75D, -0.30D, 0.0D)
                .method_1024(-this.method_36454() * 0.017453292F);
        class_243 beamPos = lampPos.method_1019(beamOffset);

        // Order of preference: the beam, just below the beam, the lamp, just below the lamp, then
        // just above the beam, each 0.35 blocks apart.
        return new class_2338[] {
                class_2338.method_49638(beamPos),
                class_2338.method_49638(beamPos.method_1031(0.0D, -0.35D, 0.0D)),
                class_2338.method_49638(lampPos),
                class_2338.method_49638(lampPos.method_1031(0.0D, -0.35D, 0.0D)),
                class_2338.method_49638(beamPos.method_1031(0.0D, 0.35D, 0.0D))
        };
    }

    /**
     * applyMovement sets horizontal velocity from the input; syncToClients writes the input flag
     * to tracked data. Only the server passes both as true.
     */
    private void handlePassengerInput(boolean applyMovement, boolean syncToClients) {
        class_1309 passenger = this.method_5642();
        if (passenger == null) {
            this.hasMovementInput = false;
            if (syncToClients) {
                this.field_6011.method_12778(DATA_MOVEMENT_INPUT, false);
            }
            return;
        }

        float strafe;
        float forward;
        float yaw;

        // A predicting client reads input from its own rider and sends it only on ticks it
        // simulates. The server uses the stored strafe and forward with the rider's current yaw.
        if (this.method_37908().field_9236 && this.method_5787()) {
            strafe = passenger.field_6212;
            forward = passenger.field_6250;
            yaw = passenger.method_36454();
            if (applyMovement) {
                PokeBikeNetwork.sendBikeInput(this.method_5628(), strafe, forward, yaw);
            }
        } else if (!this.method_37908().field_9236) {
            strafe = this.serverStrafe;
            forward = this.serverForward;
            yaw = passenger.method_36454();
            this.serverYaw = yaw;
        } else {
            strafe = this.serverStrafe;
            forward = this.serverForward;
            yaw = this.serverYaw;
        }

        // The client eases toward the rider's yaw; the server snaps to it, so the server's yaw is
        // the authoritative one.
        if (this.method_37908().field_9236) {
            this.updateRotationFromPassenger(passenger);
        } else {
            this.method_36456(yaw);
            this.field_5982 = yaw;
            this.method_5847(yaw);
        }

        class_243 input = new class_243(strafe, 0.0D, forward);
        this.hasMovementInput = input.method_1027() > 1.0E-6D;
        if (syncToClients) {
            this.field_6011.method_12778(DATA_MOVEMENT_INPUT, this.hasMovementInput);
        }

        if (applyMovement) {
            double speedMultiplier = this.field_6011.method_12789(DATA_SPEED_MULTIPLIER);
            // Input is normalised, so diagonal and straight input give the same speed. Example:
            // multiplier 1.0 gives 0.7 per tick, then it is turned by yaw. With no input,
            // horizontal velocity becomes zero.
            class_243 desiredHorizontal = this.hasMovementInput
                    ? input.method_1029()
                    .method_1021(MOVE_SPEED * speedMultiplier)
                    .method_1024(-this.method_36454() * 0.017453292F)
                    : class_243.field_1353;

            class_243 velocity = this.method_18798();
            this.method_18800(desiredHorizontal.field_1352, velocity.field_1351, desiredHorizontal.field_1350);
            if (!this.method_37908().field_9236) {
                // On the server this marks velocity as changed, so it is sent to clients.
                this.field_6007 = true;
            }
        }
    }

    private void applyFriction() {
        class_243 motion = this.method_18798().method_18805(DECELERATION.x(), DECELERATION.y(), DECELERATION.z());
        this.method_18799(motion);
    }

    private double getPassengerAttachmentOffset(class_1297 rider) {
        // Half the bike's height, minus 0.4, plus a tenth of the rider's height.
        return this.method_17682() * 0.5F
                + PASSENGER_OFFSET
                + rider.method_17682() * 0.1F;
    }

    private void updateOrientation() {
        // With passengers, body and head follow the current yaw. Without them, the previous yaw is
        // also reset, so a parked bike does not interpolate its turn.
        if (this.method_5782()) {
            this.method_5636(this.method_36454());
            this.method_5847(this.method_36454());
            return;
        }

        this.field_5982 = this.method_36454();
        this.method_5636(this.method_36454());
        this.method_5847(this.method_36454());
    }

    @Override
    public boolean method_5787() {
        // Overrides method_5787 to hold only for a player rider for whom method_7340 holds. This
        // decides whether a client simulates movement.
        return this.method_5642() instanceof class_1657 player && player.method_7340();
    }

    private void updateRotationFromPassenger(class_1309 passenger) {
        float targetYaw = passenger.method_5705(1.0F);
        this.rotateTowards(targetYaw, PASSENGER_ROTATION_LERP_STEP);
    }

    private void rotateTowards(float targetYaw, float maxStep) {
        float previousYaw = this.method_36454();
        float angleDiff = Math.abs(class_3532.method_15381(previousYaw, targetYaw));
        // The step is 45% of the gap, kept between 8 and the cap. Example: a 90° gap gives 40.5,
        // capped to 40; a 10° gap gives 4.5, raised to 8.
        float step = class_3532.method_15363(angleDiff * 0.45F, PASSENGER_MIN_ROTATION_LERP_STEP, maxStep);
        float newYaw = class_3532.method_15388(previousYaw, targetYaw, step);

        // The previous yaw is set to the old value, so rendering interpolates across this tick's
        // turn.
        this.field_5982 = previousYaw;
        this.method_36456(newYaw);
        this.method_5636(newYaw);
        this.method_5847(newYaw);
    }

    private void handleLiquidContact() {
        boolean inWater = this.method_5816();
        boolean inLava = this.method_5771();
        boolean justTouchedWater = inWater && !this.wasInWater;
        boolean justTouchedLava = inLava && !this.wasInLava;

        // Only the first tick in a liquid counts. The rider is ejected even while the message is
        // on cooldown.
        if (justTouchedWater || justTouchedLava) {
            class_1309 rider = this.method_5642();
            if (rider != null) {
                if (this.liquidMessageCooldownTicks == 0 && rider instanceof class_3222 serverPlayer) {
                    class_2561 message = class_2561.method_43470(justTouchedLava
                            ? "The bike can't be used in lava."
                            : "The bike can't be used in water.");
                    serverPlayer.field_13987.method_14364(new class_5894(message));
                    this.liquidMessageCooldownTicks = LIQUID_MESSAGE_COOLDOWN_TICKS;
                }
                this.method_5772();
            }
        }

        this.wasInWater = inWater;
        this.wasInLava = inLava;
    }

    private boolean isTouchingLiquid() {
        return this.method_5816() || this.method_5771();
    }
}
