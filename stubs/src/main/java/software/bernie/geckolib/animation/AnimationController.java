// Stand-in for GeckoLib 4.5: a named controller that asks its state handler what to play each time it is processed.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/**
 * Each {@link #process} calls the state handler once, keeps the {@link RawAnimation} the handler set and moves
 * through its stages by the time passed since the last process (times the animation speed). Stage lengths come
 * from the model's animation file ("animation_length"); a stage whose length is unknown never ends.
 */
public class AnimationController<T extends GeoAnimatable> {
    private static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected int transitionLength;
    protected double animationSpeed = 1;
    protected State animationState = State.STOPPED;
    protected RawAnimation currentRawAnimation;
    protected List<AnimationProcessor.QueuedAnimation> animationQueue = new ArrayList<>();
    protected int stageIndex;
    protected double stageTime;
    protected double transitionTime;
    protected boolean finished;
    protected boolean needsAnimationReload;
    protected double lastSeekTime = Double.NaN;
    protected int timesProcessed;
    protected boolean startedThisProcess;
    protected GeoModel<T> lastModel;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return this.name;
    }

    public void setAnimationSpeed(double speed) {
        this.animationSpeed = speed;
    }

    /**
     * Starts the given animation unless it equals the current one (then it keeps playing). An animation name the
     * model's animation file lacks is logged and the animation is not taken (the previous one stays, as in GeckoLib).
     */
    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!this.needsAnimationReload && rawAnimation.equals(this.currentRawAnimation))
            return;
        List<AnimationProcessor.QueuedAnimation> queue = buildAnimationQueue(rawAnimation);
        if (queue == null) {
            if (rawAnimation.equals(this.currentRawAnimation)) {
                this.currentRawAnimation = null;
                this.animationQueue = new ArrayList<>();
            }
            stop();
            return;
        }
        this.currentRawAnimation = rawAnimation;
        this.animationQueue = queue;
        this.stageIndex = 0;
        this.stageTime = 0;
        this.transitionTime = 0;
        this.finished = false;
        this.needsAnimationReload = false;
        this.startedThisProcess = true;
        this.animationState = this.transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
    }

    public void stop() {
        this.animationState = State.STOPPED;
    }

    /**
     * Processes this controller once: the state handler is called, then the animation moves on by the time
     * since the last process. {@code seekTime} is in ticks; {@code model} may be null (no render), and then
     * animation names are not checked and stage lengths are unknown. A new animation starts at this process's time;
     * when a model is first given, the next animation set is read again from its animation file.
     */
    public void process(@Nullable GeoModel<T> model, AnimationState<T> state, double seekTime) {
        if (model != null && model != this.lastModel) {
            this.lastModel = model;
            this.needsAnimationReload = true;
        }
        double elapsed = Double.isNaN(this.lastSeekTime) ? 0 : Math.max(0, seekTime - this.lastSeekTime);
        this.lastSeekTime = seekTime;
        state.withController(this);
        this.timesProcessed++;
        this.startedThisProcess = false;
        PlayState playState = this.stateHandler.handle(state);
        if (playState == PlayState.STOP || this.currentRawAnimation == null || this.animationQueue.isEmpty()) {
            stop();
            return;
        }
        if (this.animationState == State.STOPPED && !this.finished)
            this.animationState = State.RUNNING;
        advance(this.startedThisProcess ? 0 : elapsed * this.animationSpeed);
    }

    protected void advance(double ticks) {
        if (this.animationState == State.TRANSITIONING) {
            this.transitionTime += ticks;
            if (this.transitionTime < this.transitionLength)
                return;
            ticks = this.transitionTime - this.transitionLength;
            this.transitionTime = 0;
            this.animationState = State.RUNNING;
        }
        if (this.animationState != State.RUNNING)
            return;
        this.stageTime += ticks;
        while (true) {
            AnimationProcessor.QueuedAnimation current = this.animationQueue.get(this.stageIndex);
            double length = current.animation().length();
            if (length < 0 || this.stageTime < length)
                return;
            if (current.loopType() == Animation.LoopType.LOOP) {
                this.stageTime = length > 0 ? this.stageTime % length : 0;
                return;
            }
            if (current.loopType() == Animation.LoopType.HOLD_ON_LAST_FRAME) {
                this.stageTime = length;
                this.animationState = State.PAUSED;
                return;
            }
            if (this.stageIndex + 1 >= this.animationQueue.size()) {
                this.stageTime = length;
                this.finished = true;
                this.animationState = State.STOPPED;
                return;
            }
            this.stageTime -= length;
            this.stageIndex++;
        }
    }

    /** One queued animation per stage; null when the model's animation file lacks one of the names. */
    @Nullable
    protected List<AnimationProcessor.QueuedAnimation> buildAnimationQueue(RawAnimation rawAnimation) {
        List<AnimationProcessor.QueuedAnimation> queue = new ArrayList<>();
        boolean error = false;
        for (RawAnimation.Stage stage : rawAnimation.getAnimationStages()) {
            if (RawAnimation.Stage.WAIT.equals(stage.animationName())) {
                queue.add(new AnimationProcessor.QueuedAnimation(Animation.generateWaitAnimation(stage.additionalTicks()), Animation.LoopType.PLAY_ONCE));
                continue;
            }
            Animation animation = this.lastModel == null
                    ? new Animation(stage.animationName(), -1, Animation.LoopType.PLAY_ONCE)
                    : this.lastModel.getAnimation(this.animatable, stage.animationName());
            if (animation == null) {
                LOGGER.warn("Unable to find animation: {} for {}", stage.animationName(), this.animatable.getClass().getSimpleName());
                error = true;
                continue;
            }
            Animation.LoopType loopType = stage.loopType() == Animation.LoopType.DEFAULT ? animation.loopType() : stage.loopType();
            queue.add(new AnimationProcessor.QueuedAnimation(animation, loopType));
        }
        return error ? null : queue;
    }

    @Override
    public String toString() {
        String stage = this.animationQueue.size() > 1 ? " at " + this.animationQueue.get(this.stageIndex).animation().name() : "";
        return this.name + "=" + (this.currentRawAnimation == null ? "(none)" : this.currentRawAnimation) + " [" + this.animationState + stage + "]";
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State {
        RUNNING,
        TRANSITIONING,
        PAUSED,
        STOPPED
    }
}
