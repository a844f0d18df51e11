/*
 * Searches the local network for TCP/IP hardware and lists what it finds. The TcpSearchHelper is
 * created in onCreateView and startScan passes it this device's local IP address, so a scan can
 * only start once the view exists. The helper reports start, error and completion through
 * callbacks, which this class forwards to the base dialog's progress, error and result views.
 * Results can be narrowed by MAC address prefixes from filterStrings.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbetia.pos.library.domainobjects.TcpSearchDevice;
import com.selbetia.pos.library.utils.NetworkUtils;
import com.selbetia.pos.library.utils.TcpSearchHelper;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileTcpIpHardwareSearchDialogFragment extends HardwareSearchDialogFragment<TcpSearchDevice> implements TcpSearchHelper.TcpSearchCallbacks
{
	private static final String TAG = MobileTcpIpHardwareSearchDialogFragment.class.getName();

	private TcpSearchHelper mSearchHelper;

	public MobileTcpIpHardwareSearchDialogFragment()
	{
	}

	public static MobileTcpIpHardwareSearchDialogFragment newInstance()
	{
		return new MobileTcpIpHardwareSearchDialogFragment();
	}

	/**
	 * Results that arrive after the dialog is no longer available are ignored. With filters, a
	 * device is kept when its MAC address starts with any of the prefixes, and devices with no MAC
	 * address are dropped; the break stops one device being added twice when several prefixes
	 * match, e.g. both "00:1" and "00:11". If nothing survives the filter, the no-devices view is
	 * shown.
	 */
	@Override
	public void OnTcpScanComplete(List<TcpSearchDevice> devices)
	{
		AppLogger.logDebug(TAG, "OnTcpScanComplete() called with: devices = [%s]", devices);
		if (mIsDialogAvailable)
		{
			if (devices.size() > 0)
			{
				if (filterStrings != null && filterStrings.length != 0)
				{
					discoveredDevices = new ArrayList<TcpSearchDevice>();

					for (TcpSearchDevice device : devices)
					{
						for (String macAddressFilterString : filterStrings)
						{
							if (device.getMacAddress() != null && device.getMacAddress().startsWith(macAddressFilterString))
							{
								discoveredDevices.add(device);
								break;
							}
						}
					}

					if (!discoveredDevices.isEmpty())
					{
						listDevices.setAdapter(new TcpIpDeviceAdapter(getContext(), discoveredDevices));
						showScanResults();
					}
					else
					{
						showNoDevicesFound();
					}
				}
				else
				{
					// Without filters the full result list is shown as received.
					discoveredDevices = devices;
					listDevices.setAdapter(new TcpIpDeviceAdapter(getContext(), discoveredDevices));
					showScanResults();
				}
			}
			else
			{
				showNoDevicesFound();
			}
		}
	}

	@Override
	public void OnTcpScanError(String error)
	{
		onScanError(error);
	}

	@Override
	public void OnTcpScanStarted()
	{
		onScanStarted();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, parent, savedInstanceState);

		mSearchHelper = new TcpSearchHelper(getContext(), this);

		return view;
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.hardware_search_dialog_fragment;
	}

	@Override
	protected int getTitle()
	{
		return R.string.settings_device_search_tcpip;
	}

	@Override
	protected void startScan()
	{
		mSearchHelper.startScan(NetworkUtils.getLocalIpAddress());
	}

	@Override
	protected void stopScan()
	{
	}

	/**
	 * Lists the IP address as each device's address and its MAC address as its name.
	 */
	private class TcpIpDeviceAdapter extends DiscoveredDeviceAdapter<TcpSearchDevice>
	{
		private TcpIpDeviceAdapter(Context context, List<TcpSearchDevice> devices)
		{
			super(context, devices);
		}

		@Override
		protected String getDeviceAddress(TcpSearchDevice item)
		{
			return item.getIpAddress();
		}

		@Override
		protected String getDeviceName(TcpSearchDevice item)
		{
			return item.getMacAddress();
		}
	}
}
