/*
 * Mode 0 saves the activity's current destination to the repository; every other mode rebuilds the
 * charger slider and then brings the side panel into line with it. The rebuild holds the slider's
 * lock and replaces all slides with one per visible charger, stacked so earlier slides sit above
 * later ones, then lays them out and refreshes their statuses. Afterwards the chargers needing
 * refresh go to refreshDestinations. When a refresh is pending, side panel entries no longer on
 * the slider are dropped, distance and status listeners are registered and the panel is
 * reinitialised through MapRefreshTask.
 */
package app.map.actions;

import android.util.Pair;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;
import com.brivitro.android.WattsUp.frontend.components.extras.SideChargerPanel;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargePointEntity;
import app.charger.model.DestinationEntity;
import app.braderex.ChargerSlide;
import app.braderex.DistanceMarker;
import app.frontend.util.AppSettings;
import logging.Logger;
import charger.model.DistanceUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SliderRefreshTask implements Runnable {

    public final MapActivity activity;
    public final int mode;

    public SliderRefreshTask(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.application.getRepository().insertDestination(
                        new DestinationEntity(activity.getDestinationName(), activity.getDestination()));
                break;

            default:
                // sliderRefreshing is cleared at the start, so the refresh counts as finished even
                // if the repaint below does not complete.
                activity.sliderRefreshing = false;
                // INVISIBLE, so the progress bar keeps its layout space.
                activity.findViewById(R.id.sliderProgressBar).setVisibility(View.INVISIBLE);

                ChargerSliderView slider = activity.chargerSlider;
                synchronized (slider) {
                    Logger.info("ChargerSliderView", "Repainting slider ...");
                    // pendingSlide stays false while the slides are rebuilt and is set back to
                    // true only after layout and the night-mode border.
                    slider.pendingSlide = false;
                    slider.currentIndex = 0;
                    slider.removeAllViews();
                    slider.slides = new ArrayList<>();
                    List<Pair<ChargePointEntity, ChargerOperatorEntity>> visibleChargers = slider.getVisibleChargers();
                    // z starts at the number of slides and drops by one per slide, so with three
                    // chargers the slides get z 3, 2 and 1 and the first lies on top.
                    int z = visibleChargers.size();

                    Logger.info("ChargerSliderView", "Initializing with " + visibleChargers.size() + " visible chargers...");

                    for (Pair<ChargePointEntity, ChargerOperatorEntity> pair : visibleChargers) {
                        ChargerSlide chargerSlide = new ChargerSlide(slider.getContext());
                        chargerSlide.setApplication(slider.application);
                        chargerSlide.bind(pair.first, pair.second);
                        slider.slides.add(chargerSlide);
                        chargerSlide.setDistance(slider.distances.get(pair.first.id));
                        chargerSlide.setZ(z);
                        int padding = slider.paddingPx;
                        chargerSlide.setPadding(padding, 0, padding, 0);
                        chargerSlide.setUnits(slider.distanceUnits);
                        slider.addView(chargerSlide);
                        chargerSlide.updateContent();
                        --z;
                    }

                    slider.layoutSlides();

                    // currentIndex was reset to 0 above before the current slide gets its border
                    // in night mode.
                    if (slider.nightMode) {
                        slider.getCurrentSlide().setBorderEnabled(true);
                    }

                    slider.pendingSlide = true;
                    slider.refreshStatuses();
                    Logger.info("ChargerSliderView", "++ Repaint complete");
                }

                activity.chargerSlider.setConsumeEvents(true);
                List<Pair<ChargePointEntity, ChargerOperatorEntity>> chargersToRefresh = activity.chargerSlider.getChargersInNeedOfRefresh();
                HashSet<ChargePointEntity> refreshedChargers = new HashSet<>();

                // Only the charger entity of each pair is kept, and the HashSet drops duplicates
                // before the destinations are refreshed.
                for (Pair<ChargePointEntity, ChargerOperatorEntity> pair : chargersToRefresh) {
                    refreshedChargers.add(pair.first);
                }

                activity.refreshDestinations(refreshedChargers);

                if (activity.refreshPending) {
                    Logger.warn("MapActivity", "Refreshing side panel!");
                    DistanceUnit distanceUnit = AppSettings.getDistanceUnit(activity);
                    List<ChargePointEntity> justChargers = activity.chargerSlider.getJustChargers();
                    List<Long> renderedIds = activity.sideChargerPanel.getChargerIds();
                    List<Long> chargersToRemove = new ArrayList<>();

                    // Each rendered side panel id not found among the slider's chargers is
                    // collected for removal; the inner loop stops at the first match.
                    for (Long renderedId : renderedIds) {
                        boolean exists = false;

                        for (ChargePointEntity cp : justChargers) {
                            if (renderedId == cp.id) {
                                exists = true;
                                break;
                            }
                        }

                        if (!exists) {
                            chargersToRemove.add(renderedId);
                        }
                    }

                    // Removal is done in a second pass over the collected ids, not while iterating
                    // renderedIds.
                    for (Long remId : chargersToRemove) {
                        SideChargerPanel panel = activity.sideChargerPanel;
                        long chargerId = remId;
                        int size = panel.chargerViews.size();
                        int index = -1;

                        // find the panel item showing this charger
                        for (int k = 0; k < size; k++) {
                            Logger.debug("SideChargerPanel",
                                    "Checking charger: " + ((DistanceMarker) panel.chargerViews.get(k)).getChargerId());
                            // A linear search finds the first view whose DistanceMarker charger id
                            // matches. index stays -1 when none does, and then nothing is removed.
                            if (chargerId == ((DistanceMarker) panel.chargerViews.get(k)).getChargerId()) {
                                index = k;
                                break;
                            }
                        }

                        if (index != -1) {
                            Logger.debug("SideChargerPanel", "REMOVING CHARGER WITH INDEX: " + index);
                            panel.chargerViews.remove(index);
                        }
                    }

                    // These listeners are added each time a pending refresh runs. The status
                    // listener is a CameraUpdateCallback in mode 1, which forwards each status
                    // pair to MainTask.
                    activity.distancesWorker.addListener(new SidePanelUpdateCallback(activity, distanceUnit));
                    activity.chargerUpdater.addStatusListener(new CameraUpdateCallback(activity, 1));
                    // The panel is reinitialised on the UI thread after its stale entries have
                    // been removed.
                    activity.runOnUiThread(new MapRefreshTask(activity, 1));
                }

                Logger.warn("MapActivity", "+++ Slider refresh complete");
                break;
        }
    }
}
