/*
 * Lets the user pick a Bluetooth device and returns its name and address to the caller as an
 * activity result. onCreate builds two lists that share one click listener, fills the paired list
 * from bonded devices, and registers one receiver for device-found and discovery-finished
 * broadcasts. The scan button calls doDiscovery, and the receiver then fills the new-devices list.
 * The result stays canceled unless a well-formed row is tapped. onDestroy cancels discovery and
 * unregisters the receiver.
 */
package com.valroto.diandianrunning.bluetooth;

import android.view.View;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.valroto.diandianrunning.CompatUtils;
import com.valroto.diandianrunning.R;

import java.util.Iterator;
import java.util.Set;

public class DeviceListActivity extends Activity {
    /**
     * Intent extra key under which the chosen device's address is returned.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * Intent extra key under which the chosen device's name part is returned.
     */
    public static String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Package-private so that DeviceClickListener can cancel discovery through it; it is assigned
     * in onCreate.
     */
    BluetoothAdapter adapter;

    /**
     * Field initializers run before onCreate, so both helpers receive this activity before any
     * view exists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(
            this);

    private final BroadcastReceiver receiver = new DeviceFoundReceiver(this);

    /**
     * Package-private because DeviceFoundReceiver adds rows to it.
     */
    ArrayAdapter newDevicesAdapter;

    private ArrayAdapter pairedDevicesAdapter;

    /**
     * Called from ScanButtonListener. It shows the spinner, the scanning title and the new-devices
     * header, then starts a scan.
     */
    final void doDiscovery() {
        Log.d("DeviceListActivity", "doDiscovery()");
        setProgressBarIndeterminateVisibility(true);
        setTitle(R.string.scanning);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A scan that is already running is cancelled first, so each tap starts a fresh scan.
        if (adapter.isDiscovering())
            adapter.cancelDiscovery();
        adapter.startDiscovery();
        return;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        boolean aboveICS = CompatUtils.hasActionBar();

        // Without an action bar, the window title is removed. requestFeature has to run before
        // setContentView.
        if (!aboveICS) {
            getWindow().setUiOptions(0);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.device_list);
        // 0 is RESULT_CANCELED, so backing out of the picker reports cancel until a row sets
        // RESULT_OK.
        setResult(0);

        Button localButton = (Button) findViewById(R.id.button_scan);
        localButton.setOnClickListener(new ScanButtonListener(this));

        // With an action bar, the icon and title are hidden and the home button is shown as up.
        if (aboveICS) {
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            CompatUtils.setHomeButtonEnabled(getActionBar(), true);
            CompatUtils.setDisplayHomeAsUpEnabled(getActionBar(), true);
        }

        // Both lists use the same row layout, and rows are plain "name\naddress" strings that
        // DeviceClickListener parses.
        pairedDevicesAdapter = new ArrayAdapter(this,
                R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter(this,
                R.layout.device_name);

        ListView pairedList = (ListView) findViewById(R.id.paired_devices);
        pairedList.setAdapter(pairedDevicesAdapter);
        pairedList.setOnItemClickListener(itemClickListener);

        ListView newList = (ListView) findViewById(R.id.new_devices);
        newList.setAdapter(newDevicesAdapter);
        newList.setOnItemClickListener(itemClickListener);

        IntentFilter localIntentFilter1 = new IntentFilter(
                "android.bluetooth.device.action.FOUND");
        // One receiver is registered under two filters, and the single unregisterReceiver in
        // onDestroy removes both.
        registerReceiver(receiver, localIntentFilter1);

        IntentFilter localIntentFilter2 = new IntentFilter(
                "android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        registerReceiver(receiver, localIntentFilter2);

        // The receiver is registered before the adapter is assigned. Broadcasts only arrive once a
        // scan is started from doDiscovery.
        adapter = BluetoothAdapter.getDefaultAdapter();

        Set localSet = adapter.getBondedDevices();
        // A header and one row per bonded device are shown, in the same "name\naddress" form as
        // found devices.
        if (localSet.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);

            Iterator localIterator = localSet.iterator();
            while (true) {
                if (!localIterator.hasNext())
                    break;
                BluetoothDevice localBluetoothDevice = (BluetoothDevice) localIterator
                        .next();
                pairedDevicesAdapter.add(localBluetoothDevice.getName()
                        + "\n" + localBluetoothDevice.getAddress());
            }
        } else {
            // With no bonded devices the list gets a single placeholder row instead of rows.
            String str = getResources().getText(R.string.none_paired)
                    .toString();
            pairedDevicesAdapter.add(str);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the adapter.
        if (adapter != null)
            adapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }

}
