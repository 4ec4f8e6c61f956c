/*
 * Lets a Kotlin Function2 be used where RxJava expects a BiFunction, forwarding both arguments
 * unchanged and in order and returning the function's result.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

// Adapts a Kotlin two-argument function to an RxJava BiFunction.
final class Function2BiFunction implements BiFunction {
    private final Function2 function;

    Function2BiFunction(Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        return this.function.invoke(first, second);
    }
}
