/*
 * Function type that takes two Object arguments and returns an Object.
 */
package app.functions;

import R4.a_2;

public interface BinaryFunction extends a_2
{
    Object apply(Object obj1, Object obj2);
}
