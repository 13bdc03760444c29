package com.mivorio.dev337735.app648042;

public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        /** Indexes: 0 constrain, 1 heightRatio, 2 referenceView, 3 widthRatio (res/values/attrs.xml). */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
