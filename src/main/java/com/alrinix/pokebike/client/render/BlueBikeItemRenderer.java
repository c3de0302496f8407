/*
 * GeckoLib item renderer that draws the blue bike item through a new BlueBikeItemModel handed to
 * its parent constructor.
 */
package com.alrinix.pokebike.client.render;

import com.alrinix.pokebike.client.model.BlueBikeItemModel;
import com.alrinix.pokebike.item.BlueBikeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class BlueBikeItemRenderer extends GeoItemRenderer<BlueBikeItem> {
    public BlueBikeItemRenderer() {
        super(new BlueBikeItemModel());
    }
}
