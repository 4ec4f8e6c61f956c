/*
 * Wraps a Kotlin Function1 as an RxJava Function, so a Kotlin lambda can be passed to Rx
 * operators; apply passes each value to invoke unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.business;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class Function1Adapter implements Function {
    private final Function1 function;

    Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return function.invoke(obj);
    }
}
