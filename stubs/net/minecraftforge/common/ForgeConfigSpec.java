// Stand-in for the host (Forge 47): a config spec, its builder and its int values. A value is its
// default until set, and one set out of its range reads as the default, as Forge corrects it.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class Builder {
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String path) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class IntValue {
        private final int defaultValue, min, max;
        private int value;

        IntValue(int defaultValue, int min, int max) {
            this.defaultValue = this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        /**
         * Forge throws when read before the config loads, but this returns the default.
         */
        public Integer get() {
            return value;
        }

        public void set(Integer value) {
            this.value = value >= min && value <= max ? value : defaultValue;
        }
    }
}
