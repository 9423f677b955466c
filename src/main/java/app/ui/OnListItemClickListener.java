/*
 * Marker interface that adds no methods to AdapterView.OnItemClickListener.
 */
package app.ui;

import android.widget.AdapterView;

public interface OnListItemClickListener extends AdapterView.OnItemClickListener {}
