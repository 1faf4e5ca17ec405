/*
 * Shows a connector type's icon with a count label, both views inflated from a layout.
 * setConnectorType loads the matching bitmap at once, and setCount updates the label.
 */
package app.braderex;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivitro.android.WattsUp.R;

import charger.model.ConnectorType;
import app.frontend.util.FrontendUtils;

public final class ConnectorsIconView extends FrameLayout {

    public int count;

    public TextView countLabel;

    public ImageView icon;

    public ConnectorType connectorType;

    public ConnectorsIconView(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.connectors_icon, this);
        this.icon = this.findViewById(R.id.connectorIcon);
        this.countLabel = this.findViewById(R.id.connectorsCount);
    }

    public ConnectorType getConnectorType() {
        return connectorType;
    }

    public int getCount() {
        return count;
    }

    public void setConnectorType(ConnectorType connectorType) {
        this.connectorType = connectorType;
        this.icon.setImageBitmap(FrontendUtils.loadBitmap(getContext(), FrontendUtils.getConnectorIcon(this.connectorType)));
    }

    public void setCount(int count) {
        this.count = count;

        // Counts up to 9, negatives included, are printed as they are. Anything larger shows "9+"
        // while the field keeps the real number, so 12 is stored as 12 but displays "9+".
        if (count <= 9) {
            this.countLabel.setText(Integer.toString(this.count));
        } else {
            this.countLabel.setText("9+");
        }
    }

}
