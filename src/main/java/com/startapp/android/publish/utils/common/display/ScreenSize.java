package com.startapp.android.publish.utils.common.display;

public enum ScreenSize {
    /**
     * ZERO and THREE share the same level and width, so only the label tells them apart. THREE's
     * empty body makes it an anonymous subclass, so its getClass() is not ScreenSize.class; use
     * getDeclaringClass() to compare.
     */
    ZERO("0", 1, 720),
    THREE("3.0", 1, 720) {},
    FOUR("4", 3, 3500);

    private final String label;
    private final int    level;
    private final int    width;

    /**
     * Constructor.
     *
     * @param label    - screen size
     * @param level    - level
     * @param width    - width
     */
    private ScreenSize(String label, int level, int width) {
        this.label = label;
        this.level = level;
        this.width = width;
    }

    /**
     * Gets Label.
     *
     * @return - label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Gets Level.
     *
     * @return - level
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Gets Width.
     *
     * @return - width
     */
    public int getWidth() {
        return this.width;
    }
}
