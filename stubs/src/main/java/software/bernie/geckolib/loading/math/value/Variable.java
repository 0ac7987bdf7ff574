// Stand-in for GeckoLib 4.5: a named Molang variable whose value is read when it is evaluated.
package software.bernie.geckolib.loading.math.value;

import java.util.function.DoubleSupplier;

public final class Variable {
    private final String name;
    private DoubleSupplier value;

    public Variable(String name, double value) {
        this.name = name;
        this.value = () -> value;
    }

    public String name() {
        return this.name;
    }

    public void set(DoubleSupplier value) {
        this.value = value;
    }

    public double get() {
        return this.value.getAsDouble();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
