package com.caldalor.gcs.gcsfoudation.view.pinnedheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of rows grouped in sections. The list sees each section as its header row followed by
 * the section's item rows; subclasses answer per section and per position within the section.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    /**
     * @param position    the row position in the list
     * @param section     the section of the row
     * @param sectionPos  the item's position within its section
     */
    public abstract View getItemView(int position, int section, int sectionPos, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int sectionPos = getPositionInSectionForPosition(position);
        return sectionPos < 0 ? null : getItem(section, sectionPos);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int sectionPos = getPositionInSectionForPosition(position);
        return sectionPos < 0 ? section : getItemId(section, sectionPos);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(position, section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** @return true when the row at position is a section header */
    public final boolean isSectionHeader(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == start) {
                return true;
            } else if (position < start) {
                return false;
            }
            start += getCountForSection(i) + 1;
        }
        return false;
    }

    /** @return the section the row at position belongs to (the last section past the end) */
    public final int getSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        return Math.max(0, sectionCount - 1);
    }

    /** @return the item's position within its section; -1 for a header row */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }
}
