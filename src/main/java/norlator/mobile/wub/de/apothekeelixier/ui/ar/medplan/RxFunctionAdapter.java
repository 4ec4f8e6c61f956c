/*
 * Lets a Kotlin Function1 serve as an RxJava Function: apply passes its argument straight to
 * invoke and returns that result unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class RxFunctionAdapter implements Function {
    private final Function1 invoker;

    RxFunctionAdapter(Function1 function1) {
        this.invoker = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return this.invoker.invoke(obj);
    }
}
