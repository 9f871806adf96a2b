package com.hi.pineapple.feature.network.manager;

/**
 * Holds only the shared instance; the private constructor allows no other.
 */
public final class NaverClientManager {
    public static final NaverClientManager instance = new NaverClientManager();

    private NaverClientManager() {}
}
