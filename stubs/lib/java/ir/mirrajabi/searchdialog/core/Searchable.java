// Stand-in for search-dialog's Searchable: an item a search dialog lists and filters by its title.
package ir.mirrajabi.searchdialog.core;

public interface Searchable {

    String getTitle();
}
