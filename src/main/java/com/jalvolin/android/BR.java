package com.jalvolin.android;

/**
 * Binding variable ids of this package's layouts. _all (0) refers to every variable at once.
 */
public class BR {
    public static final int _all = 0;
}
