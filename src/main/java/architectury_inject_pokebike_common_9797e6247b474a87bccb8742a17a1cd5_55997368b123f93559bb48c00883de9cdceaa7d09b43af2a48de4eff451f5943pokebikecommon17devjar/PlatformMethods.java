/*
 * Reports which mod loader this build targets by returning the fixed string fabric.
 */
package architectury_inject_pokebike_common_9797e6247b474a87bccb8742a17a1cd5_55997368b123f93559bb48c00883de9cdceaa7d09b43af2a48de4eff451f5943pokebikecommon17devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
