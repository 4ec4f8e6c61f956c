/*
 * Wraps a Kotlin Function1 as an RxJava Function: apply forwards its argument to invoke and
 * returns the result unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class Function1Adapter implements Function {

    private final Function1 function;

    Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object v) {
        return function.invoke(v);
    }
}
