/*
 * Turns raw touches on the charger slider into slide changes and clicks. The ACTION_DOWN and
 * ACTION_UP positions are stored on the slider's helper. On up, helper.gesture() returns a code: 4
 * leads to handling by the angle from the down point to the up point, and 3 leads to a click. For
 * code 4, angles within 20 degrees of 0 step back to the previous slide here, with animation,
 * slide recycling and an index update. Angles from 160 to 200 are handed to slideLeft. Down and up
 * return consumeEvents, and every other action returns false.
 */
package app.braderex;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.emoji2.text.ControlsSlideOrFavouriteTask;

import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.frontend.util.FrontendUtils;
import geometry.CameraUpdate;
import logging.Logger;
import ui.view.SlideSeparatorView;

public final class ChargerSliderTouchListener implements View.OnTouchListener {

    public final ChargerSliderView slider;

    public ChargerSliderTouchListener(ChargerSliderView slider) {

        this.slider = slider;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.slider.helper.down = new CameraUpdate((int) event.getX(), (int)event.getY());
            return this.slider.consumeEvents;
        }

        else if (MotionEvent.ACTION_UP == event.getAction()) {
            this.slider.helper.up = new CameraUpdate((int) event.getX(), (int)event.getY());

            int activity = this.slider.helper.gesture();

            if (4 == activity) {
                Double angle = this.slider.helper.gesture() == 4
                        ? ((CameraUpdate) this.slider.helper.down).angleTo((CameraUpdate) this.slider.helper.up)
                        : null;

                // For example, an angle of 350 or 15 takes this branch, 185 goes to slideLeft, and
                // 90 does nothing.
                if ((angle >= 340 && angle <= 360) || (angle >= 0 && angle <= 20)) {
                    boolean canSlide;

                    // Checking and clearing pendingSlide under the slider lock lets only one
                    // gesture start a slide animation. currentIndex 0 has no previous slide.
                    synchronized (this.slider) {
                        canSlide = this.slider.pendingSlide && this.slider.currentIndex > 0;

                        if (canSlide) {
                            this.slider.pendingSlide = false;
                        }
                    }

                    // Only the gesture that cleared pendingSlide runs the step back. Swipes that
                    // arrive while pendingSlide is false are ignored.
                    if (canSlide) {
                        // In night mode the border moves from the current slide to the previous
                        // one, and the current separator returns to its default color.
                        if (this.slider.nightMode) {
                            this.slider.getCurrentSlide().setBorderEnabled(false);
                            SlideSeparatorView separator = this.slider.getCurrentSlide().separator;
                            separator.separatorColor = separator.defaultSeparatorColor;
                            this.slider.getPreviousSlide().setBorderEnabled(true);
                        }

                        this.slider.getPreviousSlide().setTextVisible(true);
                        this.slider.getPreviousSlide().setSmallDistanceText(false);
                        // Raising the previous slide's z above the current one lets it pass over
                        // the current slide as it animates to x = 0.
                        this.slider.getPreviousSlide().setZ(this.slider.getCurrentSlide().getZ() + 1);
                        this.slider.getPreviousSlide().updateContent();
                        this.slider.getPreviousSlide().animate().x(0).withEndAction(new ControlsSlideOrFavouriteTask(this.slider, 5)).setDuration(this.slider.animationDuration);
                        // The slide being covered switches to small distance text.
                        this.slider.getCurrentSlide().setSmallDistanceText(true);

                        synchronized (this.slider.chargers) {
                            // The current, next and second-ahead slides shift right by 50dp when
                            // at least four slides are visible from the new index and two more
                            // chargers lie beyond the current one. For example, with 8 chargers
                            // and currentIndex 3, 3 + 2 = 5 is below 8, so the check passes. The
                            // first slide's padding is updated only when there are more than 5
                            // chargers.
                            if (this.slider.countVisibleSlides(this.slider.currentIndex - 1) >= 4 && this.slider.currentIndex + 2 < this.slider.chargers.size()) {
                                if (this.slider.chargers.size() > 5) {
                                    this.slider.updatePadding(this.slider.getFirstSlide(), 2);
                                }

                                this.slider.getCurrentSlide().setSmallDistanceText(true);
                                this.slider.getCurrentSlide().updateContent();
                                this.slider.getCurrentSlide().animate().xBy(this.slider.density * 50).setDuration(this.slider.animationDuration);
                                this.slider.getNextSlide().animate().xBy(this.slider.density * 50).setDuration(this.slider.animationDuration);
                                this.slider.getSecondAheadSlide().animate().xBy(this.slider.density * 50).setDuration(this.slider.animationDuration);
                            }
                        }

                        synchronized (this.slider.chargers) {
                            // The last slide is recycled when both slot index checks give 1 and
                            // there are more than 5 chargers. It supplies the slider's background
                            // color, gets a z above the first slide, is placed at the left edge
                            // and is moved to the front of the list.
                            if (this.slider.getSlotIndex() == 1 && this.slider.toSlotIndex(this.slider.currentIndex - 1) == 1 && this.slider.chargers.size() > 5) {
                                Logger.debug("ChargerSliderView", "Moving slides right!");

                                int index = this.slider.slides.size() - 1;
                                ChargerSlide slide = (ChargerSlide) this.slider.slides.get(index);

                                this.slider.setBackgroundColor(FrontendUtils.getStatusDarkColor(this.slider.getContext(), slide.getStatus()));
                                slide.setZ(this.slider.getFirstSlide().getZ() + 1);
                                slide.setPadding(0, 0, this.slider.paddingPx, 0);
                                // Places the slide mostly off the left edge with only overlapPx
                                // visible. For example, width 400 with 20 end padding gives x =
                                // -380 + overlapPx.
                                slide.setX(-(slide.getMeasuredWidth() - slide.getPaddingStart() - slide.getPaddingEnd()) + this.slider.overlapPx);
                                slide.setTextVisible(true);
                                slide.setSeparatorEnabled(true);
                                slide.updateContent();

                                // Shift every slide one place to the right and put the last one first.
                                for (; index > 0; index--) {
                                    this.slider.slides.set(index, this.slider.slides.get(index - 1));
                                }

                                this.slider.slides.set(0, slide);

                                // Binds the recycled slide to the charger two before the current
                                // current index, read before the decrement below.
                                Pair pair = (Pair) this.slider.chargers.get(this.slider.currentIndex - 2);
                                slide.bind((ChargePointEntity) pair.first, (ChargerOperatorEntity) pair.second);
                                slide.setDistance((Double) this.slider.distances.get(((ChargePointEntity) pair.first).id));
                            }
                        }

                        // The index is decremented only after the lookups above, which all rely on
                        // the old value. refreshStatuses and notifyOnSwipe then run with the new
                        // index.
                        this.slider.currentIndex--;
                        this.slider.refreshStatuses();
                        this.slider.notifyOnSwipe();
                    }
                }
                else if (angle >= 160 && angle <= 200) {
                    this.slider.slideLeft();
                }
            }
            else if (3 == activity) {
                // performClick runs before the result callback. The charger list is checked under
                // its lock so that getActiveCharger is not called while the list is empty.
                this.slider.performClick();

                if (this.slider.onSlideClickAction != null) {
                    boolean empty;

                    synchronized (this.slider.chargers) {
                        empty = this.slider.chargers.isEmpty();
                    }

                    if (!empty) {
                        this.slider.onSlideClickAction.onResult(this.slider.getActiveCharger());
                    }
                }
            }

            return this.slider.consumeEvents;
        }

        return false;
    }
}
