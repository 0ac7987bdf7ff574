// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.random.Random.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound); // nextInt
    long method_43055(); // nextLong
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    double method_43059(); // nextGaussian
    /**
     * Wraps java.util.Random; vanilla instead builds its own checked generator, which throws when
     * used from two threads at once.
     */
    static class_5819 method_43049(long seed) { return new Impl(new java.util.Random(seed)); } // create

    /** The random source, backed by java.util.Random. */
    final class Impl implements class_5819 {
        private final java.util.Random random;
        Impl(java.util.Random random) { this.random = random; }
        public int method_43048(int bound) { return random.nextInt(bound); }
        public long method_43055() { return random.nextLong(); }
        public boolean method_43056() { return random.nextBoolean(); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
        public double method_43059() { return random.nextGaussian(); }
    }
}
