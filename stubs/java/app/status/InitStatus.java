// Stand-in for the closed scanner SDK's init status: the last init code and server reply.
package app.status;

public final class InitStatus {
    public static int code = -100;
    public static String webResponse;
}
