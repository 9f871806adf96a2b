/*
 * Wraps an inflated Spinner in a layout and fills it from a list of strings whose first entry is a
 * placeholder default. The items list backs the ArrayAdapter directly. Each mutator edits that
 * list and calls notifyDataSetChanged, and the reset-style methods then select index 0. Selection
 * events go to an HPSpinnerListener built with this view, and selectItem sets notifyOnSelect
 * before it changes the selection. The outside listener is stored in a field and exposed through a
 * getter. Child views are found through a per-instance id cache.
 */
package com.hi.pineapple.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.hi.pineapple.R;

import app.ui.spinner.HPSpinnerListener;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseCompatLoadingForColorStateLists")
public final class HPSpinner extends RelativeLayout {
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
    /**
     * Created lazily on the first lookup.
     */
    public HashMap viewCache;
    /**
     * The adapter reads this same list, so edits show on screen only after notifyDataSetChanged.
     */
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayAdapter<String> adapter;
    /**
     * Placeholder that resetToDefault and setData put at index 0. It stays empty until
     * setDefaultText supplies a string.
     */
    public String defaultItem = "";
    public boolean notifyOnSelect = true;

    // Looks up a child view once and keeps it by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A missing id stores null, and null reads as a miss, so such ids are searched again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    private final void setAttributes(AttributeSet attributeSet) {
        String attributeValue;
        if (attributeSet != null) {
            attributeValue = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "enabled");
        } else {
            attributeValue = null;
        }
        // Boolean.parseBoolean gives true only for "true" in any case, so any other raw text,
        // including a resource reference, disables the spinner. With no attribute, the spinner
        // keeps its layout state.
        if (attributeValue != null) {
            Spinner spinner = (Spinner) findCachedViewById(R.id.spinner_it);
            spinner.setEnabled(Boolean.parseBoolean(attributeValue));
        }
    }

    /**
     * Appends after the default and any data, and leaves the current selection unchanged.
     */
    public final void addItem(String item) {
        this.items.add(item);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Drops all data so only defaultItem remains, then selects it.
     */
    public final void resetToDefault() {
        this.items.clear();
        this.items.add(this.defaultItem);
        this.adapter.notifyDataSetChanged();
        ((Spinner) findCachedViewById(R.id.spinner_it)).setSelection(0);
    }

    /**
     * Stores the resolved string as defaultItem, so later resetToDefault and setData reuse it. Any
     * current data entries are discarded.
     */
    public final void setDefaultText(int defaultStringResId) {
        this.items.clear();
        String string = getContext().getString(defaultStringResId);
        this.defaultItem = string;
        this.items.add(string);
        this.adapter.notifyDataSetChanged();
        ((Spinner) findCachedViewById(R.id.spinner_it)).setSelection(0);
    }

    /**
     * Stores the flag before setSelection, so it is already in place when the selection changes.
     * It stays set until the next call or a direct write. Selecting the current position fires no
     * event, so the flag is then left on.
     */
    public final void selectItem(int position, boolean notify) {
        // Example: with position 0 selected, selectItem(3, false) stores false, while
        // selectItem(0, false) stores true.
        this.notifyOnSelect = notify || ((Spinner) findCachedViewById(R.id.spinner_it)).getSelectedItemPosition() == position;
        ((Spinner) findCachedViewById(R.id.spinner_it)).setSelection(position);
    }

    public final AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return this.onItemSelectedListener;
    }

    /**
     * Example: with defaultItem "Pick" and data [A, B], items becomes [Pick, A, B] and index 0 is
     * selected. Data index i therefore sits at spinner position i + 1.
     */
    public final void setData(ArrayList<String> data) {
        this.items.clear();
        this.items.add(this.defaultItem);
        this.items.addAll(data);
        this.adapter.notifyDataSetChanged();
        ((Spinner) findCachedViewById(R.id.spinner_it)).setSelection(0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        Spinner spinner = (Spinner) findCachedViewById(R.id.spinner_it);
        spinner.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public final void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public HPSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.view_spinner, this, true);
        // Gets items as its backing list. The field is final, so this is its only assignment.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, this.items);
        this.adapter = arrayAdapter;
        arrayAdapter.setDropDownViewResource(17367049);
        Spinner spinner = (Spinner) findCachedViewById(R.id.spinner_it);
        spinner.setAdapter(this.adapter);
        Spinner spinner2 = (Spinner) findCachedViewById(R.id.spinner_it);
        spinner2.setOnItemSelectedListener(new HPSpinnerListener(this));
        // Runs last, after the adapter and the selection listener are attached to the inner
        // spinner.
        setAttributes(attributeSet);
    }
}
