package app.functions;

import kotlin.Function;

/**
 * Function of three untyped arguments; callers cast the result themselves.
 */
public interface TernaryFunction extends Function
{
    Object apply(Object obj1, Object obj2, Object obj3);
}
