// Stand-in for the ads library's launcher callback interface that ServiceRequest carries.
package app.request;

public interface RequestCallback {
}
