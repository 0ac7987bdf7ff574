// Stand-in for GeckoLib 4.5: the per-frame entity values (sitting, child, head yaw and pitch in degrees) given to models.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
