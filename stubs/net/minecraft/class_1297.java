// Stand-in for Minecraft's Entity (intermediary class_1297): position, motion, riding, removal and saved data.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static int nextId;

    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean removed;
    private boolean sneaking;
    private boolean invisible;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public float field_5982;
    public float field_6004;
    public double field_6038;
    public double field_5971;
    public double field_5989;
    public float field_6017;
    public boolean field_6007;
    public int field_6012;
    protected final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        this.method_5693(builder);
        this.field_6011 = builder.method_56911();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);

    public class_2487 method_5647(class_2487 nbt) {
        // Only the UUID and the subclass data are written, and reading restores only those;
        // Minecraft also saves position, motion, rotation and other shared state.
        nbt.method_25927("UUID", uuid);
        this.method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        this.method_5749(nbt);
    }

    public void method_5773() {
        field_6038 = pos.field_1352;
        field_5971 = pos.field_1351;
        field_5989 = pos.field_1350;
        field_5982 = yaw;
        field_6004 = pitch;
        // Every entity takes 4 damage each tick below the bottom minus 64 here; Minecraft discards
        // a plain entity there instead, and only living entities take the damage.
        if (pos.field_1351 < world.method_31607() - 64) {
            this.method_5643(world.method_48963().method_48829(), 4.0F);
        }
    }

    public void method_5784(class_1313 type, class_243 movement) {
        class_243 target = pos.method_1019(movement);
        double y = target.field_1351;
        boolean landed = false;
        // Only downward motion meets blocks, at the first collidable block below the target
        // column, which counts as a full cube; Minecraft collides the entity's box on all axes
        // against block shapes.
        for (int blockY = (int) Math.floor(pos.field_1351) - 1; movement.field_1351 < 0 && blockY >= Math.floor(y); blockY--) {
            if (world.method_8320(new class_2338((int) Math.floor(target.field_1352), blockY, (int) Math.floor(target.field_1350))).block().collidable) {
                y = blockY + 1;
                landed = true;
                break;
            }
        }
        field_6017 += (float) Math.max(0.0D, pos.field_1351 - y);
        this.method_5814(target.field_1352, y, target.field_1350);
        if (landed) {
            velocity = new class_243(velocity.field_1352, 0.0D, velocity.field_1350);
            if (field_6017 > 0.0F) {
                this.method_5747(field_6017, 1.0F, world.method_48963().method_48827());
            }
            field_6017 = 0.0F;
        }
    }

    /**
     * Steps 0.01 blocks along the look, counts any collidable block as a full cube and ignores
     * tickDelta and includeFluids; Minecraft traces exact outline shapes and can stop at fluids.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        class_243 direction = new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
        class_243 eye = pos.method_1031(0.0D, type.height * 0.9D, 0.0D);
        class_2338 last = class_2338.method_49638(eye);
        for (double distance = 0.0D; distance <= maxDistance; distance += 0.01D) {
            class_2338 at = class_2338.method_49638(eye.method_1019(direction.method_1021(distance)));
            if (!at.equals(last) && world.method_8320(at).block().collidable) {
                for (class_2350 side : class_2350.values()) {
                    if (at.method_10093(side).equals(last)) {
                        return new class_3965(at, side);
                    }
                }
                return new class_3965(at, class_2350.field_11036);
            }
            last = at;
        }
        return new class_3965(class_2338.method_49638(eye.method_1019(direction.method_1021(maxDistance))), class_2350.field_11036, true);
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public class_238 method_5829() {
        double half = type.width / 2.0D;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + type.height, pos.field_1350 + half);
    }

    public float method_17682() {
        return type.height;
    }

    public float method_49476() {
        return 0.0F;
    }

    public double method_5858(class_1297 other) {
        class_243 delta = other.pos.method_1019(pos.method_1021(-1.0D));
        return delta.method_1027();
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public float method_5705(float tickDelta) {
        return tickDelta == 1.0F ? yaw : class_3532.method_16439(tickDelta, field_5982, yaw);
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    public float method_5791() {
        return 0.0F;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_5740() {
        return false;
    }

    protected void method_56990() {
    }

    public boolean method_5816() {
        return world.method_8320(this.method_24515()).method_27852(class_2246.field_10382);
    }

    public boolean method_5771() {
        return world.method_8320(this.method_24515()).method_27852(class_2246.field_10164);
    }

    public boolean method_5869() {
        class_243 eye = pos.method_1031(0.0D, type.height * 0.9D, 0.0D);
        return world.method_8320(class_2338.method_49638(eye)).method_27852(class_2246.field_10382);
    }

    public boolean method_5687(int level) {
        return false;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_30949(class_1297 other) {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public void method_5697(class_1297 other) {
    }

    public boolean method_5679(class_1282 source) {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5787() {
        return !world.field_9236;
    }

    public boolean method_31746() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        this.method_5650(class_5529.field_26999);
    }

    public void method_5650(class_5529 reason) {
        // The reason is ignored; Minecraft makes the entity leave its vehicle only when the reason
        // destroys it.
        removed = true;
        this.method_5848();
        this.method_5772();
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public class_1309 method_5642() {
        return null;
    }

    public boolean method_5804(class_1297 entity) {
        return this.method_5873(entity, false);
    }

    public boolean method_5873(class_1297 entity, boolean force) {
        // No check stops an entity mounting one of its own passengers; Minecraft refuses such
        // loops even when forced.
        if (entity == vehicle || !force && (!this.method_5860(entity) || !entity.method_5818(this))) {
            return false;
        }
        this.method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        return true;
    }

    protected boolean method_5860(class_1297 entity) {
        return true;
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    public void method_5848() {
        if (vehicle != null) {
            class_1297 old = vehicle;
            vehicle = null;
            old.method_5793(this);
        }
    }

    protected void method_5793(class_1297 passenger) {
        passengers.remove(passenger);
    }

    public void method_5772() {
        for (int i = passengers.size() - 1; i >= 0; i--) {
            passengers.get(i).method_5848();
        }
    }

    protected void method_5865(class_1297 passenger, class_4738 positionUpdater) {
        // Passengers sit at the top centre of the box; Minecraft uses each type's riding offsets.
        positionUpdater.accept(passenger, pos.field_1352, pos.field_1351 + type.height, pos.field_1350);
    }

    public class_243 method_24829(class_1309 passenger) {
        return new class_243(pos.field_1352, this.method_5829().field_1325, pos.field_1350);
    }

    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }

    public enum class_5529 {
        field_26998,
        field_26999
    }
}
