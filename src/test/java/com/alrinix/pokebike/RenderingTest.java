/*
 * Renders a ridden blue bike through the bike entity renderer and the item renderers into counting
 * buffers. It checks which textures, model and animation files, shadow and headlight layers are
 * drawn under the client style and colour settings. Each test starts from a fresh world in which
 * the player is already riding. render() both draws a frame and advances the wheel animation, so
 * the animation test sets its timing purely by counting render calls. The rider pose test checks
 * the mixin wiring from the bundled JSON files, then calls the pose handler directly on bare model
 * parts.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.client.PokeBikeClientConfig;
import com.alrinix.pokebike.client.render.BikeRenderer;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.alrinix.pokebike.mixin.client.HumanoidModelMixin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.registry.registries.DeferredRegister;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_7924;
import net.minecraft.class_811;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animation.AnimationController;

class RenderingTest {
    /**
     * The bike the test player rides, placed at block (0, 4) before every test.
     */
    private BikeEntity bike;
    /**
     * A new renderer is made for each test, so the lastModel and lastAnimation it records come
     * only from that test's frames.
     */
    private BikeRenderer renderer;

    @BeforeEach
    void rideABlueBike() {
        TestGame.newWorld();
        bike = TestGame.placeAndRide(PokeBikeItems.BLUE_BIKE.get(), 0, 4);
        // The renderer comes from the registry entry for the blue bike type rather than being
        // built by hand, so the test also covers how it is registered.
        renderer = (BikeRenderer) EntityRendererRegistry.get(PokeBikeEntities.BLUE_BIKE.get()).create(new class_5617.class_5618());
    }

    /**
     * Draws one frame of the bike and returns, per render type, how many vertices went into it; a
     * render type missing from the map was not drawn at all.
     */
    private Map<class_1921, Integer> render() {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        class_4587 matrices = new class_4587();
        // Partial tick 1.0 draws the bike at its current position, and 0xF000F0 is the full packed
        // light value, so lighting cannot change what is drawn.
        renderer.method_3936(bike, bike.method_36454(), 1.0F, matrices, buffers, 0xF000F0);
        // Fails the frame if the renderer left matrix entries pushed, which would offset anything
        // drawn after it.
        assertTrue(matrices.method_22911());
        return buffers.vertices;
    }

    private static class_2960 texture(String colour) {
        return PokeBike.id("textures/entity/" + colour + "_bike.png");
    }

    @Test
    void bikesDrawWithTheChosenStyleTheirColourLightAndShadow() {
        Map<class_1921, Integer> drawn = render();
        assertTrue(drawn.containsKey(class_1921.method_23576(texture("blue"))));
        // With the default style a blue bike still uses the red bike geometry and animation files;
        // only the texture follows the colour.
        assertEquals(PokeBike.id("geo/red_bike.geo.json"), renderer.lastModel);
        assertEquals(PokeBike.id("animations/red_bike.animation.json"), renderer.lastAnimation);
        // The headlight is still off here, so the layer checked on the next line must not appear.
        assertEquals(4, drawn.get(class_1921.method_24469(class_2960.method_60656("textures/misc/shadow.png"))));
        assertFalse(drawn.containsKey(class_1921.method_23593()));

        // Style B switches both the model and the animation to the _style_b files, and the green
        // override replaces the bike's own blue texture.
        PokeBikeClientConfig.setBikeStyle(PokeBikeClientConfig.BikeStyle.STYLE_B);
        PokeBikeClientConfig.setVisualOverride(PokeBikeClientConfig.BikeVisualOverride.GREEN);
        bike.setHeadlightOn(true);
        drawn = render();
        assertTrue(drawn.containsKey(class_1921.method_23576(texture("green"))));
        assertEquals(PokeBike.id("geo/red_bike_style_b.geo.json"), renderer.lastModel);
        assertEquals(PokeBike.id("animations/red_bike_style_b.animation.json"), renderer.lastAnimation);
        // Turning the headlight on adds this layer with eight vertices.
        assertEquals(8, drawn.get(class_1921.method_23593()));

        // With this client option turned off, exactly two render types remain. The option is set
        // back before the next case so it cannot leak into later tests, which share one client.
        Launcher.client.field_1690.method_42435().method_41748(false);
        assertEquals(2, render().size());
        Launcher.client.field_1690.method_42435().method_41748(true);
        // Calling this with true also cuts the frame down to two render types.
        bike.method_5648(true);
        assertEquals(2, render().size());

        // Back on the default override, each coloured bike item must draw with its own texture;
        // items are looked up by registry id so that all four colours are covered.
        PokeBikeClientConfig.setVisualOverride(PokeBikeClientConfig.BikeVisualOverride.DEFAULT);
        for (String colour : new String[] {"red", "blue", "yellow", "green"}) {
            class_1792 item = (class_1792) DeferredRegister.registered(class_7924.field_41197).get(PokeBike.id(colour + "_bike"));
            class_4597.class_4598 buffers = new class_4597.class_4598();
            BuiltinItemRendererRegistry.INSTANCE.get(item).render(new class_1799(item), class_811.field_4317, new class_4587(), buffers, 0, 0);
            assertTrue(buffers.vertices.containsKey(class_1921.method_23578(texture(colour))));
        }
    }

    @Test
    void wheelAnimationFollowsSpeedAndStopsWhenStill() {
        // The controller named "movement" on this bike's animation manager; it is read after each
        // batch of renders because render() is what advances it.
        AnimationController<?> controller = bike.getAnimatableInstanceCache().getManagerForId(bike.method_5628())
                .getAnimationControllers().get("movement");
        // Thirty frames at each speed let the controller settle; the expected playback speed is
        // ten times the speed per tick, so 0.05 gives 0.5 and 0.2 gives 2.0.
        bike.method_18800(0.05D, 0.0D, 0.0D);
        for (int i = 0; i < 30; i++) {
            render();
        }
        assertEquals("animation", controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName());
        assertEquals(0.5D, controller.getAnimationSpeed(), 0.01D);
        bike.method_18800(0.2D, 0.0D, 0.0D);
        for (int i = 0; i < 30; i++) {
            render();
        }
        assertEquals(2.0D, controller.getAnimationSpeed(), 0.01D);

        // After the bike stops, the animation is still present after nine frames and is cleared by
        // the twenty-ninth.
        bike.method_18800(0.0D, 0.0D, 0.0D);
        for (int i = 0; i < 9; i++) {
            render();
        }
        assertTrue(controller.getCurrentRawAnimation() != null);
        for (int i = 0; i < 20; i++) {
            render();
        }
        assertNull(controller.getCurrentRawAnimation());
    }

    @Test
    void riderPoseMixinTargetsSetAnglesAndSeatsTheRider() throws Exception {
        // The first client mixin named in pokebike.mixins.json, prefixed with its package, must be
        // the humanoid model mixin.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/pokebike.mixins.json"))).getAsJsonObject();
        String mixin = config.get("package").getAsString() + "." + config.getAsJsonArray("client").get(0).getAsString();
        assertEquals(HumanoidModelMixin.class.getName(), mixin);
        // The refmap must map setupAnim to method_17087 with its descriptor. The reflective lookup
        // then proves that method exists on class_572 at runtime, so the injection has a real
        // target.
        JsonObject refmap = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/" + config.get("refmap").getAsString())))
                .getAsJsonObject().getAsJsonObject("mappings").getAsJsonObject(mixin.replace('.', '/'));
        assertEquals("Lnet/minecraft/class_572;method_17087(Lnet/minecraft/class_1309;FFFFF)V",
                refmap.get("setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V").getAsString());
        class_572.class.getMethod("method_17087", class_1309.class, float.class, float.class, float.class, float.class, float.class);

        // An anonymous subclass gives a model instance without loading any model data; the handler
        // is given only the six new parts set here.
        HumanoidModelMixin<class_1309> model = new HumanoidModelMixin<>() { };
        model.field_3391 = new class_630();
        model.field_3398 = new class_630();
        model.field_3401 = new class_630();
        model.field_27433 = new class_630();
        model.field_3392 = new class_630();
        model.field_3397 = new class_630();
        // The handler is private, so it is called through reflection with the same arguments
        // setupAnim receives, plus a CallbackInfo.
        Method handler = HumanoidModelMixin.class.getDeclaredMethod("poseRiderOnBike", class_1309.class, float.class, float.class, float.class,
                float.class, float.class, CallbackInfo.class);
        handler.setAccessible(true);
        // The rider passed in is the test player, whose bike moves 0.1 per tick on x.
        bike.method_18800(0.1D, 0.0D, 0.0D);
        handler.invoke(model, TestGame.player(), 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, new CallbackInfo("setupAnim", false));
        assertEquals(0.20F, model.field_3391.field_3654);
        assertEquals(3.6F, model.field_3391.field_3656);
        assertEquals(-3.0F, model.field_3401.field_3655);
        // The last two parts swing in opposite directions around -0.26 with an amplitude of 0.42.
        assertEquals(-0.26F + (float) Math.sin(1.6F) * 0.42F, model.field_3392.field_3654, 1.0E-5F);
        assertEquals(-0.26F - (float) Math.sin(1.6F) * 0.42F, model.field_3397.field_3654, 1.0E-5F);
    }
}
