package app.content;

import java.util.ArrayList;

/**
 * The ad contents list (contents.list): one ad folder a line as "folder" or "folder<TAB>title",
 * plus "url=<link>" (the ad link) and "notice=<folder>" (the folder holding notice.html).
 */
public final class ContentsList {
    public final int kind;
    public String pending;
    public String url;
    public ArrayList folders;
    public ArrayList titles;

    public ContentsList(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Replaces the lists with those of the text; null gives empty lists. */
    public synchronized void parse(String text) {
        ArrayList<String> newFolders = new ArrayList<>();
        ArrayList<String> newTitles = new ArrayList<>();
        String newUrl = null;
        String newPending = null;
        if (text != null) {
            for (String line : text.split("\n")) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("url=")) {
                    newUrl = line.substring(4).trim();
                } else if (line.startsWith("notice=")) {
                    newPending = line.substring(7).trim();
                } else {
                    int tab = line.indexOf('\t');
                    String folder = tab < 0 ? line : line.substring(0, tab).trim();
                    newFolders.add(folder);
                    newTitles.add(tab < 0 ? folder : line.substring(tab + 1).trim());
                }
            }
        }
        folders = newFolders;
        titles = newTitles;
        url = newUrl;
        pending = newPending;
    }

    /** The ad folder names. */
    public synchronized ArrayList getEntries() {
        return folders != null ? folders : new ArrayList();
    }

    public synchronized int size() {
        return folders != null ? folders.size() : 0;
    }
}
