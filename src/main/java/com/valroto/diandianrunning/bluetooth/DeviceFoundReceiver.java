/*
 * Fills the picker's new-devices list while discovery runs. Each reported device that is not
 * already bonded is added as "name\naddress". When discovery finishes, the spinner and title are
 * restored, and a placeholder row is added if nothing was found.
 */
package com.valroto.diandianrunning.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valroto.diandianrunning.R;

class DeviceFoundReceiver extends BroadcastReceiver {
	final DeviceListActivity activity;

	DeviceFoundReceiver(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String str2;
		String str1 = paramIntent.getAction();
		if ("android.bluetooth.device.action.FOUND".equals(str1)) {
			BluetoothDevice localBluetoothDevice = (BluetoothDevice) paramIntent
					.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			// 12 is BluetoothDevice.BOND_BONDED, so bonded devices are skipped here because the
			// paired list already shows them.
			if (localBluetoothDevice.getBondState() != 12)
				this.activity.newDevicesAdapter.add(localBluetoothDevice
						.getName()
						+ "\n"
						+ localBluetoothDevice.getAddress());
		} else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(str1)) {
			// Undoes the spinner and scanning title that doDiscovery set.
			this.activity
					.setProgressBarIndeterminateVisibility(false);
			this.activity.setTitle(R.string.select_device);

			// The placeholder is added only when the whole scan found no device.
			if (this.activity.newDevicesAdapter.getCount() == 0) {
				str2 = this.activity.getResources()
						.getText(R.string.none_found).toString();
				this.activity.newDevicesAdapter.add(str2);
			}
		}
		return;
	}

}
