// Stand-in for Fabric Kit: a part Fabric is started with.
package io.fabric.sdk.android;

public abstract class Kit {
}
