/*
 * Pairs a display name with a value; getTitle returns the name, so the value never serves as the
 * Searchable title.
 */
package ir.mirrajabi.searchdialog.sample.customdialogs.models;

import ir.mirrajabi.searchdialog.core.Searchable;

public class ContactModelOption implements Searchable {

    private String mName;
    private String mValue;

    public ContactModelOption(String name, String value) {
        mName = name;
        mValue = value;
    }

    @Override
    public String getTitle() {
        return mName;
    }
}
