// Stand-in for GeckoLib 4.5: one baked animation of an animation file (name, length in ticks, loop type).
package software.bernie.geckolib.animation;

/**
 * Only the parts the stand-in reads from a (placeholder) animation file: its name, its length in ticks
 * ("animation_length" x 20; -1 when the file gives none, meaning it never ends) and its "loop" setting.
 */
public record Animation(String name, double length, LoopType loopType) {
    public static final String WAIT = "internal.wait";

    public static Animation generateWaitAnimation(double ticks) {
        return new Animation(WAIT, ticks, LoopType.PLAY_ONCE);
    }

    /** How an animation behaves when it reaches its end. */
    public interface LoopType {
        /** Use the loop setting of the animation file (play once when it has none). */
        LoopType DEFAULT = new Named("default");
        LoopType PLAY_ONCE = new Named("play_once");
        LoopType HOLD_ON_LAST_FRAME = new Named("hold_on_last_frame");
        LoopType LOOP = new Named("loop");

        record Named(String name) implements LoopType {
            @Override
            public String toString() {
                return this.name;
            }
        }
    }
}
