/*
 * Pairs a name with an image URL and gives the name as the title that the Searchable interface
 * asks for.
 */
package ir.mirrajabi.searchdialog.sample.customdialogs.models;

import ir.mirrajabi.searchdialog.core.Searchable;

public class ContactModel implements Searchable {

    private String mName;
    private String mImageUrl;

    public ContactModel(String name, String imageUrl) {
        mName = name;
        mImageUrl = imageUrl;
    }

    @Override
    public String getTitle() {
        return mName;
    }
}
