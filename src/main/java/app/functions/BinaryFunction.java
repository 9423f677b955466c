package app.functions;

import kotlin.Function;

/**
 * Function of two untyped arguments; callers cast the result themselves.
 */
public interface BinaryFunction extends Function
{
    Object apply(Object obj1, Object obj2);
}
