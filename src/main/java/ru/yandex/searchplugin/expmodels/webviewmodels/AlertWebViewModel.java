/*
 * Turns an alert card's date into one display string and keeps the card's title as the location;
 * both can later be read or replaced through the getters and setters.
 */
package ru.yandex.searchplugin.expmodels.webviewmodels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AlertCardItem;

public class AlertWebViewModel {
    String mDate;
    String mLocation;

    public AlertWebViewModel(AlertCardItem todayCard) {
        // Both formatters use the default locale, so month and weekday names follow the device
        // language.
        final SimpleDateFormat sdfDayAndMonth = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        // The Date returned by getDate() is formatted twice, so both parts describe the same day.
        Date today = todayCard.data.getDate();
        StringBuilder builder = new StringBuilder(sdfDayAndMonth.format(today));

        SimpleDateFormat sdfWeekDay = new SimpleDateFormat("E", Locale.getDefault());
        // Appends the uppercased short weekday, giving for example "05 March, WED" in an English
        // locale.
        builder.append(", ").append(sdfWeekDay.format(today).toUpperCase());
        mDate = builder.toString();
        mLocation = todayCard.data.getTitle();
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }
}
