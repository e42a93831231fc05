// Stand-in for search-dialog's BaseSearchDialogCompat: a dialog with a title, a search field that filters the items by title, and a list whose picked item goes to the listener.
package ir.mirrajabi.searchdialog.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Locale;

public class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {

    private final ArrayList<T> mItems;
    private final ArrayList<T> mShown = new ArrayList<>();
    private final BaseAdapter mAdapter;

    public BaseSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                  ArrayList<T> items, final SearchResultListener<T> listener) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = items;
        final int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        EditText searchView = new EditText(context);
        searchView.setHint(searchHint);
        searchView.setSingleLine(true);
        root.addView(searchView);

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mShown.size();
            }

            @Override
            public Object getItem(int position) {
                return mShown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setText(mShown.get(position).getTitle());
                return row;
            }
        };
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onSelected(this, mShown.get(position), position));
        root.addView(listView);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterByTitle(s.toString());
            }
        });
        filterByTitle("");
        setContentView(root);
    }

    /**
     * The Filter passed to the constructor is ignored in this stub, which keeps the items whose
     * title contains the typed text, case-insensitively; the library runs the search text through
     * the filter it is given.
     */
    private void filterByTitle(String query) {
        String wanted = query.toLowerCase(Locale.ROOT);
        mShown.clear();
        for (T item : mItems) {
            if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.ROOT).contains(wanted)) {
                mShown.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
