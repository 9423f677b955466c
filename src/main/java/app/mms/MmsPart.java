package app.mms;

public final class MmsPart {

    public byte[] data;
    public String contentType;
    public String charset;

    /**
     * Defaults are a wildcard content type, a us-ascii charset, and null data until assigned.
     */
    public MmsPart(){
        this.data = null;
        this.contentType = "*/*";
        this.charset = "us-ascii";
    }
}
