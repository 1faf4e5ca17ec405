/*
 * Shows a horizontal strip of charger cards, built from a list of chargers, and moves it one card
 * to the left on each swipe. layoutSlides arranges up to five ChargerSlide views, and toSlotIndex
 * maps a charger's list position to one of five slots. In the middle of a longer list, slideLeft
 * takes the card that has left the screen, moves it to the end and binds it to the charger four
 * places ahead. The chargers list, the distances map keyed by charger id, and currentIndex are the
 * shared state, and the index helpers read them under the chargers lock. After each move, the
 * known statuses are applied again to every card, and onSwipeAction receives the chargers near the
 * new position.
 */
package com.brivitro.android.WattsUp.frontend.components.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import util.ResultCallback;

import com.brivitro.android.WattsUp.frontend.Main;

import charger.model.ChargerStatus;
import charger.model.DistanceUnit;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

import tuples.Triple;

import app.frontend.util.FrontendUtils;

import app.braderex.ChargerSlide;
import app.braderex.ChargerSliderTouchListener;
import app.braderex.SwipeTracker;

public class ChargerSliderView extends FrameLayout
{
    // -------------------------------------------------------------------------
    // CONSTANTS
    // -------------------------------------------------------------------------
    public static final int DEFAULT_INDEX = 0;

    // -------------------------------------------------------------------------
    // FIELDS
    // -------------------------------------------------------------------------
    public final float density = FrontendUtils.getDensity(this);
    /**
     * Pixel sizes worked out from density-independent values: with a density of 2, paddingPx is
     * 100 and overlapPx is 28. slideLeft shortens each move by overlapPx, so that much of a card
     * stays on screen after it slides away.
     */
    public final int paddingPx = (int) (50 * density);
    public final int overlapPx = (int) (14 * density);

    /**
     * The index of the currently bound charger.
     */
    public int currentIndex;

    /**
     * Container of all the slides.
     */
    public ArrayList<ChargerSlide> slides;

    public SwipeTracker helper;

    /**
     * Whether night mode is active.
     */
    public boolean nightMode;

    /**
     * Whether a swipe to the next slide is pending.
     */
    public boolean pendingSlide;

    /**
     * Whether touch events should be consumed.
     */
    public boolean consumeEvents;

    /**
     * Distances indexed by the ID of the charger they were calculated for.
     */
    public HashMap<Long, Double> distances;

    /**
     * The desired units for distance measurements.
     */
    public DistanceUnit distanceUnits;

    /**
     * Statuses of chargers indexed by their IDs.
     */
    public HashMap<Long, ChargerStatus> statuses;

    /**
     * All chargers and their operators.
     */
    public CopyOnWriteArrayList<Pair<ChargePointEntity, ChargerOperatorEntity>> chargers;

    /**
     * Application context.
     */
    public Main application;

    /**
     * Animation transition length between images.
     */
    public int animationDuration;

    /**
     * Called after a successful swipe. Parameter is a set of chargers to fetch info for.
     */
    public ResultCallback<Set<ChargePointEntity>> onSwipeAction;

    /**
     *  Called when a slide is clicked.
     */
    public ResultCallback<ChargePointEntity> onSlideClickAction;

    // -------------------------------------------------------------------------
    // CONSTRUCTORS
    // -------------------------------------------------------------------------
    public ChargerSliderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.currentIndex = DEFAULT_INDEX;
        this.slides = new ArrayList<>();
        this.helper = new SwipeTracker();
        this.nightMode = false;
        // slideLeft does nothing while this is false, and within this class it becomes true only
        // when a slide animation ends.
        this.pendingSlide = false;
        this.consumeEvents = true;
        this.distances = new HashMap<>();
        this.distanceUnits = DistanceUnit.MILES;
        this.statuses = new HashMap<>();
        this.chargers = new CopyOnWriteArrayList<>();
        this.application = null;
        this.animationDuration = 300;

        // events
        this.onSwipeAction = null;
        this.onSlideClickAction = null;

        this.setOnTouchListener(new ChargerSliderTouchListener(this));
    }

    // -------------------------------------------------------------------------
    // ACCESSORS
    // -------------------------------------------------------------------------
    public void setApplication(Main app)
    {
        this.application = app;
    }

    public Main getApplication()
    {
        return this.application;
    }

    public ChargePointEntity getActiveCharger()
    {
        // With no chargers, get throws IndexOutOfBoundsException, so callers need at least one
        // charger bound.
        synchronized(chargers)
        {
            return chargers.get(currentIndex).first;
        }
    }

    public DistanceUnit getDistanceUnits()
    {
        return distanceUnits;
    }

    public void setDistanceUnits(DistanceUnit distanceUnits)
    {
        this.distanceUnits = distanceUnits;
    }

    public List<Pair<ChargePointEntity, ChargerOperatorEntity>> getChargers()
    {
        // Returns the live CopyOnWriteArrayList, not a copy, so changes a caller makes alter the
        // slider's own list.
        return chargers;
    }

    public void setChargers(List<Triple<ChargePointEntity, Double, ChargerOperatorEntity>> chargerList)
    {
        // The lock is on the caller's list, not on chargers, but each addCharger still locks
        // chargers. currentIndex goes back to the first charger, as the old position may lie
        // beyond the new list; statuses are left as they are.
        synchronized(chargerList)
        {
            chargers.clear();
            distances.clear();
            currentIndex = 0;

            for (Triple<ChargePointEntity, Double, ChargerOperatorEntity> charger : chargerList)
            {
                addCharger(charger);
            }
        }
    }

    public List<ChargePointEntity> getJustChargers()
    {
        List<ChargePointEntity> result = new ArrayList<>();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so this loop takes no lock and a
        // concurrent setChargers cannot break it; the result keeps the list's order.
        for(Pair<ChargePointEntity, ChargerOperatorEntity> chargerPair : this.chargers)
        {
            ChargePointEntity charger = chargerPair.first;

            result.add(charger);
        }

        return result;
    }

    public List<Pair<ChargePointEntity, ChargerOperatorEntity>> getChargersInNeedOfRefresh()
    {
        synchronized(chargers)
        {
            // A window of up to nine chargers starting at the current one, cut off at the end of
            // the list. With 12 chargers and currentIndex 6, toIndex is 12, so six are returned.
            // subList gives a view backed by chargers, not a copy.
            int toIndex = currentIndex + 9 <= chargers.size() ? currentIndex + 9 : chargers.size();
            return chargers.subList(currentIndex, toIndex);
        }
    }

    public List<Pair<ChargePointEntity, ChargerOperatorEntity>> getVisibleChargers()
    {
        synchronized(chargers)
        {
            // Same window rule with five entries, the largest count countVisibleSlides can report.
            int toIndex = currentIndex + 5 <= chargers.size() ? currentIndex + 5 : chargers.size();
            return chargers.subList(currentIndex, toIndex);
        }
    }

    public final void addCharger(Triple<ChargePointEntity, Double, ChargerOperatorEntity> chargerData)
    {
        ChargePointEntity charger = chargerData.first;
        // The Double is unboxed here, before any check, so the triple must carry a non-null
        // distance.
        double distance = chargerData.second;
        ChargerOperatorEntity chargerOperator = chargerData.third;

        synchronized(chargers)
        {
            // Entries with a null charger, a null operator or a negative distance are dropped
            // without notice, so the list can end up shorter than the input.
            if (charger != null && distance >= 0 && chargerOperator != null)
            {
                chargers.add(new Pair<>(charger, chargerOperator));
                // Distances are keyed by charger id. A charger added twice keeps one distance
                // entry, the later one, while the list holds both pairs.
                distances.put(charger.id, distance);
            }
        }
    }

    public ResultCallback<ChargePointEntity> getOnSlideClickAction()
    {
        return onSlideClickAction;
    }

    public void setOnSlideClickAction(ResultCallback<ChargePointEntity> callback)
    {
        this.onSlideClickAction = callback;
    }

    public void setOnSwipeAction(ResultCallback<Set<ChargePointEntity>> callback)
    {
        this.onSwipeAction = callback;
    }

    public void setNightMode(boolean nightMode)
    {
        this.nightMode = nightMode;
    }

    public void setConsumeEvents(boolean consumeEvents)
    {
        this.consumeEvents = consumeEvents;
        // The flag is stored before the listener is rebuilt, so the new listener is created with
        // the updated value already in place.
        this.setOnTouchListener(null);
        this.setOnTouchListener(new ChargerSliderTouchListener(ChargerSliderView.this));
    }

    // -------------------------------------------------------------------------
    // METHODS
    // -------------------------------------------------------------------------
    /**
     * Moves all currently drawn images to the left, making them overlap.
     */
    public final void slideLeft()
    {
        synchronized(this)
        {
            // Runs only when a previous animation has finished and the current card is not the
            // last one. The flag is cleared under the lock, so a second swipe during the animation
            // returns here.
            if(! (this.pendingSlide && this.currentIndex < this.chargers.size() - 1))
            {
                return;
            }

            this.pendingSlide = false;
        }

        // In night mode the border moves from the current card to the next, and the current card's
        // separator takes the colour of the next charger's status.
        if(this.nightMode)
            this.getCurrentSlide().setBorderEnabled(false);

        if(this.nightMode)
        {
            this.getNextSlide().setBorderEnabled(true);
            this.getCurrentSlide().setSeparatorColor(FrontendUtils.getStatusColor(getContext(), this.getNextSlide().getStatus()));
        }

        int measuredWidth = this.getCurrentSlide().getMeasuredWidth();
        int paddingStart = this.getCurrentSlide().getPaddingStart();
        int paddingEnd = this.getCurrentSlide().getPaddingEnd();
        // Width of the card's content without its padding. The move leaves overlapPx of it
        // visible. For example, with density 2, a measured width of 600 and end padding 200,
        // slideWidth is 400 and the card moves by -372. The end action sets pendingSlide again so
        // the next swipe can start.
        int slideWidth = measuredWidth - paddingEnd - paddingStart;
        ViewPropertyAnimator animator = this.getCurrentSlide().animate().xBy(-slideWidth + overlapPx)
                                        .withEndAction(() -> { synchronized (this) { pendingSlide = true; } })
                                        .setDuration(animationDuration);

        // manual z-index management!
        if(this.getPreviousSlide() != null)
        {
            // The moving card is raised one above the card that slid away before it, so the
            // stacked cards keep their left-to-right order.
            this.getCurrentSlide().setZ(this.getPreviousSlide().getZ() + 1);
        }

        // The next card becomes the main one: full-size distance text, padding chosen for the
        // index it is about to take, and x reset to the left edge.
        this.getNextSlide().setSmallDistanceText(false);
        this.updatePadding(this.getNextSlide(), 1);

        this.getNextSlide().setX(0);

        synchronized(chargers)
        {
            // The visible count at the next index decides how the card three slots ahead is
            // revealed. With four visible, it also loses its separator and moves 40dp; with five,
            // it moves 50dp. In both cases the card two slots ahead moves 50dp.
            if(countVisibleSlides(currentIndex + 1) == 4)
            {
                if (currentIndex + 2 < chargers.size())
                {
                    getLookAheadSlide().setTextVisible(true);
                    getLookAheadSlide().setSmallDistanceText(true);
                    getLookAheadSlide().setSeparatorEnabled(false);
                    getLookAheadSlide().updateContent();

                    getLookAheadSlide().animate().xBy(density * -40).setDuration(animationDuration);
                    getSecondAheadSlide().animate().xBy(density * -50).setDuration(animationDuration);
                }
            }
            else if(countVisibleSlides(currentIndex + 1) == 5 && currentIndex + 2 < chargers.size())
            {
                getLookAheadSlide().setTextVisible(true);
                getLookAheadSlide().setSmallDistanceText(true);
                getLookAheadSlide().updateContent();

                getLookAheadSlide().animate().xBy(density * -50).setDuration(animationDuration);
                getSecondAheadSlide().animate().xBy(density * -50).setDuration(animationDuration);
            }
        }

        synchronized (chargers )
        {
            int slotIdx = getSlotIndex();
            int realIdx = currentIndex + 1;
            // Recycling happens only when both the old and the new index map to slot 1, the middle
            // stretch where cards stop moving between slots. For example, with 8 chargers and
            // currentIndex 2, index 3 still maps to slot 1, so the cards rotate.
            if (slotIdx == 1 && toSlotIndex(realIdx) == 1)
            {
                if (chargers.size() > 5)
                {
                    // re-position first slide at the end and change bound information
                    Logger.debug("ChargerSliderView", "Moving slides left! (index: " + currentIndex + ")");
                    // Slot 0 holds the card that has already scrolled off to the left, so it can
                    // be reused.
                    ChargerSlide firstSlide = slides.get(0);

                    // distribute z-index:
                    // 1. find {last slide}.getZ()
                    // 2. {first slide}.setZ({last slide}.getZ() - 1)
                    View lastSlide = !slides.isEmpty() ? slides.get(slides.size() - 1) : null;
                    // The reused card is placed under the last card, so it appears from behind the
                    // strip instead of covering it.
                    firstSlide.setZ(lastSlide.getZ() - 1);

                    firstSlide.setPadding(0, 0, paddingPx, 0);
                    // 100dp is the x that layoutSlides gives the last two slots, so the reused
                    // card lands where a fresh fifth card would sit. Its separator colour goes
                    // back to the default, undoing any night-mode status colour.
                    firstSlide.setX(100 * density);
                    firstSlide.separator.separatorColor = firstSlide.separator.defaultSeparatorColor;

                    // Shifts every card one slot to the left, then puts the reused card in the
                    // last slot, so slot order again matches list order.
                    for (int i = 0; i < slides.size() - 1; i++)
                    {
                        slides.set(i, slides.get(i + 1));
                    }

                    slides.set(slides.size() - 1, firstSlide);

                    // After the increment below, slot 4 shows index currentIndex + 1 + 3.
                    // toSlotIndex gives 1 only when that next index is at most size - 4, so
                    // currentIndex + 4 always lies inside the list.
                    Pair<ChargePointEntity, ChargerOperatorEntity> sourceChargerPair
                            = chargers.get(currentIndex + 4);

                    firstSlide.bind(sourceChargerPair.first, sourceChargerPair.second);
                    firstSlide.setDistance(distances.get(sourceChargerPair.first.id));
                }
            }
        }

        // Every slot lookup above reads the old currentIndex. Incrementing any earlier would shift
        // getCurrentSlide and getNextSlide by one card.
        this.currentIndex++;
        this.refreshStatuses();
        this.notifyOnSwipe();
    }

    /**
     * Applies the known statuses to all slides.
     */
    public final void refreshStatuses()
    {
        Logger.debug("ChargerSliderView", "Refreshing statuses ...");
        for (ChargerSlide slide : this.slides)
        {
            long chargerId = slide.getChargerId();
            // A charger with no entry in statuses gets null, since HashMap.get returns null for an
            // absent key.
            ChargerStatus status = this.statuses.get(chargerId);

            slide.setStatus(status);
            slide.updateContent();
        }
        Logger.debug("ChargerSliderView", "+ Statuses refreshed");

    }

    public final void notifyOnSwipe()
    {
        // Without a callback nothing is computed. Otherwise, the chargers from the refresh window
        // are collected into a set, so a charger listed twice is passed once.
        if(this.onSwipeAction != null)
        {
            List<Pair<ChargePointEntity, ChargerOperatorEntity>> refreshList = this.getChargersInNeedOfRefresh();
            Set<ChargePointEntity> result = new HashSet<>();

            for(Pair<ChargePointEntity, ChargerOperatorEntity> chargerPair : refreshList)
            {
                result.add(chargerPair.first);
            }

            this.onSwipeAction.onResult(result);
        }
    }

    /**
     * Refresh the layout.
     */
    public final void layoutSlides()
    {
        // Initial arrangement for one to five cards. The first card gets end padding and later
        // cards are offset by 50dp steps, all but the first get small distance text, and the last
        // card has no separator when at most three are shown. Any other count, including zero,
        // leaves the cards untouched.
        if(slides.size() == 5)
        {
            slides.get(0).setPadding(0, 0, paddingPx * 2, 0);
            slides.get(2).setX(50 * density);
            slides.get(3).setX(100 * density);
            slides.get(4).setX(100 * density);

            slides.get(1).setSmallDistanceText(true);
            slides.get(2).setSmallDistanceText(true);
            slides.get(3).setSmallDistanceText(true);
            slides.get(4).setSmallDistanceText(true);
            slides.get(3).setTextVisible(false);
        }
        else if(slides.size() == 4)
        {
            slides.get(0).setPadding(0, 0, paddingPx * 2, 0);
            slides.get(2).setX(50 * density);
            slides.get(3).setX(100 * density);

            slides.get(1).setSmallDistanceText(true);
            slides.get(2).setSmallDistanceText(true);
            slides.get(3).setTextVisible(false);
        }
        else if(slides.size() == 3)
        {
            slides.get(0).setPadding(0, 0, paddingPx * 2, 0);
            slides.get(2).setX(paddingPx);
            slides.get(1).setSmallDistanceText(true);
            slides.get(2).setSmallDistanceText(true);
            slides.get(2).setSeparatorEnabled(false);
        }
        else if(slides.size() == 2)
        {
            slides.get(0).setPadding(0, 0, paddingPx, 0);
            slides.get(1).setPadding(0, 0, paddingPx, 0);
            slides.get(1).setX(paddingPx);

            slides.get(1).setSmallDistanceText(true);
            slides.get(1).setSeparatorEnabled(false);
        }
        else if(slides.size() == 1)
        {
            slides.get(0).setPadding(0, 0, 0, 0);
            slides.get(0).setSeparatorEnabled(false);
        }
    }

    public final void updatePadding(ChargerSlide slide, int direction)
    {
        // Padding is picked for the index the slide is about to show: one ahead for direction 1,
        // one behind otherwise. For example, with 10 chargers and nextIndex 8, countVisibleSlides
        // gives 3 and the second-to-last rule sets paddingPx.
        int nextIndex = 1 == direction ? this.currentIndex + 1 : this.currentIndex - 1;
        int visibleSlides = countVisibleSlides(nextIndex);

        synchronized (chargers)
        {
            Logger.debug("ChargerSliderView", "index: " + nextIndex + ", visible slides: " + visibleSlides + ", chargers size: " + chargers.size() + ", slide: " + slide);
            // When no condition inside a case matches, or the count falls outside 1 to 5, the
            // slide keeps its current padding. Within a case, later matching checks overwrite
            // earlier ones.
            switch (visibleSlides)
            {
                case 1:
                {
                    slide.setPadding(0, 0, 0, 0);
                    break;
                }
                case 2:
                {
                    if (nextIndex == 0)
                    {
                        slide.setPadding(0, 0, paddingPx, 0);
                    }

                    if (nextIndex == chargers.size() - 1)
                    {
                        slide.setPadding(0, 0, 0, 0);
                    }
                    break;
                }
                case 3:
                {
                    if (nextIndex == 0)
                    {
                        slide.setPadding(0, 0, paddingPx, 0);
                    }

                    if (nextIndex == chargers.size() - 2)
                    {
                        slide.setPadding(0, 0, paddingPx, 0);
                    }

                    if (nextIndex == chargers.size() - 1)
                    {
                        slide.setPadding(0, 0, 0, 0);
                    }
                    break;
                }
                case 4:
                {
                    if (nextIndex >= 0 && nextIndex < chargers.size() - 2)
                    {
                        slide.setPadding(0, 0, paddingPx * 2, 0);
                    }

                    if (nextIndex == chargers.size() - 2)
                    {
                        slide.setPadding(0, 0, paddingPx, 0);
                    }

                    if (nextIndex == chargers.size() - 1)
                    {
                        slide.setPadding(0, 0, 0, 0);
                    }
                    break;
                }
                case 5:
                {
                    if (nextIndex >= 0 && nextIndex <= chargers.size() - 3)
                    {
                        slide.setPadding(0, 0, paddingPx * 2, 0);
                    }

                    if (nextIndex == chargers.size() - 2)
                    {
                        slide.setPadding(0, 0, paddingPx, 0);
                    }

                    if (nextIndex == chargers.size() - 1)
                    {
                        slide.setPadding(0, 0, 0, 0);
                    }
                    break;
                }
            }
        }

        // With only two cards visible after a forward move, the slide is the last one on the
        // right, so it loses its separator and is redrawn.
        if(visibleSlides == 2 && 1 == direction)
        {
            slide.setSeparatorEnabled(false);
            slide.updateContent();
        }
    }

    // -------------------------------------------------------------------------
    // UTILITIES
    // -------------------------------------------------------------------------
    public final int countVisibleSlides(int forIndex)
    {
        synchronized (chargers)
        {
            int chargerCount = chargers.size();
            int result = 5;

            // Later rules overwrite earlier ones: the first index shows 4, and the last three
            // indexes show 2, 3 and 4 counting back from the end. With 10 chargers, index 0 gives
            // 4, index 5 gives 5, index 8 gives 3 and index 9 gives 2.
            if(forIndex == 0)
            {
                result = 4;
            }

            if(forIndex == chargerCount - 1)
            {
                result = 2;
            }

            if(forIndex == chargerCount - 2)
            {
                result = 3;
            }

            if(forIndex == chargerCount - 3)
            {
                result = 4;
            }

            // Capped by the list size. With one charger, index 0 is also the last index, giving 2,
            // which is then capped to 1.
            if(result > chargerCount)
            {
                result = chargerCount;
            }

            return result;
        }
    }

    /**
     * Maps the current index to a slot index.
     */
    public final int getSlotIndex()
    {
        return toSlotIndex(this.currentIndex);
    }

    public final int toSlotIndex(int index)
    {
        synchronized (chargers)
        {
            int chargerCount = chargers.size();

            // With five or fewer chargers, each has its own card, so index and slot are equal.
            if(chargerCount <= 5)
            {
                return index;
            }
            else
            {
                // first and second are always the same
                if(index <= 1)
                {
                    return index;
                }

                // the last ones map to the last slots
                if(index > chargerCount - 4)
                {
                    return index - chargerCount + 5;
                }

                // anything else is always the same
                return 1;
            }
        }
    }

    public final ChargerSlide getCurrentSlide()
    {
        return this.slides.get(this.getSlotIndex());
    }

    public final ChargerSlide getNextSlide()
    {
        // Unlike getPreviousSlide and getLookAheadSlide, this one and getSecondAheadSlide do no
        // range check, so the slot plus its offset must lie inside slides.
        return this.slides.get(this.getSlotIndex() + 1);
    }

    public final ChargerSlide getSecondAheadSlide()
    {
        return this.slides.get(this.getSlotIndex() + 2);
    }

    public final ChargerSlide getPreviousSlide() {
        int slotIndex = this.getSlotIndex() - 1;

        // Returns null when the current card is in slot 0.
        return (slotIndex >= 0 && slotIndex < this.slides.size())
            ? this.slides.get(slotIndex)
            : null;
    }

    public final ChargerSlide getFirstSlide()
    {
        return !this.slides.isEmpty() ? this.slides.get(0) : null;
    }

    /**
     * Get a slide which is at the appropriate index - three ahead of the currently bound slide.
     *
     * @return The relevant slide or null if no slide is applicable.
     */
    public final ChargerSlide getLookAheadSlide()
    {
        int index = this.getSlotIndex() + 3;
        // Returns null when the slot three ahead lies past the last card.
        return (index >= 0 && index < this.slides.size()) ? this.slides.get(this.getSlotIndex() + 3) : null;
    }
}
