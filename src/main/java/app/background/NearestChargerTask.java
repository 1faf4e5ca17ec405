/*
 * Runs one of two background jobs chosen by `kind`, with three untyped slots whose types depend on
 * that kind. Kind 0 runs the processor and then dispatches the carried scheduler handle. Every
 * other kind builds a distance row for each nearby charger, appends it to the dialog's `items`,
 * and finally runs the continuation action unless the dialog was cancelled.
 */
package app.background;

import scheduling.SchedulerHandle;

import java.util.ArrayList;
import java.util.List;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerUnitEntity;
import app.charger2.ChargerClickListener;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.listitems.ChargerDistanceRow;
import charger.model.DistanceUnit;

import app.image.ImageSize;
import logging.Logger;
import common.Action;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class NearestChargerTask implements Runnable {
	
	/**
	 * The three slots are cast without checks according to `kind`.
	 */
	public final Object			first;
	public final Object			second;
	public final Object			third;
	
	public final int				kind;
	
	public void run() {
		switch (kind) {
		case 0:
			DispatchHandleCarrier		handleCarrier	= (DispatchHandleCarrier)		first;
			b1.e_2				processor		= (b1.e_2)	second;
			ItemListCarrier		itemCarrier	= (ItemListCarrier)		third;
			
			SchedulerHandle	handle	= handleCarrier.handle;
			
			// The processor finishes before the handle is dispatched.
			processor.e();
			
			ArrayList			items			= itemCarrier.items;
			handle.dispatch();
			break;
		default:
			NearestChargerDialog	dg = (NearestChargerDialog)	first;
			List<ChargePointEntity>	nearbyChargers = (List<ChargePointEntity>)		second;
			Action					onRemaining = (Action)		third;
			
			app.tasks.DataRepository		d;
			List<ChargerUnitEntity>			units;
			
			ChargerDistanceRow				row;
			ChargerOperatorEntity			cpo;
			
			
			d = dg.main.getRepository();
			for (ChargePointEntity cp : nearbyChargers) {
				// Checked before each charger, so a cancel stops the loop early; rows added before
				// that stay in `dg.items`.
				if (dg.cancelled) {
					break;
				}
				units = d.getUnits(cp.id);
				
				row = new ChargerDistanceRow(dg.getContext());
				row.setItemId(cp.id);
				row.setTitle(cp.title);
				row.setAddress(cp.address);
				row.setUnits(AppSettings.getDistanceUnit(dg.getContext()));
				row.setLocation(cp.getLatLng());
				// The raw distance is divided by 1000 and passed as KM, so 2500 becomes 2.5 km
				// before `formatDistance` converts it to the chosen unit.
				row.setDistance(dg.formatDistance(dg.distanceCalculator.distanceTo(cp.getLatLng()) / 1000.0, DistanceUnit.KM, AppSettings.getDistanceUnit(dg.getContext())));
				cpo = dg.main.getRepository().getOperator(cp);
				row.setIcon(app.frontend.util.FrontendUtils.loadOperatorIcon(dg.getContext(), cpo, ImageSize.ROUND_ICON));
				// Statuses start as loading placeholders, to be filled in later.
				row.setStatuses(FrontendUtils.createLoadingPlaceholders(dg.getContext(), d, row.getItemId()));
				row.addClickListener(new ChargerClickListener(dg, cp));
				row.setContactless(d.hasContactless(units));
				row.setPower(d.getPower(cp.id));
				
				dg.items.add(row);
			}
			Logger.info("NearestChargerDialog", "+++ Creating ItemChargerDistance items done");
			// Checked again so that a cancel during the loop skips the continuation.
			if (dg.cancelled) {
				return;
			}
			onRemaining.run();
			break;
		}
	}
	
}
