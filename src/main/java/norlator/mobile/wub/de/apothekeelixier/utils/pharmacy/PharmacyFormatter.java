package norlator.mobile.wub.de.apothekeelixier.utils.pharmacy;

import android.content.Context;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.OpeningHours;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import org.threeten.bp.LocalDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobile.wub.de.StBartholomaeusApotheke.R;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Utility class for formatting pharmacy opening hours and addresses.
 */
public class PharmacyFormatter {
   /**
    * Format of the closed-date strings.
    */
   static String datePattern = "yyyy-MM-dd";
    /**
     * Used for parsing the compact time strings of the time slots.
     */
    private static SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmm", Locale.GERMANY);

    /**
     * Used for displaying the human-readable time.
     */
    private static SimpleDateFormat displayTimeFormat = new SimpleDateFormat("HH:mm", Locale.GERMANY);

    /**
     * Formats the opening hours of a pharmacy into a string that can be directly displayed to the user.
     *
     * @param openingHours The opening hours to format.
     *
     * @param context Context used to resolve the string resources.
     *
     * @return The formatted opening hours, grouped by days with identical slots.
     */
    public static String formatOpeningHours(OpeningHours openingHours, Context context) {
        StringBuilder formattedOpeningHours = new StringBuilder();
        appendOpeningHours(openingHours, context, formattedOpeningHours);
        return formattedOpeningHours.toString();
    }

    /**
     * Formats the address of a pharmacy including the contact details.
     *
     * @param details The pharmacy to be formatted.
     * @param addressOnOneLine Whether the parts are separated by commas instead of line breaks.
     *
     * @return The formatted address.
     */
    public static String formatAddress(PharmacyDetails details, boolean addressOnOneLine) {
        // Only the first pharmacist is shown, prefixed by the profession when one is set.
        StringBuilder addressBuilder = new StringBuilder();

        List<String> pharmacists = details.getPharmacistNames();
        String separator = addressOnOneLine ? ", " : "\n";
        if (!pharmacists.isEmpty()) {
            String pharmacist = pharmacists.get(0);
            if (details.getProfession() != null) {
                addressBuilder.append(details.getProfession()).append(' ');
            }
            addressBuilder.append(pharmacist);
            addressBuilder.append(separator);
        }

        addressBuilder.append(details.getStreet());
        addressBuilder.append(separator);

        addressBuilder.append(details.getPostalCode());
        addressBuilder.append(' ');
        addressBuilder.append(details.getCity());
        addressBuilder.append(separator);

        addressBuilder.append("Tel.: ").append(details.getPhone());

        // A null or empty fax leaves out the whole fax part.
        if (details.getFax() != null && !details.getFax().isEmpty()) {
            addressBuilder.append(separator).append("Fax.: ").append(details.getFax());
        }

        return addressBuilder.toString();
    }

    /**
     * Formats the opening hours of today.
     *
     * @param now The current date.
     *
     * @param openingHours The opening hours to format.
     *
     * @param context Context used to resolve the string resources.
     *
     * @return Today's opening slots, or the closed message if the pharmacy is closed today.
     *
     * @throws NoOpeningHoursException If no opening hours are set at all.
     *
     * @throws ParseException If a slot time cannot be parsed.
     */
    public static String formatTodayOpening(LocalDate now, OpeningHours openingHours, Context context)
            throws NoOpeningHoursException, ParseException {
        // An empty weekly list means no hours are set at all, which differs from being closed
        // today.
        if (openingHours.getOpeningHoursDuringWeek().isEmpty()) {
            // No opening elements at all.
            throw new NoOpeningHoursException();
        }
        List<String> closedDays = openingHours.getClosedDates();
        if (closedDays != null && !closedDays.isEmpty()) {
            // Iteration stops at the first closed date for which d.b(now) holds.
            for (String closedDate : closedDays) {
                LocalDate d = LocalDate.parse(closedDate, DateTimeFormatter.ofPattern(datePattern));
                // Stops checking the remaining closed dates once this check matches.
                if (d.isAfter(now)) {
                    break;
                }
                if (d.isEqual(now)) {
                    return context.getString(R.string.pharmacy_closed_today);
                }
            }
        }

        // Find the opening elements for today.
        int today = now.getDayOfWeek().ordinal();
        OpeningHours.OpeningHoursDay openingHoursToday = null;
        for (OpeningHours.OpeningHoursDay openingHoursDay : openingHours.getOpeningHoursDuringWeek()) {
            if (openingHoursDay.getDay() == today) {
                openingHoursToday = openingHoursDay;
                break;
            }
        }
        if (openingHoursToday == null) {
            // No opening elements for today: treat the pharmacy as closed.
            AppLog.warn("Failed to find opening elements for today index= " + today + ", returning pharmacy closed message.");
            return context.getString(R.string.pharmacy_closed_today);
        }
        // Slots are joined in stored order; this method does not sort, though formatOpeningHours()
        // sorts the same lists in place. No slots yields an empty string.
        int slotCount = 0;
        StringBuilder sb = new StringBuilder();
        for (OpeningHours.OpeningHoursDay.TimeSlot timeSlot : openingHoursToday.getSlots()) {
            if (slotCount != 0) {
                sb.append(" " + context.getString(R.string.preorder_open_hours_and) + " ");
            }
            // Slot times are compact, e.g. "0830" becomes "08:30".
            sb.append(context.getString(R.string.preorder_open_hours_format,
                    displayTimeFormat.format(compactTimeFormat.parse(timeSlot.getOpen())),
                    displayTimeFormat.format(compactTimeFormat.parse(timeSlot.getClose()))));
            ++slotCount;
        }
        return sb.toString();
    }

    /**
     * Formats each slot on its own line; the result also serves as the grouping key in
     * appendOpeningHours().
     */
    private static String formatSlots(List<OpeningHours.OpeningHoursDay.TimeSlot> slots, Context context) throws ParseException {
        StringBuilder sb = new StringBuilder();
        int slotCount = 0;
        for (OpeningHours.OpeningHoursDay.TimeSlot timeSlot : slots) {
            sb.append((slotCount != 0) ? "\n" : "")
                .append(context.getString(R.string.preorder_open_hours_format,
                        displayTimeFormat.format(compactTimeFormat.parse(timeSlot.getOpen())),
                        displayTimeFormat.format(compactTimeFormat.parse(timeSlot.getClose()))));
            ++slotCount;
        }
        return sb.toString();
    }

    /**
     * Sorts the lists inside openingHours in place, so callers see the new order afterwards.
     */
    private static void sortOpeningHours(OpeningHours openingHours) {
        Comparator<OpeningHours.OpeningHoursDay> sortByDay = (openingHoursDay1, openingHoursDay2) -> openingHoursDay1.getDay() - openingHoursDay2.getDay();
        // Open times compare as integers, e.g. "0800" becomes 800; a non-numeric value throws
        // NumberFormatException.
        Comparator<OpeningHours.OpeningHoursDay.TimeSlot> sortBySlot = (timeSlot1, timeSlot2) -> Integer.parseInt(timeSlot1.getOpen()) -
                Integer.parseInt(timeSlot2.getOpen());
        Collections.sort(openingHours.getOpeningHoursDuringWeek(), sortByDay);
        for (OpeningHours.OpeningHoursDay openingHoursDay : openingHours.getOpeningHoursDuringWeek()) {
            Collections.sort(openingHoursDay.getSlots(), sortBySlot);
        }
    }

    private static void appendOpeningHours(OpeningHours openingHours, Context context, StringBuilder stringBuilder) {
        try {
            sortOpeningHours(openingHours);
            // Keyed by formatted slots so that days with identical hours share one line; insertion
            // order keeps groups ordered by their first day.
            Map<String, List<Weekday>> openingByWeekday = new LinkedHashMap<>();
            for (OpeningHours.OpeningHoursDay openingHoursDay : openingHours.getOpeningHoursDuringWeek()) {
                // An index outside 0..6 throws and ends formatting through the catch below.
                Weekday day = Weekday.values()[openingHoursDay.getDay()];
                String allDaysSlots = formatSlots(openingHoursDay.getSlots(), context);
                if (!openingByWeekday.containsKey(allDaysSlots)) {
                    openingByWeekday.put(allDaysSlots, new ArrayList<>());
                }
                openingByWeekday.get(allDaysSlots).add(day);
            }

            // For each group of identical opening hours, produce a line of opening elements.
            boolean multiLine = false;
            for (String openingHoursString : openingByWeekday.keySet()) {
                stringBuilder.append(multiLine ? "\n" : "");

                Weekday lastDay = null;
                String containRangeStart = null;
                for (Weekday day : openingByWeekday.get(openingHoursString)) {
                    String displayDay = context.getString(day.getNameResId());
                    // The first day never counts as a continuation, because subtracting
                    // Integer.MIN_VALUE wraps to a negative value.
                    boolean isFollowingChronology = (day.dayIndex - (lastDay == null ? Integer.MIN_VALUE : lastDay.dayIndex)) == 1;
                    // Example: days 0, 1, 2 and 5 print "Monday - Wednesday, Saturday";
                    // consecutive days only move the range end.
                    if (!isFollowingChronology) {
                        if (containRangeStart != null) {
                            stringBuilder.append(" - ").append(containRangeStart);
                            containRangeStart = null;
                        }

                        stringBuilder.append((lastDay == null || lastDay.dayIndex < 0) ? "" : ", ").append(displayDay);
                    } else {
                        containRangeStart = displayDay;
                    }
                    lastDay = day;
                }

                // Closes a range that runs up to the last day of the group.
                if (containRangeStart != null) {
                    stringBuilder.append(" - ").append(containRangeStart);
                }

                stringBuilder.append("\n").append(openingHoursString);

                multiLine = true;
            }
        } catch (Exception e) {
            // Any failure is logged and the text built so far is returned, which may be partial or
            // empty.
            AppLog.error("Exception building opening elements for pharmacy", e);
        }
    }

    /**
     * Weekdays by their day index in the opening hours, with the resource of their display name.
     */
    public enum Weekday {
        MONDAY(0, R.string.monday),
        TUESDAY(1, R.string.tuesday),
        WEDNESDAY(2, R.string.wednesday),
        THURSDAY(3, R.string.thursday),
        FRIDAY(4, R.string.friday),
        SATURDAY(5, R.string.saturday),
        SUNDAY(6, R.string.sunday);

        final int dayIndex;
        final int nameResId;

        Weekday(int dayIndex, int nameResId) {
            this.dayIndex = dayIndex;
            this.nameResId = nameResId;
        }

        public int getNameResId() {
            return nameResId;
        }

    }
}
