// Stand-in for com.jph.takephoto.model.TakePhotoOptions (TakePhoto library, not served). The stand-in
// always picks through the system gallery and keeps images as they are, so the options hold nothing.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
