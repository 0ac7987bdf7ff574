// Stand-in for GeckoLib 4.5 (no GeckoLib class): what the stand-in renderers were asked to draw, in order, since nothing is drawn.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * One line per event, for example:
 * <pre>
 * render RedstoneGolemEntity#12 model=illager_additions:geo/redstone_golem.geo.json texture=illager_additions:textures/entities/redstone_golem.png
 * animation controller=loop idle [RUNNING]
 * pass main renderType=... colour=#ffffffff
 * bone head
 * layer RedstoneGolemRenderer$1
 * pass re-render renderType=... colour=#ff66ffff
 * item ... bone=bipedHandRight mode=...
 * armor ... slot=... bone=armorBipedHead
 * </pre>
 * Bones are listed on the main pass only (re-render passes draw the same bones again with another render type).
 */
public final class RenderLog {
    private static final List<String> LINES = new ArrayList<>();

    private RenderLog() {
    }

    public static synchronized void add(String line) {
        LINES.add(line);
    }

    /** The lines recorded so far, then forgets them. */
    public static synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(LINES);
        LINES.clear();
        return lines;
    }

    public static synchronized void clear() {
        LINES.clear();
    }

    /** The simple name of the object's class, or of its superclass when the class is anonymous. */
    public static String className(Object object) {
        Class<?> type = object.getClass();
        return (type.isAnonymousClass() ? type.getSuperclass() : type).getSimpleName();
    }
}
