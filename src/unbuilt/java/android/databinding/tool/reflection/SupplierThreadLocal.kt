/*
 * Wraps a Supplier as a ThreadLocal, so each thread gets its own lazily created value.
 */
package android.databinding.tool.reflection

import java.util.function.Supplier

class SupplierThreadLocal : ThreadLocal<Any?> {

    val initialValueSupplier: Supplier<Any?>

    constructor(initialValueSupplier: Supplier<Any?>) {
        this.initialValueSupplier = initialValueSupplier
    }

    /**
     * ThreadLocal calls this on a thread's first get without a prior set, and again after remove.
     */
    override fun initialValue() = initialValueSupplier.get()
}
