// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): the block and face a ray hit,
// or where a ray that hit nothing ended.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final class_2350 side;
    private final boolean missed;

    public class_3965(class_2338 pos, class_2350 side) {
        this(pos, side, false);
    }

    /** Missed: what a ray that hit no block gives, the block where it ended, of type MISS. */
    class_3965(class_2338 pos, class_2350 side, boolean missed) {
        this.pos = pos;
        this.side = side;
        this.missed = missed;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.field_1332;
    }

    public class_2338 method_17777() {
        return pos;
    }

    public class_2350 method_17780() {
        return side;
    }
}
