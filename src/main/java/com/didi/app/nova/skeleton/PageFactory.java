package com.didi.app.nova.skeleton;

import android.os.Bundle;

/**
 * Makes a page from its class (which needs a public no-argument constructor) and its arguments.
 */
public final class PageFactory {
    private PageFactory() {
    }

    public static Page create(Class<? extends Page> clazz, Bundle args) {
        try {
            // Needs a public no-argument constructor. Creation failures become
            // IllegalArgumentException, and null args become an empty bundle through setArgs.
            Page page = clazz.newInstance();
            page.setArgs(args);
            return page;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create page " + clazz, e);
        }
    }
}
