// Stand-in for GeckoLib 4.5: what an animation state handler answers for the current frame.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
