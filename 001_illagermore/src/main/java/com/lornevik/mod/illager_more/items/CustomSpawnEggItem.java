/*
 * A spawn egg that records its entity type and appends each constructed instance to the static
 * EGGS_TO_ADD list. initSpawnEggs empties the list, so it holds only eggs built since the last
 * call.
 */
package com.lornevik.mod.illager_more.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public class CustomSpawnEggItem extends class_1826 {
    protected static final List<CustomSpawnEggItem> EGGS_TO_ADD = new ArrayList<>();
    private final class_1299<? extends class_1308> entityType;

    public CustomSpawnEggItem(class_1299<? extends class_1308> entity, int pPrimaryColor, int pSecondaryColor, class_1792.class_1793 pProperties) {
        super(entity, pPrimaryColor, pSecondaryColor, pProperties);
        this.entityType = entity;
        // Registration happens in the constructor, so merely creating an egg adds it to the shared
        // list.
        EGGS_TO_ADD.add(this);
    }

    public static void initSpawnEggs() {
        EGGS_TO_ADD.clear();
    }
}
