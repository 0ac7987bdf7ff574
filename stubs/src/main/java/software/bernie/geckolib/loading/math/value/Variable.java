// Stand-in for GeckoLib 4.5: a named Molang variable whose value is read when it is evaluated.
package software.bernie.geckolib.loading.math.value;

import java.util.function.DoubleSupplier;

public final class Variable {
    private final String name;

    public Variable(String name, double value) {
        this.name = name;
    }

    /**
     * The supplier is ignored here, unlike GeckoLib, whose variable keeps it and reads it on
     * evaluation.
     */
    public void set(DoubleSupplier value) {
    }

    @Override
    public String toString() {
        return this.name;
    }
}
