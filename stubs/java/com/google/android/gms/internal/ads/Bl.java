// Minimal stand-in for the library base class of the Il listener forwarder.
package com.google.android.gms.internal.ads;

public abstract class Bl {
}
