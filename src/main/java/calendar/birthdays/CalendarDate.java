package calendar.birthdays;

/**
 * A day of the calendar as the server gave it: day of month, month 1..12 and year.
 */
public class CalendarDate {
    public int day;
    public int month;
    public int year;

    public CalendarDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
