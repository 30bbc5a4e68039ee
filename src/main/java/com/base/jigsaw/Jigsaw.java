/*
 * Eager singleton that hands out the current jigsaw view config; a loaded config's isOpen tells
 * whether pages go into the container.
 */
package com.base.jigsaw;

/**
 * Holds the configurable-page (jigsaw container) setting. While no view config is loaded,
 * getViewConfig gives null and callers open their native pages.
 */
public class Jigsaw {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final Jigsaw INSTANCE = new Jigsaw();

    private ViewConfig viewConfig;

    public static Jigsaw getInstance() {
        return INSTANCE;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    /** Whether pages are shown in the jigsaw container. */
    public static class ViewConfig {
        /**
         * Defaults to false, so a config that never sets it keeps pages out of the container.
         */
        private boolean open;

        public boolean isOpen() {
            return open;
        }
    }
}
