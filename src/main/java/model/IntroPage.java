/*
 * Immutable value for one intro page; both fields are final and set only by the constructor.
 */
package model;

import java.io.Serializable;

/**
 * One intro page: the tutorial image and whether its left and right arrows show. Serializable, so
 * IntroFragment can carry it in its arguments.
 */
public class IntroPage implements Serializable {
    /**
     * Stored as a resource id, so only an int travels when the page is serialized.
     */
    private final int imageResource;
    private final boolean arrowsVisible;

    public IntroPage(int imageResource, boolean arrowsVisible) {
        this.imageResource = imageResource;
        this.arrowsVisible = arrowsVisible;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean isArrowsVisible() {
        return arrowsVisible;
    }
}
