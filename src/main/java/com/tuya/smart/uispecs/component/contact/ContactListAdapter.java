/*
 * Reuses recycled rows or inflates the given layout and hands each row to populateDataForRow,
 * which is empty here. Sections are rebuilt from the items on every call, in the order their index
 * letters first appear, so each section call scans all rows. A letter's rows are contiguous only
 * if the list is sorted by index text.
 */
package com.tuya.smart.uispecs.component.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter of an indexed list: rows from the given layout, filled by populateDataForRow, and
 * sections by the first letter of each row's index text (the rows come sorted by it).
 */
public class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    /**
     * The row layout id inflated when no recycled view is offered.
     */
    private final int resource;

    public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so populateDataForRow must set every field it shows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        populateDataForRow(row, getItem(position), position);
        return row;
    }

    /**
     * The hook to override; without it, rows show the layout as inflated.
     */
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
    }

    /**
     * Maps a row to its section. "alice" gives "A", "9 lives" gives "#", and a null item, null
     * text or empty text gives "#".
     */
    private static String indexOf(ContactItemInterface item) {
        String text = item == null ? null : item.getItemForIndex();
        if (text == null || text.isEmpty()) {
            return "#";
        }
        String first = text.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return Character.isLetter(first.charAt(0)) ? first : "#";
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            String section = indexOf(getItem(i));
            // This keeps first-seen order; texts Bob, Bill, Carl, 7up give sections B, C, #.
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        Object[] sections = getSections();
        // An index outside the sections maps to the first row.
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            // This returns the first row whose letter matches, which is the start of that section
            // when rows are sorted.
            if (sections[sectionIndex].equals(indexOf(getItem(i)))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object[] sections = getSections();
        // The section is built from the same items, so a valid position always finds a match; the
        // trailing 0 covers nothing else.
        String section = indexOf(getItem(position));
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(section)) {
                return i;
            }
        }
        return 0;
    }
}
