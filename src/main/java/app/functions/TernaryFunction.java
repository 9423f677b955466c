/*
 * Function type that takes three Object arguments and returns an Object.
 */
package app.functions;

import R4.a_2;

public interface TernaryFunction extends a_2
{
    Object apply(Object obj1, Object obj2, Object obj3);
}
