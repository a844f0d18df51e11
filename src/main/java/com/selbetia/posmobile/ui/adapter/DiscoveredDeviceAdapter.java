package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmobile.posmobile.R;

import java.util.List;

/**
 * Base adapter for lists of discovered devices
 */
public abstract class DiscoveredDeviceAdapter<T> extends ArrayAdapter<T> {

    /**
     * -1 means nothing is selected.
     */
    protected int mSelectedPosition = -1;
    protected boolean mEnableSelection;

    /**
     * Constructor - Creates a {@link DiscoveredDeviceAdapter}
     *
     * @param context Application {@link Context}
     * @param listItems Selectable devices
     */
    public DiscoveredDeviceAdapter(Context context, List<T> listItems){
        // Leaves selection disabled, so the selection marker is never shown.
        super(context, R.layout.device_search_list_item, listItems);
    }

    public DiscoveredDeviceAdapter(Context context, List<T> listItems, boolean enableSelection){
        super(context, R.layout.device_search_list_item, listItems);
        mEnableSelection = enableSelection;
    }

    /**
     * Get the currently selected position
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every bound field must be set on each call, not only when the row
        // is first inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_search_list_item, parent, false);
            holder = new ViewHolder();
            holder.address1 = convertView.findViewById(R.id.device_address1);
            holder.address2 = convertView.findViewById(R.id.device_address2);
            holder.name = convertView.findViewById(R.id.device_name);
            holder.imageSelected = convertView.findViewById(R.id.image_selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final T item = getItem(position);

        final String address1 = getDeviceAddress(item);
        holder.address1.setText(address1);

        // INVISIBLE rather than GONE keeps the row layout the same width whether or not it is
        // selected.
        if (mEnableSelection && mSelectedPosition == position) {
            holder.imageSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imageSelected.setVisibility(View.INVISIBLE);
        }

        String deviceName = getDeviceName(item);
        // A null name falls back to a generic label, but a null address is passed through to
        // setText as is.
        if (deviceName == null) {
            deviceName = this.getContext().getString(R.string.unknown_device);
        }

        holder.name.setText(deviceName);

        return convertView;
    }

    /**
     * Set the currently selected position
     *
     * @param position Position of the currently selected data
     */
    public void setSelectedPosition(int position) {
        // This does not refresh the list. The caller has to call notifyDataSetChanged() for the
        // marker to move.
        this.mSelectedPosition = position;
    }

    /**
     * Method that allows the child to display the device address in any format
     *
     * @param deviceData Discovered device data object
     * @return Device address
     */
    protected abstract String getDeviceAddress(T deviceData);

    /**
     * Method that allows the child to get and display the given device name
     *
     * @param deviceData Discovered device data object
     * @return Device name
     */
    protected abstract String getDeviceName(T deviceData);

    /**
     * Wrapper class that holds the view objects
     */
    private static class ViewHolder {
        TextView address1;
        TextView address2;
        TextView name;
        ImageView imageSelected;
    }
}
