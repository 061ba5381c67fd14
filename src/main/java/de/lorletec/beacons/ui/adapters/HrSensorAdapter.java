/*
 * Lists heart-rate sensors in the order found, drops repeats by device id, and shows each sensor's
 * name in a single TextView row.
 */
package de.lorletec.beacons.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import adapters.AdapterBase;
import de.lorletec.beacons.R;
import sensors.HrSensor;

/** The found sensors, each listed once. */
public class HrSensorAdapter extends AdapterBase.ItemAdapter<HrSensor, HrSensorAdapter.ViewHolder> {

    public HrSensorAdapter() {
        super(R.layout.item_hr_sensor);
    }

    /** Adds the sensor unless one with the same id is listed already. */
    public void addDevice(HrSensor sensor) {
        // Linear scan over the listed items; a repeated id returns before anything changes, so no
        // notify fires.
        for (HrSensor listed : items) {
            if (listed.getDeviceId().equals(sensor.getDeviceId())) return;
        }
        items.add(sensor);
        // The sensor was appended, so its index is size - 1: with three listed, the fourth lands
        // at index 3.
        notifyItemInserted(items.size() - 1);
    }

    public class ViewHolder extends AdapterBase.ItemViewHolder<HrSensor> {
        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the base class's setup for this holder once its itemView is set by super.
            initViewHolder(this);
        }

        @Override
        protected void bind(HrSensor item) {
            ((TextView) itemView).setText(item.getName());
        }
    }
}
