/*
 * The constructor sets the localized title and builds the day buttons, taking their offsets from
 * the view's size and their states from CalendarManager. Each frame move sets the tab's rectangle
 * from the view and the scroll, derives the top strip and the title's accent from it, and then
 * moves every day button by its fixed offset. completed ends up true only when every day of the
 * month is completed, and the calendar then skips this tab when looking for a tapped day.
 */
package yio.tro.baldeouj.menu.elements.calendar;

import java.util.ArrayList;
import java.util.Calendar;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.calendar.CalendarManager;

/**
 * One month page of the calendar view: a top strip with the month's title and a grid of day
 * circles, seven per week starting on Monday. Tabs stand side by side, each as wide as the view.
 */
public class CveTab {

    /**
     * Indexed by month minus one, so month must be between 1 and 12.
     */
    private static final String[] MONTH_KEYS = {
            "january", "february", "march", "april", "may", "june",
            "july", "august", "september", "october", "november", "december"
    };

    CalendarViewElement calendarViewElement;
    public int index;
    public int year;
    public int month;
    public RectangleYio position;
    public RectangleYio topArea;
    public RectangleYio accentPosition;
    public RenderableTextYio title;
    public ArrayList<CveDayButton> dayButtons;
    public boolean completed;
    public boolean darken;


    public CveTab(CalendarViewElement calendarViewElement, int index, int year, int month) {
        this.calendarViewElement = calendarViewElement;
        this.index = index;
        this.year = year;
        this.month = month;
        position = new RectangleYio();
        topArea = new RectangleYio();
        accentPosition = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(LanguagesManager.getInstance().getString(MONTH_KEYS[month - 1]) + " " + year);
        title.updateMetrics();
        dayButtons = new ArrayList<>();
        // Tabs with an odd index, which are February, April and so on, are marked to be darkened.
        darken = index % 2 == 1;
        initDayButtons();
    }


    /**
     * The day circles are placed once, relative to the tab, from the view's size.
     */
    private void initDayButtons() {
        // The grid uses the element's size only once, here; the offsets stay fixed afterwards, and
        // only the tab's corner moves.
        RectangleYio size = calendarViewElement.getPosition();
        float topHeight = getTopHeight();
        float margin = 0.04f * size.width;
        float cellWidth = (size.width - 2 * margin) / 7;
        // Six rows is the most a month can need: 31 days that start on a Sunday take 6 empty cells
        // plus 31, which is 37 cells in six rows of seven.
        float cellHeight = (size.height - topHeight - 2 * margin) / 6;
        // A radius of 40% of the smaller cell side leaves a gap between neighbouring circles.
        float radius = 0.4f * Math.min(cellWidth, cellHeight);

        int column = getFirstWeekdayIndex();
        int row = 0;
        int daysQuantity = getDaysQuantity();
        // Starts true, and the first day that is not completed clears it.
        completed = true;
        for (int day = 1; day <= daysQuantity; day++) {
            CveDayButton dayButton = new CveDayButton(this, day);
            dayButton.position.setRadius(radius);
            dayButton.delta.x = margin + (column + 0.5f) * cellWidth;
            // The y offset counts up from the tab's bottom, so row 0 sits just below the top
            // strip. For example, with a width of 600 and a height of 1000, the margin is 24, the
            // strip is 150 and a cell is about 133.7 tall, so row 0 gets 1000 - 150 - 24 - 66.8 =
            // 759.2.
            dayButton.delta.y = size.height - topHeight - margin - (row + 0.5f) * cellHeight;
            dayButton.state = getDayState(day);
            if (dayButton.state != CveDayButtonState.completed) {
                completed = false;
            }
            dayButtons.add(dayButton);
            // After Sunday's column the grid wraps to the next row.
            column++;
            if (column == 7) {
                column = 0;
                row++;
            }
        }
    }


    private CveDayButtonState getDayState(int day) {
        CalendarManager calendarManager = CalendarManager.getInstance();
        if (calendarManager.isDayCompleted(year, month, day)) return CveDayButtonState.completed;
        if (calendarManager.isDayUnlocked(year, month, day)) return CveDayButtonState.unlocked;
        return CveDayButtonState.locked;
    }


    private Calendar getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // clear removes the current time fields, so the result depends only on the year, month and
        // day set next.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }


    /**
     * Column of the month's first day: 0 for Monday, 6 for Sunday.
     */
    private int getFirstWeekdayIndex() {
        int dayOfWeek = getFirstDay().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 for Sunday, 2 for Monday and 7 for Saturday, and adding 5 then taking
        // the remainder mod 7 maps them to 6, 0 and 5.
        return (dayOfWeek + 5) % 7;
    }


    private int getDaysQuantity() {
        // The result follows the year, so February gives 28 or 29.
        return getFirstDay().getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    private float getTopHeight() {
        return 0.15f * calendarViewElement.getPosition().height;
    }


    void move(float scroll) {
        RectangleYio viewPosition = calendarViewElement.getViewPosition();
        // Tab i sits (i - scroll) view widths to the right of the view, so with a scroll of 2.5,
        // tab 2 is half a width to the left and tab 3 half a width to the right.
        position.x = viewPosition.x + (index - scroll) * viewPosition.width;
        position.y = viewPosition.y;
        position.width = viewPosition.width;
        position.height = viewPosition.height;
        updateTopArea();
        updateTitle();
        moveDayButtons();
    }


    private void updateTopArea() {
        topArea.setBy(position);
        topArea.height = getTopHeight();
        topArea.y = position.y + position.height - topArea.height;
    }


    private void updateTitle() {
        title.centerHorizontal(topArea);
        title.centerVertical(topArea);
        title.updateBounds();
        accentPosition.setBy(title.bounds);
        accentPosition.increase(0.25f * topArea.height);
        // The accent keeps the title's widened horizontal span but covers the middle 80% of the
        // strip's height, starting 10% above the strip's bottom.
        accentPosition.y = topArea.y + 0.1f * topArea.height;
        accentPosition.height = 0.8f * topArea.height;
    }


    private void moveDayButtons() {
        for (CveDayButton dayButton : dayButtons) {
            dayButton.move();
        }
    }


    public boolean isCurrentlyVisible() {
        // Any overlap with the view counts, so during a scroll two tabs are visible at once.
        return position.intersects(calendarViewElement.getViewPosition());
    }


    /**
     * Zero for the tab that fills the view, growing to 1 as the tab moves a whole width aside.
     */
    public float getDarkenValue() {
        // A tab moved half a width aside gives 0.5; anything a full width or more aside gives 1.
        float shift = Math.abs(position.x - calendarViewElement.getViewPosition().x);
        return Math.min(1, shift / position.width);
    }
}
