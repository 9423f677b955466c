/*
 * Wraps a list built from an input and reports whether any element matches a given type. Equality
 * and hashing are delegated to that list. The shared instance b is built once from xx.w.
 */
package com.google.android.gms.internal.ads;

public final class ll
{
    public static final ll b;

    public final hx a;

    static
    {
        fx builder = hx.t;
        b = new ll( xx.w );
        Integer.toString( 0, 36 );
    }

    public ll( xx input )
    {
        a = hx.w( input );
    }

    /**
     * Linear scan that returns true at the first element whose b() is true and whose a() equals
     * type; it returns false on an empty list or when nothing matches.
     */
    public final boolean a( int type )
    {
        for( int i = 0; ; i++ )
        {
            hx formats = this.a;
            if( i >= formats.size( ) )
            {
                return false;
            }

            al format = ( al ) formats.get( i );

            if( format.b( ) && format.a( ) == type )
            {
                return true;
            }
        }
    }

    @Override
    public final boolean equals( Object obj )
    {
        if( this == obj )
        {
            return true;
        }

        if( obj != null )
        {
            // Only another ll can compare equal, and only when its list equals this one, which
            // keeps this consistent with hashCode.
            Class otherClass = obj.getClass( );

            Class targetClass = ll.class;

            if( targetClass == otherClass )
            {
                ll other = ( ll ) obj;

                return a.equals( other.a );
            }
        }

        return false;
    }

    @Override
    public final int hashCode( )
    {
        return a.hashCode( );
    }
}
