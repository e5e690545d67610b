/* Names the features it needs, for ItemSet.combine. */
package api;

import features.FeatureInfo;

public interface FeatureProvider {
    FeatureInfo[] getFeatures();
}
