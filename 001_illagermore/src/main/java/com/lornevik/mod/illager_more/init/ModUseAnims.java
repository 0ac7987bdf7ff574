package com.lornevik.mod.illager_more.init;

/**
 * Custom using animations returned by {@link com.lornevik.mod.illager_more.interfaces.IModItem}.
 */
public enum ModUseAnims {
    /**
     * PARRY is the only constant, and item code can return it as its use animation.
     */
    PARRY
}
