// Stand-in for com.jph.takephoto.compress.CompressConfig (TakePhoto library, not served). The app reads
// only the original path of a taken image, so the stand-in makes no compressed copy and the config holds
// nothing.
package com.jph.takephoto.compress;

public class CompressConfig {

    public static class Builder {
        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
