/*
 * Shows a power number in a label inflated from a layout. setPower stores the value and writes it
 * as plain decimal digits with no unit, so 150 becomes "150".
 */
package app.braderex;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;

public final class PowerIconView extends FrameLayout {

    public int power;

    public TextView powerLabel;

    public PowerIconView(Context context) {
        super(context);
        inflate(getContext(), R.layout.power_icon, this);
        this.powerLabel = findViewById(R.id.power);
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
        this.powerLabel.setText(Integer.toString(this.power));
    }

}
