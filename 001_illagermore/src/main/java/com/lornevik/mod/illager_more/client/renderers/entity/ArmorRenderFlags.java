package com.lornevik.mod.illager_more.client.renderers.entity;

/**
 * Simple flags to control special rendering paths.
 */
public final class ArmorRenderFlags {
    /**
     * Holds only static state, so it is never instantiated.
     */
    private ArmorRenderFlags() {}
    // When true, the next GeoArmorRenderer.applySlot call is skipped and the flag is cleared.
    public static boolean SKIP_NEXT_APPLY_SLOT = false;
}
