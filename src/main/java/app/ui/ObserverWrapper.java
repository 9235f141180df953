/*
 * Adapts a Kotlin Function1 to a LiveData Observer, so a lambda can be passed where an Observer is
 * required. Every method switches on the type value chosen at construction, but all branches
 * behave the same way. onChanged forwards the value to the function, and equals and hashCode
 * follow the wrapped function.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverWrapper implements Observer, FunctionAdapter {

    /**
     * Read only by the switches below; it does not change which function runs.
     */
    public final int type;
    /**
     * The wrapped callback: onChanged calls it, and equals and hashCode compare it.
     */
    public final Function1 function;

    public ObserverWrapper(int type, Function1 function) {
        this.type = type;
        switch (type) {
            case 0:
                this.function = function;
                return;
            case 1:
                this.function = function;
                return;
            case 2:
                this.function = function;
                return;
            case 3:
                this.function = function;
                return;
            default:
                this.function = function;

        }
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        // Exposes the wrapped function through FunctionAdapter, so code holding only the Observer
        // can reach its target.
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.function;
        switch (this.type) {
            case 0: {
                // The value is passed through unchanged, and the function's return value is
                // discarded.
                function.invoke(obj);
                break;
            }
            case 1: {
                function.invoke(obj);
                break;
            }
            case 2: {
                function.invoke(obj);
                break;
            }
            case 3: {
                function.invoke(obj);
                break;
            }
            default: {
                function.invoke(obj);
                break;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.type) {
            case 0: {
                // Two wrappers are equal when they wrap equal functions, whatever their type
                // values. Anything that is not both an Observer and a FunctionAdapter is unequal.
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.function, ((ObserverWrapper) ((FunctionAdapter) obj)).function) : false;
            }
            case 1: {
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.function, ((ObserverWrapper) ((FunctionAdapter) obj)).function) : false;
            }
            case 2: {
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.function, ((ObserverWrapper) ((FunctionAdapter) obj)).function) : false;
            }
            case 3: {
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.function, ((ObserverWrapper) ((FunctionAdapter) obj)).function) : false;
            }
            default: {
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) ? Intrinsics.areEqual(this.function, ((ObserverWrapper) ((FunctionAdapter) obj)).function) : false;
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.type) {
            case 0: {
                // Hashes only the wrapped function, which matches equals: wrappers that are equal
                // always hash alike.
                return this.function.hashCode();
            }
            case 1: {
                return this.function.hashCode();
            }
            case 2: {
                return this.function.hashCode();
            }
            case 3: {
                return this.function.hashCode();
            }
            default: {
                return this.function.hashCode();
            }
        }
    }
}
