// Stand-in for GeckoLib 4.5: the exception thrown when a model or animation file can't be found or read.
package software.bernie.geckolib;

import net.minecraft.class_2960;

public class GeckoLibException extends RuntimeException {
    public GeckoLibException(class_2960 fileLocation, String message) {
        super(fileLocation + ": " + message);
    }

    public GeckoLibException(class_2960 fileLocation, String message, Throwable cause) {
        super(fileLocation + ": " + message, cause);
    }
}
