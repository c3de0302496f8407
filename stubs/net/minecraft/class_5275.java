// Stand-in for Minecraft's Dismounting (intermediary class_5275): where a rider may be put down.
package net.minecraft;

public final class class_5275 {
    private class_5275() {
    }

    /**
     * Ignores its boolean and tests the solidity of the corner blocks, not the game's collision
     * shapes.
     */
    public static class_243 method_30769(class_1299<?> type, class_1937 world, class_2338 pos, boolean ignoreInvulnerable) {
        class_243 spot = class_243.method_24955(pos);
        double half = type.width / 2.0D;
        for (int y = pos.y(); y < pos.y() + Math.ceil(type.height); y++) {
            for (double dx : new double[] {-half, half}) {
                for (double dz : new double[] {-half, half}) {
                    if (world.method_8320(class_2338.method_49638(new class_243(spot.field_1352 + dx, y, spot.field_1350 + dz))).block().collidable) {
                        return null;
                    }
                }
            }
        }
        return spot;
    }
}
