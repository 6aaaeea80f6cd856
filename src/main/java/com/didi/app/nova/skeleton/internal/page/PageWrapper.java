package com.didi.app.nova.skeleton.internal.page;

/**
 * Marks a class that the skeleton can show as a page (every Page is one), so routes can tell
 * pages from other targets.
 */
public interface PageWrapper {
}
