// Stand-in for the crash-reporting service (not rebuilt): the kit handed to Fabric.
package com.crashlytics.android;

public final class Crashlytics {
}
