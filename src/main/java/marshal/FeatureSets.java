/* The feature lists that clients require of the service. */
package marshal;

import features.FeatureInfo;

public final class FeatureSets {
    public static final FeatureInfo[] moduleInstallFeatures = {new FeatureInfo("module_install", 1)};
}
