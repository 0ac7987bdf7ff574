// Stand-in for GeckoLib 4.5: the per-frame state handed to an animation controller's state handler.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float limbSwingAmount;
    private final Map<DataTicket<?>, Object> extraData = new HashMap<>();
    protected AnimationController<T> controller;

    /**
     * This stub ignores limbSwing, partialTick and isMoving, unlike GeckoLib, which keeps them and
     * returns them through getLimbSwing, getPartialTick and isMoving.
     */
    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.limbSwingAmount = limbSwingAmount;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    public float getLimbSwingAmount() {
        return this.limbSwingAmount;
    }

    /** The controller currently being processed with this state. */
    public AnimationController<T> getController() {
        return this.controller;
    }

    public AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> dataTicket) {
        return (D) this.extraData.get(dataTicket);
    }

    public <D> void setData(DataTicket<D> dataTicket, D data) {
        this.extraData.put(dataTicket, data);
    }

    public void setControllerSpeed(float speed) {
        this.controller.setAnimationSpeed(speed);
    }

    public void setAnimation(RawAnimation animation) {
        this.controller.setAnimation(animation);
    }

    /** Sets the animation and answers {@link PlayState#CONTINUE}. */
    public PlayState setAndContinue(RawAnimation animation) {
        this.controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
