/*
 * Formats and compares date strings. Timestamps are rendered in the DATE_FORMAT pattern.
 * DaysToWords parses two strings with a pattern the caller gives, counts whole days between them
 * through getDaysBetweenDates and getUnitBetweenDates, and picks a relative label or a short
 * month-day text. Each call builds its own SimpleDateFormat in the default locale and time zone,
 * so no formatter is shared between calls.
 */
package zalbezo.imagetopdf.manager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateManager {
    public static String DATE_FORMAT = "MMM d, yyyy hh:mm a";

    public DateManager() {

    }

    /**
     * Both strings must match dateFormat; if either fails to parse, the trace is printed and 0 is
     * returned, which looks the same as a same-day pair.
     */
    public static long getDaysBetweenDates(String start_date, String end_date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        long days = 0;
        try {
            Date d1 = sdf.parse(start_date);
            Date d2 = sdf.parse(end_date);
            days = getUnitBetweenDates(d1, d2, TimeUnit.DAYS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String convertDate(long time) {
        // Uses the same pattern as DATE_FORMAT; time is read as milliseconds since the epoch.
        SimpleDateFormat sim = new SimpleDateFormat("MMM d, yyyy hh:mm a");
        return sim.format(time);
    }

    private static long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        // TimeUnit.convert truncates toward zero, so a difference of 47 hours gives 1 day and one
        // of -47 hours gives -1; a gap counts as a day only once it reaches a full 24 hours.
        long timeDiff = endDate.getTime() - startDate.getTime();
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }


    /**
     * days counts days from start to end, so the "ago" labels appear when end is before start. Any
     * value outside -7..0, positive ones included, falls through to the plain date. The date text
     * is built from end. If either string fails to parse, days is 0 and the result is "Today".
     */
    public static String DaysToWords(String start, String end, String dateFormat) {
        String dayword = "";
        String shown_date = end;
        int days = (int) getDaysBetweenDates(start, end, dateFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        SimpleDateFormat sdf_y = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf_m = new SimpleDateFormat("MMM");
        SimpleDateFormat sdf_d = new SimpleDateFormat("dd");
        String year_start = "";
        String year_end = "";


        try {
            year_start = sdf_y.format(sdf.parse(start));
            year_end = sdf_y.format(sdf.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Within the same year the date is shortened to month and two-digit day, e.g. day 5 shows
        // as "05"; across years the end string is shown as given. When parsing failed, both years
        // stay empty and compare equal, the second parse fails too, and end is left unchanged.
        if (year_start.equals(year_end)) {
            try {
                shown_date = sdf_m.format(sdf.parse(end)) + " " + sdf_d.format(sdf.parse(end));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        switch (days) {
            case 0:
                dayword = "Today";
                break;
            case -1:
                dayword = "Yesterday";
                break;
            case -2:
                dayword = "2 days ago \t\t\t" + shown_date;
                break;
            case -3:
                dayword = "3 days ago  \t\t\t" + shown_date;
                break;
            case -4:
                dayword = "4 days ago  \t\t\t" + shown_date;
                break;
            case -5:
                dayword = "5 days ago  \t\t\t" + shown_date;
                break;
            case -6:
                dayword = "6 days ago  \t\t\t" + shown_date;
                break;
            case -7:
                dayword = "1 week ago  \t\t\t" + shown_date;
                break;
            default:
                dayword = shown_date;
                break;
        }
        return dayword;
    }

    public static String getCurrentDate() {
        DateFormat df = new SimpleDateFormat(DATE_FORMAT);
        return df.format(new Date(System.currentTimeMillis()));
    }
}
