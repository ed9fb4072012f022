/*
 * This slide is plain data read by the activity; the material-intro library's SimpleSlide is shown
 * through a fragment.
 */
package com.heinrichreimersoftware.materialintro.slide;

/**
 * Stand-in for the material-intro library's slide, which no registry serves: a title, a
 * description, an image and two background colours (resource ids), set through its Builder.
 */
public class SimpleSlide {
    public final CharSequence title;
    public final CharSequence description;
    public final int image;
    public final int background;
    public final int backgroundDark;

    private SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        image = builder.image;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence description;
        private int image;
        private int background;
        private int backgroundDark;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            this.image = imageRes;
            return this;
        }

        public Builder background(int colorRes) {
            this.background = colorRes;
            return this;
        }

        public Builder backgroundDark(int colorRes) {
            this.backgroundDark = colorRes;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
