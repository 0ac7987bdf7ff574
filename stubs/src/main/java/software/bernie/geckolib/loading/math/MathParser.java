// Stand-in for GeckoLib 4.5: the Molang parser's global variable table (only setting and reading variables).
package software.bernie.geckolib.loading.math;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleSupplier;

import software.bernie.geckolib.loading.math.value.Variable;

public final class MathParser {
    private static final Map<String, Variable> VARIABLES = new ConcurrentHashMap<>();

    private MathParser() {
    }

    /** Sets (or makes) the variable; the supplier is read each time the variable is evaluated. */
    public static void setVariable(String name, DoubleSupplier value) {
        getVariableFor(name).set(value);
    }

    /** The variable with that name, made with value 0 when it doesn't exist yet. */
    public static Variable getVariableFor(String name) {
        return VARIABLES.computeIfAbsent(name, key -> new Variable(key, 0));
    }
}
