package com.hi.pineapple.start;

import java.security.Permission;

/**
 * Makes the test JVM answer like a phone without root: the splash's root check runs
 * Runtime.exec("su"), which on the host finds the host's own su and counts as rooted. This
 * security manager refuses to start "su" (exec then throws, as on a phone without it) and allows
 * everything else.
 */
public final class NoSu extends SecurityManager {
    @SuppressWarnings("removal")
    public static void install() {
        if (!(System.getSecurityManager() instanceof NoSu)) System.setSecurityManager(new NoSu());
    }

    /** Puts the JVM back as it was, so tests that don't start the splash run without a security manager. */
    @SuppressWarnings("removal")
    public static void uninstall() {
        if (System.getSecurityManager() instanceof NoSu) System.setSecurityManager(null);
    }

    @Override
    public void checkExec(String cmd) {
        if ("su".equals(cmd) || cmd.endsWith("/su")) throw new SecurityException("no su on this phone");
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }
}
