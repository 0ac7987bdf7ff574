// Stand-in for GeckoLib 4.5: the builder for a chain of animation stages a controller plays in order.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Plays the animation with the loop setting of its animation file. */
    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.DEFAULT);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, Animation.LoopType.HOLD_ON_LAST_FRAME);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        this.animationList.add(new Stage(animationName, loopType, 0));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return this.animationList;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof RawAnimation other && this.animationList.equals(other.animationList));
    }

    @Override
    public int hashCode() {
        return this.animationList.hashCode();
    }

    /** For example {@code play attack -> loop idle}. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Stage stage : this.animationList) {
            if (builder.length() > 0)
                builder.append(" -> ");
            builder.append(stage);
        }
        return builder.length() == 0 ? "(empty)" : builder.toString();
    }

    public record Stage(String animationName, Animation.LoopType loopType, int additionalTicks) {
        public static final String WAIT = Animation.WAIT;

        @Override
        public String toString() {
            if (WAIT.equals(this.animationName))
                return "wait " + this.additionalTicks + "t";
            String verb;
            if (this.loopType == Animation.LoopType.LOOP) verb = "loop";
            else if (this.loopType == Animation.LoopType.HOLD_ON_LAST_FRAME) verb = "hold";
            else if (this.loopType == Animation.LoopType.PLAY_ONCE) verb = "play_once";
            else if (this.loopType == Animation.LoopType.DEFAULT) verb = "play";
            else verb = String.valueOf(this.loopType);
            return verb + " " + this.animationName;
        }
    }
}
