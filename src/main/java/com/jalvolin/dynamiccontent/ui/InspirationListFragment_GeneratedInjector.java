package com.jalvolin.dynamiccontent.ui;

/**
 * Implemented by the Hilt component to inject an InspirationListFragment's dependencies.
 */
public interface InspirationListFragment_GeneratedInjector {
    void injectInspirationListFragment(InspirationListFragment inspirationListFragment);
}
