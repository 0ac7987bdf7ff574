// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.model.json.ModelTransformationMode.
package net.minecraft;

/**
 * No gui or fixed mode here, unlike vanilla.
 */
public enum class_811 {
    field_4321("firstperson_lefthand"), field_4315("none"), field_4316("head"), field_4322("firstperson_righthand"),
    field_4320("thirdperson_righthand"), field_4318("ground"), field_4323("thirdperson_lefthand");
    private final String name;
    class_811(String name) { this.name = name; }
    @Override
    public String toString() { return name; }
}
