/*
 * Keeps at most one button of the group pressed. select releases every button, presses the chosen
 * one unless it toggles off, then redraws them all.
 */
package modebuttons;

import java.util.ArrayList;
import java.util.List;

import q6.IconButton;

/**
 * Radio behaviour for a set of buttons: the selected one shows pressed, the others released.
 * Selecting the selected button again releases it, unless the group is active: then one button
 * always stays selected.
 */
public final class RouteButtonGroup {
    public final List<IconButton> buttons = new ArrayList<>();
    public boolean active;

    public final void select(IconButton button) {
        // Must be read before the loop below clears the pressed states. For example, tapping the
        // pressed button while active is false leaves no button pressed.
        boolean release = button.isPressed() && !active;
        for (IconButton other : buttons) {
            other.setPressed(false);
        }
        button.setPressed(!release);
        for (IconButton other : buttons) {
            other.refresh();
        }
    }
}
