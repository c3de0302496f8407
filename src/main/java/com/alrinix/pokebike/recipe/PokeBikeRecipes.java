package com.alrinix.pokebike.recipe;

public final class PokeBikeRecipes {
    private PokeBikeRecipes() {
    }

    /**
     * Nothing is registered in code. PlacementTest checks that each recipe file's result is a
     * registered item.
     */
    public static void register() {
        // The recipes are data files in data/pokebike/recipe, which the game loads itself.
    }
}
