/*
 * Lets code that expects a Callable run a Kotlin Function0. call() invokes the stored function
 * again on every call, returns its result untyped and lets anything it throws pass through.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin function to a {@link Callable}.
 */
final class Function0Callable implements Callable {
  private final Function0 function;

  Function0Callable(Function0 function) {
    this.function = function;
  }

  @Override
  public final Object call() {
    return this.function.invoke();
  }
}
