/*
 * Forwards the J0 and r0 callbacks to the delegate stored in x, and does nothing while x is null.
 */
package com.google.android.gms.internal.ads;

public final class Il extends Bl implements Fj
{
    public Fj x;

    @Override
    public final synchronized void J0( )
    {
        // Both methods synchronize on this instance and read x once into a local, so the null
        // check and the call use the same reference.
        Fj listener = x;
        if( listener != null )
        {
            listener.J0( );
        }
    }

    @Override
    public final synchronized void r0( )
    {
        Fj listener = x;
        if( listener != null )
        {
            listener.r0( );
        }
    }
}
