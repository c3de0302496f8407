// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597), with a provider that counts each layer's vertices.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        public final Map<class_1921, Integer> vertices = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Counts vertices per layer and draws nothing; the game's provider buffers the
            // vertices and draws them.
            vertices.putIfAbsent(layer, 0);
            return new class_4588() {
                @Override
                public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
                    vertices.merge(layer, 1, Integer::sum);
                    return this;
                }
            };
        }
    }
}
