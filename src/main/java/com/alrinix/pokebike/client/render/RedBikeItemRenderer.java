/*
 * GeckoLib item renderer that draws the red bike item through a new RedBikeItemModel handed to its
 * parent constructor.
 */
package com.alrinix.pokebike.client.render;

import com.alrinix.pokebike.client.model.RedBikeItemModel;
import com.alrinix.pokebike.item.RedBikeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class RedBikeItemRenderer extends GeoItemRenderer<RedBikeItem> {
    public RedBikeItemRenderer() {
        super(new RedBikeItemModel());
    }
}
