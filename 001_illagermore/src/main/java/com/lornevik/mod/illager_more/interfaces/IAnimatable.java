/*
 * Adds no members; implementing it makes a type a GeckoLib GeoEntity.
 */
package com.lornevik.mod.illager_more.interfaces;

import software.bernie.geckolib.animatable.GeoEntity;

public interface IAnimatable extends GeoEntity {

}
