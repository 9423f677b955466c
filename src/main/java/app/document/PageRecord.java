package app.document;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A layer of a page document: its items in drawing order.
 */
public class PageRecord {
    public String name;
    public boolean visible;
    public boolean active;
    public LinkedList queue;
    public ArrayList items;
    public String documentId;
    public Object owner;
}
