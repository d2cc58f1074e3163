/*
 * One shared tracker keeps package names in the order they were first added. track is synchronized
 * so several threads can add at once, and the null check and the set skip null and repeated names.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The packages of the ads' apps that are being downloaded, whose install is awaited.
 */
public class InstallTracker {

    private static final InstallTracker INSTANCE = new InstallTracker();

    private final Set<String> packages = new LinkedHashSet<>();

    public static InstallTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }
}
