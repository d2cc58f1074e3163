// Stand-in for androidx.lifecycle.component.IActivityLifecycle (an outside activity library under an androidx
// package name; no AndroidX artifact has this package): the lifecycle proxy of an activity that cn.k.mall.N names.
package androidx.lifecycle.component;

/**
 * Lifecycle proxy of an outside activity; cn.k.mall.N creates it by class name.
 */
public interface IActivityLifecycle {
}
