/*
 * Plain holder for one theme entry. The constructor fills it and getters read it; nothing
 * reassigns the fields afterwards.
 */
package model;

/**
 * One entry of the theme list: the panel view type it selects ("NORMAL_VIEW", "SQUARE_VIEW" or
 * "ROUNDED_VIEW"), the preview's background and button drawables, and the preview's corner radius
 * in pixels.
 */
public class ThemeItem {
    private String viewType;
    private int backgroundRes;
    private int iconRes;
    /**
     * Already in pixels, so it is not scaled here.
     */
    private int cornerRadius;

    public ThemeItem(String viewType, int backgroundRes, int iconRes, int cornerRadius) {
        this.viewType = viewType;
        this.backgroundRes = backgroundRes;
        this.iconRes = iconRes;
        this.cornerRadius = cornerRadius;
    }

    public String getViewType() {
        return viewType;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
