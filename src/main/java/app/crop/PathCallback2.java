package app.crop;

/**
 * An interface for accepting notification of when file generation is complete.
 */
public interface PathCallback2 {

    /**
     * Called when file generation is complete.
     *
     * @param path The path to the generated file.
     */
    void onFileReady(String path);
}
