package com.jalvolin.dynamiccontent.ui;

/**
 * Implemented by the Hilt component to inject an InspirationTabFragment's dependencies.
 */
public interface InspirationTabFragment_GeneratedInjector {
    void injectInspirationTabFragment(InspirationTabFragment inspirationTabFragment);
}
