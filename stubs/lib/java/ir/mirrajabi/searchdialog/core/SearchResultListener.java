// Stand-in for search-dialog's SearchResultListener: told which item was picked in a search dialog.
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {

    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
