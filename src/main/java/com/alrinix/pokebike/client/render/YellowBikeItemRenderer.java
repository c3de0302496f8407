/*
 * GeckoLib item renderer that draws the yellow bike item through a new YellowBikeItemModel handed
 * to its parent constructor.
 */
package com.alrinix.pokebike.client.render;

import com.alrinix.pokebike.client.model.YellowBikeItemModel;
import com.alrinix.pokebike.item.YellowBikeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class YellowBikeItemRenderer extends GeoItemRenderer<YellowBikeItem> {
    public YellowBikeItemRenderer() {
        super(new YellowBikeItemModel());
    }
}
