package com.lornevik.mod.illager_more.entities.magic_clone;

/**
 * A magic clone as its renderer sees it: the tint it is drawn with and its dying fade.
 */
public interface MagicClonesTypeEntitiy {
    boolean isCloneDying();

    /**
     * Ticks of the dying fade. The interface does not tie this count to isCloneDying.
     */
    int cloneDyingTicks();

    void setCloneDyingTicks(int ticks);

    float getRed();

    float getGreen();

    float getBlue();

    float getAlpha();

    void setRed(float red);

    void setGreen(float green);

    void setBlue(float blue);

    void setAlpha(float alpha);
}
