/*
 * Declares a single getter that hands back an r_2 task; implementers decide how that task is
 * produced.
 */
package app.appset;

import T2.r_2;

public interface SetIdSource {

    r_2 getTask();
}
