/*
 * Narrows BaseSearchDialogCompat to a Searchable item type and adds no behaviour of its own.
 */
package ir.mirrajabi.searchdialog.sample.customdialogss;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public ContactSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                     ArrayList<T> items, SearchResultListener<T> searchResultListener) {
        // Passes every argument to the base class unchanged, and T can be any Searchable type,
        // such as ContactModel or ContactModelOption.
        super(context, title, searchHint, filter, items, searchResultListener);
    }
}
