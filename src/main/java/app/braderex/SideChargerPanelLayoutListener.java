/*
 * Defers the side panel's setup until a layout pass gives it a nonzero width and height. Earlier
 * passes with a zero size are ignored.
 */
package app.braderex;

import android.view.ViewTreeObserver;

import com.brivitro.android.WattsUp.frontend.components.extras.SideChargerPanel;

public final class SideChargerPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SideChargerPanel panel;

    public SideChargerPanelLayoutListener(SideChargerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {

        if(0 < this.panel.getMeasuredHeight() && 0 < this.panel.getMeasuredWidth()) {
            // The listener is removed before initialize so the setup runs only once, even if
            // initialize triggers more layout passes.
            this.panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.panel.panelWidth = this.panel.getMeasuredWidth();
            this.panel.panelHeight = this.panel.getMeasuredHeight();
            this.panel.initialize();
        }

    }

}
