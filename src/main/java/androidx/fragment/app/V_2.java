package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListFragment under the name the code uses, on t_2 so that list pages are t_2 pages: a list with
 * the id android.R.id.list, its adapter, and item clicks passed to onListItemClick.
 */
public class V_2 extends t_2 {

    public ListAdapter listAdapter;
    public ListView list;

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        root.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = (ListView) view.findViewById(android.R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListItemClick(v, position);
            }
        });
        if (listAdapter != null) {
            list.setAdapter(listAdapter);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    /** setListAdapter */
    public final void q0(ListAdapter adapter) {
        listAdapter = adapter;
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    /** onListItemClick, with the list view and row id dropped */
    public void onListItemClick(View view, int position) {
    }
}
