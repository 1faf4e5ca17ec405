/*
 * Shows a route summary: the total distance with its unit, the journey time in hours and minutes,
 * and the clock time of arrival. The constructor inflates the panel's layout and keeps its text
 * views, which the setters then fill. A journey that ends on another day of the month shows the
 * arrival time in the late-arrival colour.
 */
package com.brivitro.android.WattsUp.frontend.components.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import charger.model.DistanceUnit;

import java.util.Locale;

import app.frontend.util.FrontendUtils;

public class RouteInfoPanel extends FrameLayout
{
    public enum Meridiem
    {
        AM("am"),
        PM("pm");

        public String label;

        Meridiem(String label)
        {
            this.label = label;
        }
    }

    public TextView distanceText;
    public TextView unitsText;

    public TextView hoursText;
    public TextView minutesText;

    public TextView estimatedHoursText;
    public TextView estimatedMinutesText;

    public TextView partOfDayText;

    public RouteInfoPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.route_info_panel, this);

        this.distanceText = findViewById(R.id.routeInfoDistance);
        this.unitsText = findViewById(R.id.routeInfoUnits);

        this.hoursText = findViewById(R.id.routeInfoHours);
        this.minutesText = findViewById(R.id.routeInfoMinutes);

        this.estimatedHoursText = findViewById(R.id.routeInfoEstimatedHours);
        this.estimatedMinutesText = findViewById(R.id.routeInfoEstimatedMinutes);

        this.partOfDayText = findViewById(R.id.routeInfoPartOfDay);
    }

    public void setTotalDistance(double distance)
    {
        // Values of 100 or more drop the decimals, and smaller ones keep one place; Locale.UK
        // makes the separator a dot. For example, 123.4 shows "123" and 12.34 shows "12.3".
        this.distanceText.setText(String.format(Locale.UK, distance >= 100 ? "%.0f" : "%.1f", distance));
    }

    public void setJourneyTime(double time)
    {
        // The number is taken as milliseconds, and any fraction is dropped by the cast to long.
        Duration arrivalTime = new Duration((long) time);
        this.setJourneyTime(arrivalTime);
    }

    public void setJourneyTime(Duration arrivalTime)
    {
        DateTime now = new DateTime();
        long totalTime = arrivalTime.getMillis();

        long hours = totalTime / 3600000L;
        // Minutes are the remainder after whole hours. For example, 5,400,000 ms gives 1 hour and
        // 90 - 60 = 30 minutes.
        long minutes = totalTime / 60000L - hours * 60L;

        // Under one hour, the hours number and its symbol are hidden, and only minutes show.
        if(hours > 0)
        {
            this.hoursText.setVisibility(VISIBLE);
            this.findViewById(R.id.routeInfoHoursSymbol).setVisibility(VISIBLE);
            this.hoursText.setText(String.format(Locale.UK, "%d", hours));
        }
        else
        {
            this.hoursText.setVisibility(GONE);
            this.findViewById(R.id.routeInfoHoursSymbol).setVisibility(GONE);
        }

        this.minutesText.setText(String.format(Locale.UK, "%d", minutes));

        // move the current time forward by the journey time
        long arrivalMillis;
        DateTime arrival;
        // The journey time is added to the current instant through the chronology. A zero
        // duration, or one that leaves the instant unchanged, reuses now.
        if(totalTime != 0 && (arrivalMillis = now.getChronology().add(now.getMillis(), totalTime, 1)) != now.getMillis())
        {
            arrival = new DateTime(arrivalMillis, now.getChronology());
        }
        else
        {
            arrival = now;
        }

        // check for late arrival
        DateTime.Property nowDay = now.dayOfMonth();
        DateTime.Property arrivalDay = arrival.dayOfMonth();

        // Joda property equality compares the day-of-month values. For example, leaving at 23:00
        // with a 1h30 journey arrives at 0:30, which counts as late.
        if(! arrivalDay.equals(nowDay))
        {
            this.estimatedHoursText.setTextColor(FrontendUtils.getColor(getContext(), R.color.routeInfoLateArrival));
            this.estimatedMinutesText.setTextColor(FrontendUtils.getColor(getContext(), R.color.routeInfoLateArrival));
        }
        else
        {
            // A same-day arrival takes back the colour of the panel's other numbers.
            this.estimatedHoursText.setTextColor(this.minutesText.getTextColors());
            this.estimatedMinutesText.setTextColor(this.minutesText.getTextColors());
        }

        // The arrival hour uses the 24-hour clock without padding, and minutes are padded to two
        // digits, giving for example "9" and "05".
        this.estimatedHoursText.setText(String.format(Locale.UK, "%d", arrival.getHourOfDay()));
        this.estimatedMinutesText.setText(String.format(Locale.UK, "%02d", arrival.getMinuteOfHour()));
    }

    public void setUnits(DistanceUnit units)
    {
        // Miles use the shortened unit text from string resources; every other unit shows its
        // label in lower case.
        if(DistanceUnit.MILES == units)
        {
            this.unitsText.setText(getContext().getString(R.string.units_miles_shortcut));
        }
        else
        {
            this.unitsText.setText(units.label.toLowerCase());
        }
    }

    private void setPartOfDay(Meridiem partOfDay)
    {
        this.partOfDayText.setText(partOfDay.label);
    }
}
