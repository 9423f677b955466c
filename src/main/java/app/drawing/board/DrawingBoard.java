package app.drawing.board;

import app.holder.ActivityHolder;
import app.metrics.MetricsSource;
import app.counter.CounterSource;

import com.google.android.gms.internal.ads.PageDocument;

/**
 * One editor's drawing state, kept in DrawingBoardRegistry under boardId so that tools and a
 * recreated activity find it: the tool holder, the current page's document and history, the
 * selection paints and the view that shows the current page.
 */
public class DrawingBoard {
    public String boardId;
    public ActivityHolder toolHolder;
    public PageDocument selectionHolder;
    public ActivityHolder historyHolder;
    public PaintSet paints;
    public Object view;
    public BoardLayer layer;
    public MetricsSource timer;
    public CounterSource counter;
}
