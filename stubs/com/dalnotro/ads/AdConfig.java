// Stand-in for the maker's ad library (not served by any registry): the ad configuration that the
// app hands to AdManager.
package com.dalnotro.ads;

public interface AdConfig {
    String getAppId();

    String getFullAppId();

    String[] getTestDeviceIds();
}
