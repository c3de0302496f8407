// Stand-in for Minecraft's RenderLayer (intermediary class_1921): the kind of layer and its texture.
package net.minecraft;

public record class_1921(String kind, class_2960 texture) {
    public static class_1921 method_23576(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23593() {
        return new class_1921("lightning", null);
    }

    public static class_1921 method_24469(class_2960 texture) {
        return new class_1921("entity_shadow", texture);
    }
}
