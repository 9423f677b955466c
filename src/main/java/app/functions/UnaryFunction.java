package app.functions;

import kotlin.Function;

/**
 * Function of one untyped argument; callers cast the result themselves.
 */
public interface UnaryFunction extends Function
{
    Object apply(Object obj);
}
