// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.Entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Type, world, id, uuid, position, velocity, angles, bounding box from the type's dimensions, ground contact,
 * removal, synced data, riding and NBT. The world ticks it (age, previous position, then {@link #method_5773()}).
 */
public abstract class class_1297 implements class_5568, class_1275 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    public boolean field_5953 = true; // firstUpdate
    public boolean field_5960; // noClip
    public double field_5969; // prevZ
    public double field_5971; // lastRenderY
    /**
     * Takes the world's random in this stub, so every entity of a world shares one; in Minecraft
     * each entity creates its own random.
     */
    public class_5819 field_5974; // random (the world's: every entity of a world draws from its one random)
    public boolean field_5976; // horizontalCollision
    public float field_5982; // prevYaw
    public boolean field_5985; // ignoreCameraFrustum
    public double field_5989; // lastRenderZ
    public boolean field_5992; // verticalCollision
    public float field_6004; // prevPitch
    public boolean field_6007; // velocityDirty
    public int field_6008; // timeUntilRegen
    public class_2945 field_6011; // dataTracker
    public int field_6012; // age
    public double field_6014; // prevX
    public float field_6017; // fallDistance
    public double field_6036; // prevY
    public boolean field_6037; // velocityModified
    public double field_6038; // lastRenderX
    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private class_238 boundingBox;
    private boolean onGround;
    private class_1297.class_5529 removalReason;
    private boolean invulnerable, invisible, silent, noGravity;
    private int fireTicks;
    private double distanceTraveled, nextStepDistance = 1.0;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = world.field_9229;
        this.uuid = new UUID(field_5974.method_43055(), field_5974.method_43055());
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
        method_5814(0.0, 0.0, 0.0);
    }

    // ---- identity ----
    public class_1299 method_5864() { return type; } // getType
    public int method_5628() { return id; } // getId
    public java.util.UUID method_5667() { return uuid; } // getUuid
    public void method_5826(java.util.UUID p0) { uuid = p0; } // setUuid
    public java.lang.String method_5845() { return uuid.toString(); } // getUuidAsString
    public class_1937 method_37908() { return world; } // getWorld
    public class_1937 method_5770() { return world; } // getEntityWorld
    public class_2945 method_5841() { return field_6011; } // getDataTracker
    public class_5819 method_59922() { return field_5974; } // getRandom
    public class_8109 method_48923() { return world.method_48963(); } // getDamageSources
    public class_2561 method_5477() { return class_2561.method_43471("entity." + typeId().method_12836() + "." + typeId().method_12832()); } // getName
    public class_268 method_5781() { // getScoreboardTeam
        return world instanceof class_3218 sw ? sw.method_14170().method_1164(method_5845()) : null;
    }
    public boolean method_5722(class_1297 p0) { // isTeammate
        class_268 team = method_5781();
        return team != null && team == p0.method_5781();
    }

    protected void method_5693(class_2945.class_9222 p0) { } // initDataTracker

    // ---- position, size, angles ----
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); } // getBlockPos
    public class_2338 method_23312() { return class_2338.method_49637(x, y - 0.2, z); } // getSteppingPos
    public float method_17681() { return type.method_17685() * scale(); } // getWidth
    public float method_17682() { return type.method_17686() * scale(); } // getHeight
    private float scale() { return this instanceof class_1309 living ? living.method_55693() : 1.0F; }
    /**
     * Always 0.85 of the height here; Minecraft takes the eye height from the entity dimensions,
     * which a type can set apart from that ratio.
     */
    public float method_5751() { return method_17682() * 0.85F; } // getStandingEyeHeight
    public double method_23320() { return y + method_5751(); } // getEyeY
    public class_243 method_33571() { return new class_243(x, method_23320(), z); } // getEyePos
    public double method_23319() { return method_23323(field_5974.method_43058()); } // getRandomBodyY
    public double method_23322(double p0) { return x + method_17681() * (2.0 * field_5974.method_43058() - 1.0) * p0; } // getParticleX
    public double method_23323(double p0) { return y + method_17682() * p0; } // getBodyY
    public double method_23324(double p0) { return z + method_17681() * p0; } // offsetZ
    public double method_23325(double p0) { return z + method_17681() * (2.0 * field_5974.method_43058() - 1.0) * p0; } // getParticleZ
    public double method_5621() { return method_17682() * 0.75; } // getMountedHeightOffset
    public class_243 method_29919() { return new class_243(0.0, method_5751(), method_17681() * 0.4); } // getLeashOffset

    public void method_23327(double p0, double p1, double p2) { x = p0; y = p1; z = p2; } // setPos
    public void method_5814(double p0, double p1, double p2) { method_23327(p0, p1, p2); boundingBox = method_33332(); } // setPosition
    public void method_33574(class_243 p0) { method_5814(p0.field_1352, p0.field_1351, p0.field_1350); } // setPosition
    public class_238 method_33332() { // calculateBoundingBox
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    public class_238 method_5829() { return boundingBox; } // getBoundingBox
    public void method_5857(class_238 p0) { boundingBox = p0; } // setBoundingBox
    public void method_5808(double p0, double p1, double p2, float p3, float p4) { // refreshPositionAndAngles
        method_5814(p0, p1, p2);
        field_6014 = field_6038 = p0;
        field_6036 = field_5971 = p1;
        field_5969 = field_5989 = p2;
        method_36456(p3);
        method_36457(p4);
        field_5982 = yaw;
        field_6004 = pitch;
    }
    public void method_5725(class_2338 p0, float p1, float p2) { // refreshPositionAndAngles
        method_5808(p0.method_10263() + 0.5, p0.method_10264(), p0.method_10260() + 0.5, p1, p2);
    }
    public void method_24203(double p0, double p1, double p2) { method_5808(p0, p1, p2, yaw, pitch); } // refreshPositionAfterTeleport
    public void method_29495(class_243 p0) { method_24203(p0.field_1352, p0.field_1351, p0.field_1350); } // refreshPositionAfterTeleport
    public void method_5859(double p0, double p1, double p2) { method_24203(p0, p1, p2); } // requestTeleport
    public void method_5759(double p0, double p1, double p2, float p3, float p4, int p5) { // updateTrackedPositionAndAngles
        method_5814(p0, p1, p2);
        method_36456(p3);
        method_36457(p4);
    }

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float p0) { if (Float.isFinite(p0)) yaw = p0; } // setYaw
    public void method_36457(float p0) { if (Float.isFinite(p0)) pitch = Math.max(-90.0F, Math.min(90.0F, p0 % 360.0F)); } // setPitch
    public float method_5791() { return 0.0F; } // getHeadYaw
    public void method_5847(float p0) { } // setHeadYaw
    public void method_5636(float p0) { } // setBodyYaw
    public void method_5683(float p0, int p1) { method_5847(p0); } // updateTrackedHeadRotation
    public float method_5871() { return 0.0F; } // getTargetingMargin
    /** The unit vector the entity looks along (from pitch and yaw). */
    public class_243 method_5720() { // getRotationVector
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    /**
     * The tick delta is ignored here; Minecraft interpolates between the previous and current
     * pitch and yaw.
     */
    public class_243 method_5828(float p0) { return method_5720(); } // getRotationVec

    /** Turns yaw and pitch (and the head) toward the point, seen from the feet or the eyes. */
    public void method_5702(class_2183.class_2184 p0, class_243 p1) { // lookAt
        double dx = p1.field_1352 - x;
        double dy = p1.field_1351 - (p0 == class_2183.class_2184.field_9851 ? y : method_23320());
        double dz = p1.field_1350 - z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        method_36457(wrapDegrees((float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI)));
        method_36456(wrapDegrees((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F));
        method_5847(yaw);
        field_6004 = pitch;
        field_5982 = yaw;
    }

    static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    // ---- distances ----
    public double method_5649(double p0, double p1, double p2) { // squaredDistanceTo
        double dx = x - p0, dy = y - p1, dz = z - p2;
        return dx * dx + dy * dy + dz * dz;
    }
    public double method_5707(class_243 p0) { return method_5649(p0.field_1352, p0.field_1351, p0.field_1350); } // squaredDistanceTo
    public double method_5858(class_1297 p0) { return method_5707(p0.method_19538()); } // squaredDistanceTo
    public float method_5739(class_1297 p0) { return (float) Math.sqrt(method_5858(p0)); } // distanceTo
    public boolean method_5640(double p0) { // shouldRender
        // Minecraft also scales this by the render distance multiplier and uses 1.0 when the
        // average side length is NaN; this stub does neither.
        double d = method_5829().method_995() * 64.0;
        return p0 < d * d;
    }

    // ---- motion ----
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 p0) { velocity = p0; } // setVelocity
    public void method_18800(double p0, double p1, double p2) { velocity = new class_243(p0, p1, p2); } // setVelocity
    public void method_5762(double p0, double p1, double p2) { // addVelocity
        velocity = velocity.method_1031(p0, p1, p2);
        field_6007 = true;
    }
    public boolean method_24828() { return onGround; } // isOnGround
    public void method_24830(boolean p0) { onGround = p0; } // setOnGround
    public boolean method_5740() { return noGravity; } // hasNoGravity
    public void method_5875(boolean p0) { noGravity = p0; } // setNoGravity
    protected class_1297.class_5799 method_33570() { return class_1297.class_5799.field_28630; } // getMoveEffect

    /**
     * Moves by the vector. Solid blocks stop it: falling ends on top of the highest solid block in the way
     * (onGround, fall damage), a solid block in the way sideways stops that axis (horizontalCollision).
     */
    public void method_5784(class_1313 p0, class_243 p1) { // move
        // The movement type is ignored and a riding entity does not move at all in this stub.
        // Minecraft collides against block collision shapes and lets entities step up by their
        // step height; here a block is a full cube when method_51366 is true, and there is no
        // stepping.
        if (vehicle != null) return;
        double mx = p1.field_1352, my = p1.field_1351, mz = p1.field_1350;
        if (field_5960) {
            method_5814(x + mx, y + my, z + mz);
            field_5976 = field_5992 = false;
            return;
        }
        field_5976 = false;
        if ((mx != 0 || mz != 0) && blocked(x + mx, y, z + mz)) {
            boolean bx = blocked(x + mx, y, z), bz = blocked(x, y, z + mz);
            if (bx || !bz) mx = 0;
            if (bz || !bx) mz = 0;
            field_5976 = true;
        }
        double ny = y + my;
        boolean landed = false;
        if (my < 0) {
            for (int by = (int) Math.floor(y + 1.0E-7) - 1; by >= (int) Math.floor(ny); by--) {
                if (solidUnder(x + mx, by, z + mz)) {
                    ny = by + 1;
                    landed = true;
                    break;
                }
            }
        }
        double moved = Math.sqrt(mx * mx + mz * mz), oldY = y;
        method_5814(x + mx, ny, z + mz);
        field_5992 = landed;
        onGround = landed;
        if (field_5976) velocity = new class_243(mx == 0 ? 0 : velocity.field_1352, velocity.field_1351, mz == 0 ? 0 : velocity.field_1350);
        if (landed) {
            velocity = new class_243(velocity.field_1352, 0.0, velocity.field_1350);
            if (field_6017 > 0 && !world.field_9236) method_5747(field_6017, 1.0F, method_48923().method_48827());
            field_6017 = 0;
            distanceTraveled += moved;
            if (distanceTraveled > nextStepDistance) {
                nextStepDistance = distanceTraveled + 1.0;
                class_2338 below = method_23312();
                method_5712(below, world.method_8320(below));
            }
        } else if (ny < oldY) {
            field_6017 += (float) (oldY - ny);
        }
    }

    private static boolean solid(class_1937 world, double x, int y, double z) {
        class_2680 state = world.method_8320(new class_2338((int) Math.floor(x), y, (int) Math.floor(z)));
        return state != null && state.method_51366();
    }

    /** A solid block at that height under any part of the footprint at (x, z). */
    private boolean solidUnder(double px, int by, double pz) {
        double w = method_17681() / 2.0 - 1.0E-3;
        return solid(world, px - w, by, pz - w) || solid(world, px + w, by, pz - w) || solid(world, px - w, by, pz + w) || solid(world, px + w, by, pz + w);
    }

    /** A solid block at the body's height (feet to head) under the footprint at (x, z). */
    private boolean blocked(double px, double py, double pz) {
        for (int by = (int) Math.floor(py + 1.0E-7); by < py + method_17682() - 1.0E-7; by++) {
            if (solidUnder(px, by, pz)) return true;
        }
        return false;
    }

    public boolean method_5747(float p0, float p1, class_1282 p2) { return false; } // handleFallDamage
    public void method_5852() { } // checkBlockCollision
    protected void method_5712(class_2338 p0, class_2680 p1) { } // playStepSound
    public boolean method_5757() { // isInsideWall
        return !field_5960 && solid(world, x, (int) Math.floor(method_23320()), z);
    }
    public boolean method_5799() { return world.method_22351(class_2338.method_49637(x, method_23320(), z)); } // isTouchingWater
    /**
     * Always false in this stub; Minecraft reports whether the entity touches lava.
     */
    public boolean method_5771() { return false; } // isInLava
    /**
     * A fixed 1.0 here; Minecraft reads the light level at the eyes.
     */
    public float method_5718() { return 1.0F; } // getBrightnessAtEyes
    public int method_5748() { return 300; } // getMaxAir

    // ---- collisions and pushing ----
    public boolean method_30948() { return false; } // isCollidable
    public boolean method_30949(class_1297 p0) { return p0.method_30948() && !method_5794(p0); } // collidesWith
    public boolean method_5810() { return false; } // isPushable
    public boolean method_5863() { return false; } // canHit
    public boolean method_5732() { return true; } // isAttackable
    public void method_5697(class_1297 p0) { // pushAwayFrom
        if (method_5794(p0) || p0.field_5960 || field_5960) return;
        double dx = p0.x - x, dz = p0.z - z;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx /= d;
        dz /= d;
        double e = Math.min(1.0, 1.0 / d) * 0.05;
        dx *= e;
        dz *= e;
        if (passengers.isEmpty() && method_5810()) method_5762(-dx, 0.0, -dz);
        if (p0.passengers.isEmpty() && p0.method_5810()) p0.method_5762(dx, 0.0, dz);
    }

    // ---- flags ----
    public boolean method_5655() { return invulnerable; } // isInvulnerable
    public void method_5684(boolean p0) { invulnerable = p0; } // setInvulnerable
    public boolean method_5767() { return invisible; } // isInvisible
    public void method_5648(boolean p0) { invisible = p0; } // setInvisible
    public boolean method_5701() { return silent; } // isSilent
    public boolean method_7325() { return false; } // isSpectator
    public boolean method_18276() { return false; } // isInSneakingPose
    public boolean method_5753() { return type.isFireImmune(); } // isFireImmune
    public void method_5639(float p0) { fireTicks = Math.max(fireTicks, (int) (p0 * 20.0F)); } // setOnFireFor
    public boolean method_5809() { return fireTicks > 0 && !method_5753(); } // isOnFire
    public boolean method_5862() { return method_5809() && !method_7325(); } // doesRenderOnFire

    // ---- damage, removal ----
    public boolean method_5679(class_1282 p0) { // isInvulnerableTo
        // Minecraft also makes a fire-immune entity invulnerable to fire damage and
        // fall-damage-immune types invulnerable to fall damage; this stub checks neither.
        return method_31481() || invulnerable && !p0.method_49708(class_8111.field_42347)
                && !(p0.method_5529() instanceof class_1657 player && player.method_7337());
    }
    public boolean method_5643(class_1282 p0, float p1) { // damage
        if (!method_5679(p0)) field_6037 = true;
        return false;
    }
    public boolean method_5805() { return !method_31481(); } // isAlive
    public boolean method_31481() { return removalReason != null; } // isRemoved
    public void method_5650(class_1297.class_5529 p0) { // remove
        if (removalReason == null) removalReason = p0;
        method_5772();
        // Riding stops for every reason here, including field_27000; Minecraft ends the ride only
        // when method_31486 is true for the reason.
        method_5848();
    }
    public void method_31472() { method_5650(class_1297.class_5529.field_26999); } // discard
    public void method_5768() { method_5650(class_1297.class_5529.field_26998); } // kill

    // ---- ticking ----
    public void method_5773() { // tick
        method_5670();
        // Passengers tick from their vehicle's tick in this stub; in Minecraft the world ticks
        // each passenger after its vehicle.
        if (!(this instanceof class_1309)) endTick();
    }
    /** The end of the entity's tick: its passengers ride along, and the "hurt this tick" mark is cleared. */
    protected void endTick() {
        tickPassengers();
        field_6037 = false;
    }
    public void method_5670() { // baseTick
        if (fireTicks > 0) {
            if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else {
                if (fireTicks % 20 == 0 && !world.field_9236) method_5643(method_48923().method_48797(class_8111.field_42337, null, null), 1.0F);
                fireTicks--;
            }
        }
        // Every entity takes 4 damage below the void line here; in Minecraft a non-living entity
        // there is discarded and only living entities are damaged.
        if (y < world.method_31607() - 64 && !world.field_9236) method_5643(method_48923().method_48829(), 4.0F);
        field_5953 = false;
    }

    // ---- riding ----
    public boolean method_5765() { return vehicle != null; } // hasVehicle
    public class_1297 method_5854() { return vehicle; } // getVehicle
    public java.util.List<class_1297> method_5685() { return List.copyOf(passengers); } // getPassengerList
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public class_1309 method_5642() { return null; } // getControllingPassenger
    public class_1297 method_5668() { return vehicle == null ? this : vehicle.method_5668(); } // getRootVehicle
    public boolean method_5794(class_1297 p0) { return method_5668() == p0.method_5668(); } // isConnectedThroughVehicle
    public boolean method_5804(class_1297 p0) { // startRiding
        // Minecraft also asks the passenger's canStartRiding and the vehicle's canAddPassenger
        // before mounting, unless forced; this stub only refuses itself, its current vehicle and
        // loops.
        if (p0 == this || p0 == vehicle || p0.method_5668() == this) return false;
        method_5848();
        vehicle = p0;
        p0.passengers.add(this);
        p0.updatePassengerPosition(this);
        return true;
    }
    public void method_5848() { // stopRiding
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
    public void method_5772() { for (class_1297 p : method_5685()) p.method_5848(); } // removeAllPassengers

    /** Puts the passenger on this vehicle: the type's passenger attachment, else the mounted height offset. */
    protected void updatePassengerPosition(class_1297 passenger) {
        int index = passengers.indexOf(passenger);
        float[] attachments = type.passengerAttachments();
        double offset = attachments != null && attachments.length > 0 ? attachments[Math.min(index, attachments.length - 1)] : method_5621();
        passenger.method_5814(x, y + offset, z);
    }

    /** The passengers (which the world does not tick) tick here, riding: no own motion, kept on the seat. */
    protected void tickPassengers() {
        for (class_1297 p : method_5685()) {
            if (p.method_31481()) continue;
            p.field_6014 = p.field_6038 = p.x;
            p.field_6036 = p.field_5971 = p.y;
            p.field_5969 = p.field_5989 = p.z;
            p.field_5982 = p.yaw;
            p.field_6004 = p.pitch;
            p.field_6012++;
            p.method_5842();
        }
    }
    public void method_5842() { // tickRiding
        method_18800(0.0, 0.0, 0.0);
        method_5773();
        if (vehicle != null) vehicle.updatePassengerPosition(this);
    }

    // ---- sounds, items ----
    public class_3419 method_5634() { return class_3419.field_15254; } // getSoundCategory
    public void method_5783(class_3414 p0, float p1, float p2) { // playSound
        if (!silent && p0 != null) world.method_43128(null, x, y, z, p0, method_5634(), p1, p2);
    }
    public void method_43077(class_3414 p0) { method_5783(p0, 1.0F, 1.0F); } // playSoundIfNotSilent
    public void method_5711(byte p0) { } // handleStatus
    public class_1542 method_5775(class_1799 p0) { // dropStack
        if (p0.method_7960() || world.field_9236) return null;
        // No pickup delay is set here; Minecraft's dropStack gives the item the default pickup
        // delay before spawning it.
        class_1542 item = new class_1542(world, x, y, z, p0);
        world.method_8649(item);
        return item;
    }
    /**
     * Only the velocity is taken from the packet in this stub; Minecraft also sets the id, uuid,
     * position and angles from it.
     */
    public void method_31471(class_2604 p0) { method_18800(p0.method_11170(), p0.method_11172(), p0.method_11173()); } // onSpawnPacket

    // ---- NBT ----
    public class_2499 method_5846(double[] p0) { // toNbtList
        class_2499 list = new class_2499();
        for (double d : p0) list.add(class_2489.method_23241(d));
        return list;
    }
    private class_2499 floats(float... values) {
        class_2499 list = new class_2499();
        for (float f : values) list.add(class_2494.method_23244(f));
        return list;
    }

    /** Writes the basics, then the subclass data. */
    public class_2487 method_5647(class_2487 nbt) { // writeNbt
        // Fewer keys than Minecraft, which also writes Air, PortalCooldown, Glowing,
        // HasVisualFire, Tags and a custom name among others.
        nbt.method_10566("Pos", method_5846(new double[]{x, y, z}));
        nbt.method_10566("Motion", method_5846(new double[]{velocity.field_1352, velocity.field_1351, velocity.field_1350}));
        nbt.method_10566("Rotation", floats(yaw, pitch));
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10575("Fire", (short) fireTicks);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }
    public void method_5651(class_2487 p0) { // readNbt
        if (p0.method_10545("Pos")) {
            class_2499 pos = p0.method_10554("Pos", 6);
            method_5808(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2), yaw, pitch);
        }
        if (p0.method_10545("Motion")) {
            class_2499 motion = p0.method_10554("Motion", 6);
            // Motion is kept as read here; Minecraft sets any component whose size exceeds 10 to
            // zero.
            method_18800(motion.method_10611(0), motion.method_10611(1), motion.method_10611(2));
        }
        if (p0.method_10545("Rotation")) {
            class_2499 rotation = p0.method_10554("Rotation", 5);
            method_36456(rotation.method_10604(0));
            method_36457(rotation.method_10604(1));
        }
        field_6017 = p0.method_10583("FallDistance");
        fireTicks = p0.method_10568("Fire");
        onGround = p0.method_10577("OnGround");
        invulnerable = p0.method_10577("Invulnerable");
        silent = p0.method_10577("Silent");
        noGravity = p0.method_10577("NoGravity");
        if (p0.method_10545("UUID")) uuid = p0.method_25926("UUID");
        method_5749(p0);
    }
    protected void method_5652(class_2487 p0) { } // writeCustomDataToNbt
    protected void method_5749(class_2487 p0) { } // readCustomDataFromNbt

    private class_2960 typeId() {
        class_2960 id = class_7923.field_41177.method_10221(type);
        return id == null ? class_2960.method_60655("minecraft", "entity") : id;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s #%d (%.2f, %.2f, %.2f)", typeId(), id, x, y, z);
    }

    public enum class_5529 {
        field_26998, field_26999, field_27000; // KILLED, DISCARDED, UNLOADED_TO_CHUNK
        public boolean method_31486() { return this != field_27000; } // shouldDestroy
    }
    public enum class_5799 {
        field_28630; // ALL
    }
}
