/*
 * Adapts a Kotlin Function0 to a Callable: call() runs invoke() and returns its result, and any
 * exception from invoke propagates out of call().
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

final class ProviderCallable implements Callable {
  private final Function0 function;

  ProviderCallable(Function0 function) {
    this.function = function;
  }

  @Override
  public final Object call() {
    return function.invoke();
  }
}
