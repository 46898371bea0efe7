package com.fennolor.customwishes.databinding;

/**
 * Ids of the layouts' variables, as the data binding compiler numbers them.
 */
public class BR {
    public static final int _all = 0;
    public static final int category = 1;
    public static final int viewModel = 2;
}
