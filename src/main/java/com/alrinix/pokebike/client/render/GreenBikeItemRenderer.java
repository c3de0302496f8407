/*
 * GeckoLib item renderer that draws the green bike item through a new GreenBikeItemModel handed to
 * its parent constructor.
 */
package com.alrinix.pokebike.client.render;

import com.alrinix.pokebike.client.model.GreenBikeItemModel;
import com.alrinix.pokebike.item.GreenBikeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class GreenBikeItemRenderer extends GeoItemRenderer<GreenBikeItem> {
    public GreenBikeItemRenderer() {
        super(new GreenBikeItemModel());
    }
}
