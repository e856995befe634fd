// Stand-in for Fabric's Kit: a component started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
