/*
 * Function type that takes one Object argument and returns an Object.
 */
package app.functions;

import R4.a_2;

public interface UnaryFunction extends a_2
{
    Object apply(Object obj);
}
