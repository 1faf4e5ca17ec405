/*
 * Overlay that marks chargers with indicator views pinned to the panel's border. For each
 * ChargerRecord it draws a segment from the panel center to the charger's screen point and
 * intersects it with the panel rectangle. It then turns the indicator to the charger's screen
 * angle and places it on the edge the segment crosses; records whose segment crosses no border are
 * skipped. measureLayout supplies width, height and screenCenter, and setters supply the GPS
 * center and the rotation, so positionChargers needs all of these set first. Views are matched to
 * chargers by id.
 */
package com.brivitro.android.WattsUp.frontend.components.extras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import geometry.CameraUpdate;

import charger.model.ChargerStatus;

import com.brivitro.android.WattsUp.frontend.Main;

import app.charger.model.ChargerOperatorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

import app.frontend.util.AnimationEndListener;
import app.frontend.util.FrontendUtils;
import app.frontend.util.LayoutReadyListener;
import app.frontend.util.NullAnimationEndListener;

import logging.Logger;

import util.CameraPositionUtils;

import routing.GpsPoint;

import app.braderex.ChargerDirectionClickListener;
import app.braderex.ChargerDirectionView;
import app.braderex.ChargerRecord;

import app.background.ActionRunnable;
import app.background.ClickTask;

import app.image.ImageSize;

@SuppressLint("UseSparseArrays")
public class ChargerDirectionsPanel extends FrameLayout {

	public static final int DEFAULT_INDEX;
	/**
	 * Volatile, so a write from another thread is seen here; setChargerLocations ignores every
	 * call until this is true.
	 */
	public volatile boolean ready = false;
	/**
	 * In pixels; placeOnEdge insets each indicator by this amount so it stays fully inside the
	 * panel.
	 */
	public int directionIconSize = 32;
	public Main application;
	public int width;
	public int height;
	public CameraUpdate screenCenter = null;
	public GpsPoint center = null;
	/**
	 * In degrees; it is subtracted from each charger's geographic angle before that angle is
	 * compared with the screen angle.
	 */
	public double rotationAngle;
	public List<ChargerRecord> chargerLocations = new ArrayList<ChargerRecord>();
	public HashMap directionsCache = new HashMap();

	static {
		DEFAULT_INDEX = 0;
	}

	public ChargerDirectionsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		ClickTask layoutTask = new ClickTask(this, 5);
		LayoutReadyListener layoutReadyListener = new LayoutReadyListener(this, layoutTask);
		getViewTreeObserver().addOnGlobalLayoutListener(layoutReadyListener);
	}

	/**
	 * Scans the children in order and returns the first direction view with the given charger id,
	 * or null if none matches.
	 */
	public final ChargerDirectionView findBradeRex(long chargerId) {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof ChargerDirectionView) {
				ChargerDirectionView directionView = (ChargerDirectionView) child;
				if (chargerId == directionView.getChargerId()) {
					return directionView;
				}
			}
		}
		return null;
	}

	/**
	 * Reuses an existing view so repeated positioning does not stack duplicates; only a new view
	 * gets the operator's round logo, is added, and fades in from transparent over 250 ms.
	 */
	public final ChargerDirectionView obtainDirectionView(long chargerId, ChargerOperatorEntity operator) {

		ChargerDirectionView view = findBradeRex(chargerId);

		if (view == null) {
			view = new ChargerDirectionView(getContext());
			view.setChargerId(chargerId);
			view.setOperatorLogoBitmap(
					FrontendUtils.loadOperatorIcon(getContext(), operator, ImageSize.ROUND_ICON));
			addView(view);
			if (view.getAnimation() == null) {
				Animation anim;
				anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(250);
				anim.setAnimationListener(new NullAnimationEndListener());
				view.startAnimation(anim);
			}
		} else {
			Logger.verbose("ChargerDirectionsPanel", "Reused charger direction!");
		}

		return view;
	}

	/**
	 * Scales the intersection along the crossed edge into 0 to (side − icon size): width 1000,
	 * icon 32 and x 500 give setX 484. Edge values outside 1–4 leave the view where it is, and
	 * width and height must be non-zero.
	 */
	public final void placeOnEdge(int edge, ChargerDirectionView directionView,
							   Coordinate intersection) {
		switch (edge) {
			case 1:
				directionView.setX((float) ((intersection.x / width) * (width - directionIconSize)));
				directionView.setY((float) 0);
				break;
			case 2:
				directionView.setY((float) ((intersection.y / height) * (height - directionIconSize)));
				directionView.setX(width - directionIconSize);
				break;
			case 3:
				directionView.setX((float) ((intersection.x / width) * (width - directionIconSize)));
				directionView.setY(height - directionIconSize);
				break;
			case 4:
				directionView.setY((float) ((intersection.y / height) * (height - directionIconSize)));
				directionView.setX((float) 0);
				break;
			default:
		}
	}

	public final void measureLayout() {
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Integer division, so a panel 1081 px wide gets a center x of 540.
		screenCenter = new CameraUpdate(width / 2, height / 2);
		Logger.debug("ChargerDirectionsPanel", "Layout measured. Width: " + width + ", height: " + height
				+ ", center: " + screenCenter);
	}

	public final synchronized void positionChargers() {

		Logger.verbose("ChargerDirectionsPanel", "width: " + width + ", height: " + height);
		// Without a GPS center the geographic check cannot run, so nothing moves; screenCenter
		// must also already be set, because it is used below without a check.
		if (center == null) {
			Logger.warn("ChargerDirectionsPanel", "- Center was null, not attempting to position chargers.");
			return;
		}

		// Loop through charger locations and translate them to screen locations
		for (ChargerRecord record : chargerLocations) {

			CameraUpdate chargerLocation = record.location;
			Logger.verbose("ChargerDirectionsPanel", "Point screen chargerLocation: " + chargerLocation);

			// Angle of the charger's screen point as seen from the panel center, mirrored as 360 −
			// a and normalized; the indicator is turned to this angle.
			double chargerPointAngle = CameraPositionUtils.normalizeAngle(360 - screenCenter.angleTo(chargerLocation));
			GpsPoint chargerPosition = record.state;
			// Longitude difference is scaled by the cosine of the center latitude (degrees to radians)
			double cos = Math.cos(center.latitude * 0.017453292519943295);
			// Geographic check angle: the atan2 of the latitude gap over the cosine-scaled
			// longitude gap, in degrees, mirrored the same way and reduced by rotationAngle. At
			// latitude 60 the cosine is 0.5, so a 0.02° longitude gap counts as 0.01°.
			double locationAngle = CameraPositionUtils.normalizeAngle(360 - Math.toDegrees(Math.atan2(
					chargerPosition.latitude - center.latitude,
					(chargerPosition.longitude - center.longitude) * cos)) - rotationAngle);

			// Compares the two angles without wrap-around: a screen angle of 10 against a
			// geographic angle of 200 gives 100 < 200, so the point is corrected.
			boolean needsCorrection =
					chargerPointAngle + 90 < locationAngle || chargerPointAngle - 90 > locationAngle;
			Logger.verbose("ChargerDirectionsPanel", "Rotation angle: " + rotationAngle);
			Logger.verbose("ChargerDirectionsPanel", "Angle needs correction: " + needsCorrection);
			Logger.verbose("ChargerDirectionsPanel", "Angle: " + chargerPointAngle);
			Logger.verbose("ChargerDirectionsPanel", "Control angle: " + locationAngle);
			if (needsCorrection) {
				// The correction is locationAngle − chargerPointAngle, 190° in that example; the
				// screen point is rotated about the center and its angle is recomputed from the
				// rotated point.
				double correction = CameraPositionUtils.normalizeAngle(locationAngle - chargerPointAngle);
				Logger.verbose("ChargerDirectionsPanel", "Correcting by " + correction + " degrees");
				chargerLocation.rotateAround(screenCenter, correction);
				chargerPointAngle = (CameraPositionUtils.normalizeAngle(360 - screenCenter.angleTo(chargerLocation)));
				Logger.verbose("ChargerDirectionsPanel", "Control angle #2: " + locationAngle);
				Logger.verbose("ChargerDirectionsPanel", "Location #2: " + chargerLocation);
			}
			LineString lineString = new GeometryFactory().createLineString(new Coordinate[]{
					new Coordinate(screenCenter.x, screenCenter.y),
					new Coordinate(chargerLocation.x, chargerLocation.y)
			});
			// Closed ring of the panel border: five points, with the first point repeated at the
			// end.
			Coordinate[] coordinates = new Coordinate[]{
					new Coordinate(0, 0), new Coordinate(width, 0), new Coordinate(width, height),
					new Coordinate(0, height), new Coordinate(0, 0)
			};
			// Starting from the center, a segment that ends outside the panel crosses the ring,
			// while one that ends inside gives an empty result whose getCoordinate is null.
			Coordinate intersection = new GeometryFactory().createLinearRing(coordinates).intersection(lineString).getCoordinate();
			Logger.verbose("ChargerDirectionsPanel", "Intersection: " + intersection);

			if (intersection == null) {
				continue;
			}

			int edge = 1; // 1 = Top, 2 = Right, 3 = Bottom, 4 = Left
			double x = intersection.x;
			double y = intersection.y;

			long roundX = Math.round(x);
			long roundY = Math.round(y);

			// Rounding absorbs floating-point error on the border. Right is tested before bottom
			// and left, so the corner (width, height) counts as right, and any point not matched
			// stays on top.
			if (roundX == width) {
				edge = 2;
			} else if (roundY == height) {
				edge = 3;
			} else if (roundX == 0) {
				edge = 4;
			}

			ChargerDirectionView directionView = obtainDirectionView(record.chargerId, record.operator);
			// A new click listener is attached on every pass and replaces the previous one.
			directionView.setOnClickListener(new ChargerDirectionClickListener(this, directionView));

			directionView.setAngle(chargerPointAngle);
			directionView.invalidate();
			placeOnEdge(edge, directionView, intersection);
		}
	}

	public final void updateChargerStatus(long chargerId, ChargerStatus status) {
		ChargerDirectionView directionView = findBradeRex(chargerId);
		if (directionView != null) {
			Logger.verbose("ChargerDirectionsPanel", "Setting status: " + status + " for charger: " + chargerId);
			directionView.setChargerStatus(status);
			// A higher status rank gives a higher Z, which draws that indicator above any it
			// overlaps.
			directionView.setZ(status.rank);
			directionView.invalidate();
		}
	}

	public Main getApplication() {
		return application;
	}

	public GpsPoint getCenter() {
		return center;
	}

	public List<ChargerRecord> getChargerLocations() {
		return chargerLocations;
	}

	public int getDirectionIconSize() {
		return directionIconSize;
	}

	public double getRotationAngle() {
		return rotationAngle;
	}

	public CameraUpdate getScreenCenter() {
		return screenCenter;
	}

	public void setApplication(Main application) {
		this.application = application;
	}

	public void setCenter(GpsPoint center) {
		this.center = center;
	}

	public void setDirectionIconSize(int directionIconSize) {
		this.directionIconSize = directionIconSize;
	}

	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	public void setScreenCenter(CameraUpdate screenCenter) {
		// A null argument is ignored, so the last center is kept.
		if (screenCenter != null) {
			this.screenCenter = screenCenter;
		}
	}

	public synchronized void setChargerLocations(List<ChargerRecord> chargerLocations) {
		// A null list, or any call made before ready, is dropped without changing anything.
		if (chargerLocations != null && ready) {

			Logger.verbose("ChargerDirectionsPanel", "Setting charger locations");

			// Fade out and remove the views of chargers missing from the new list
			int count = getChildCount();
			// Nothing in this loop removes children directly; removal is left to the fade-out's
			// end listener, so count stays valid while iterating.
			for (int i = 0; i < count; ++i) {
				View child = getChildAt(i);
				if (child instanceof ChargerDirectionView) {
					ChargerDirectionView directionView = (ChargerDirectionView) child;
					long chargerId = directionView.getChargerId();
					boolean found = false;
					for (ChargerRecord chargerRecord : chargerLocations) {
						if (chargerId == chargerRecord.chargerId) {
							found = true;
							break;
						}
					}
					if (!found) {
						Logger.info("ChargerDirectionsPanel", "Removing charger direction with id " + directionView.getChargerId());
						ActionRunnable removeAction = new ActionRunnable(this, child, 6);
						// A child that already has an animation attached gets no fade-out from
						// this pass.
						if (child.getAnimation() == null) {
							Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
							fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
							fadeOutAnimation.setDuration(250);
							fadeOutAnimation.setAnimationListener(new AnimationEndListener(removeAction));
							child.startAnimation(fadeOutAnimation);
						}
					}
				}
			}

			// The list itself is stored, not a copy; positionChargers then reuses views whose ids
			// match and creates views for new ids.
			this.chargerLocations = chargerLocations;
			positionChargers();
		}
	}

}
