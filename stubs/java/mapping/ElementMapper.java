// kotlin Function1 as IterableWrapper's constructor takes it: a UnaryFunction.
package mapping;

import app.functions.UnaryFunction;

public interface ElementMapper extends UnaryFunction {
}
