package su.fm.finesearch.client;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * This class draws the history list under the first search field of the current screen and takes
 * mouse and keyboard input for it. All state is static, so only one list exists at a time. The
 * instance only carries the event handlers.
 */
public final class Dropdown {

    /**
     * Sizes are in scaled GUI pixels. The box height is rows * ROW + 2 * PAD, e.g. 8 rows give 92.
     */
    private static final int ROW = 11;
    private static final int PAD = 2;
    private static final int ICON = 7;
    private static final int MAX_WIDTH = 220;

    private static final int BACK = 0xFF17171D;
    private static final int BORDER = 0xFF3D3D4C;
    private static final int HOVER = 0x26FFFFFF; // white, for "which row is under the cursor"
    private static final int SELECTED = 0x5A3A8FD8; // blue, for "which row has the keyboard"
    private static final int TEXT = 0xFFD6D6DC;
    private static final int MATCH = 0xFFFFD77A;
    private static final int STAR = 0xFFFFC83D;
    private static final int STAR_OFF = 0xFF6A6A78;
    private static final int CROSS = 0xFF9A9AA6;
    private static final int CROSS_HOT = 0xFFFF6B5E;

    /** Focus state of one search field, kept per field id. */
    private static final class Track {

        boolean focused;
        /**
         * This holds the text the field had when it gained focus. Text still equal to it when
         * focus leaves is not recorded.
         */
        String atFocus = "";
        /** Typed into or clicked while focused: the drop-down shows only then. */
        boolean engaged;
        /** Mouse went down on the widget since the last frame. */
        boolean pressed;
    }

    /**
     * Keyed by field id. onOpen clears it on every screen change, so no focus state carries over
     * between screens.
     */
    private static final Map<String, Track> tracks = new HashMap<>();

    // What is on screen right now.
    private static SearchField shownField;
    private static List<History.Entry> shown = Collections.emptyList();
    private static String shownText;
    /**
     * Compared with history().version(), so a favourite toggle or removal refetches the list even
     * when the typed text is the same.
     */
    private static int shownVersion = -1;
    private static int top;
    /**
     * selected and top are indexes into shown, not screen rows. A selected value of -1 means no
     * row has the keyboard.
     */
    private static int selected = -1;

    private static boolean visible;
    private static int boxX, boxY, boxW, boxH;
    private static int rows;

    /** A press went to the drop-down, so its release is swallowed as well. */
    private static boolean pressTaken;
    /** Arrow Down opened the list: the first row gets selected on the next frame. */
    private static boolean selectFirst;

    Dropdown() {}

    private static History history() {
        return ClientSide.history;
    }

    private static Track track(SearchField f) {
        return tracks.computeIfAbsent(f.id, k -> new Track());
    }

    /**
     * Follows the focus of a field: records its text when focus leaves it with the text changed,
     * and engages it when it is clicked while focused.
     */
    private static void watch(SearchField f) {
        Track t = track(f);
        boolean now = f.focused();
        String text = f.text();
        if (now && !t.focused) {
            t.atFocus = text;
            // The click that handed over focus opens the drop-down too.
            t.engaged = t.pressed;
        } else if (now && t.pressed) {
            t.engaged = true;
        }
        // A press counts only for the first frame after it. Without this reset, an old click would
        // engage the field on the next focus gain.
        t.pressed = false;
        if (!now && t.focused) {
            if (!text.equals(t.atFocus)) {
                history().record(text);
            }
            t.engaged = false;
        }
        t.focused = now;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onDraw(GuiScreenEvent.DrawScreenEvent.Post event) {
        List<SearchField> fields = frame(event);
        if (fields != null) debug(event.gui, fields);
    }

    private static List<SearchField> frame(GuiScreenEvent.DrawScreenEvent.Post event) {
        // Cleared first, so on any early return inBox() rejects input for a list that was not
        // drawn this frame.
        visible = false;
        if (!Config.enabled) return null;
        List<SearchField> fields;
        try {
            fields = SearchField.on(event.gui);
            for (SearchField f : fields) watch(f);
        } catch (RuntimeException e) {
            return null;
        }
        if (fields.isEmpty()) return fields;
        // Only the first field of a screen ever gets the list.
        SearchField f = fields.get(0);
        Track t = track(f);
        if (!t.focused || !t.engaged) return fields;

        String text = f.text();
        // A different field or different text starts again at the top with nothing selected. A
        // history change alone only refetches the list and keeps the selection.
        if (shownField == null || !shownField.id.equals(f.id)
            || !text.equals(shownText)) {
            selected = -1;
            top = 0;
        }
        if (shownField == null || !shownField.id.equals(f.id)
            || !text.equals(shownText)
            || shownVersion != history().version()) {
            shown = history().suggestions(text);
            shownText = text;
            shownVersion = history().version();
            // If the list got shorter, the selection moves to its last row. An empty list gives
            // -1.
            if (selected >= shown.size()) selected = shown.size() - 1;
        }
        shownField = f;
        if (shown.isEmpty()) return fields;
        // Arrow Down sets this before the list exists, so it is applied here, after the fetch.
        if (selectFirst) {
            selectFirst = false;
            selected = 0;
            top = 0;
        }
        // Must run before draw() and before visible is set, since both drawing and input use the
        // rows and box it computes.
        layout(event.gui, f);
        visible = true;
        draw(event.mouseX, event.mouseY);
        return fields;
    }

    // ---- diagnostics -------------------------------------------------------------------

    private static final String DEBUG = System.getProperty("finesearch.debug");
    private static long debugAt;

    private static void debug(GuiScreen screen, List<SearchField> fields) {
        long now = System.currentTimeMillis();
        // Diagnostics run only when the finesearch.debug system property is set; its value is used
        // as a file path. The file is rewritten at most every 250 ms.
        if (DEBUG == null || now - debugAt < 250L) return;
        debugAt = now;
        StringBuilder out = new StringBuilder();
        out.append("screen ")
            .append(screen.getClass()
                .getName())
            .append(" scale ")
            .append(Minecraft.func_71410_x().field_71443_c / Math.max(1, screen.field_146294_l))
            .append('\n');
        for (SearchField f : fields) {
            Track t = track(f);
            out.append("field ")
                .append(f.id)
                .append(' ')
                .append(f.x())
                .append(' ')
                .append(f.y())
                .append(' ')
                .append(f.w())
                .append(' ')
                .append(f.h())
                .append(" focused=")
                .append(f.focused())
                .append(" engaged=")
                .append(t.engaged)
                .append(" text='")
                .append(f.text())
                .append("'\n");
        }
        out.append("list visible=")
            .append(visible)
            .append(" selected=")
            .append(selected)
            .append(" box=")
            .append(boxX)
            .append(',')
            .append(boxY)
            .append(',')
            .append(boxW)
            .append(',')
            .append(boxH)
            .append(" top=")
            .append(top)
            .append(" rows=")
            .append(rows)
            .append('\n');
        int[] b = bar();
        if (visible && b != null) {
            int x = boxX + boxW - PAD - 2;
            out.append("bar ")
                .append(x)
                .append(' ')
                .append(b[0])
                .append(' ')
                .append(b[1])
                .append(' ')
                .append(b[2])
                .append(' ')
                .append(b[3])
                .append(" drag=")
                .append(barDrag)
                .append(" hot=")
                .append(barHot)
                .append('\n');
        }
        for (History.Entry e : shown) {
            out.append("  ")
                .append(e.fav ? "* " : "- ")
                .append(e.q)
                .append('\n');
        }
        try {
            // Files.write replaces the file, so it always holds only the latest snapshot.
            Files.write(
                new File(DEBUG).toPath(),
                out.toString()
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // diagnostics only
        }
    }

    /**
     * Leaving the screen is the other way a query is kept: the text of a focused field that
     * changed is recorded before the screen goes.
     */
    @SubscribeEvent
    public void onOpen(GuiOpenEvent event) {
        // The screen being replaced is still the current one while the event fires.
        GuiScreen old = Minecraft.func_71410_x().field_71462_r;
        if (old != null && Config.enabled) {
            try {
                for (SearchField f : SearchField.on(old)) {
                    Track t = tracks.get(f.id);
                    String text = f.text();
                    if (t != null && t.focused && !text.equals(t.atFocus)) {
                        history().record(text);
                    }
                }
            } catch (RuntimeException e) {
                // Nothing left of the screen to read.
            }
        }
        // Runs for every screen change, including reopening the same screen, so the next screen
        // starts with no focus and no list.
        tracks.clear();
        visible = false;
        shownField = null;
        selected = -1;
    }

    // ---- geometry ----------------------------------------------------------------------

    private static void layout(GuiScreen screen, SearchField f) {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        rows = Math.min(Config.visibleRows, shown.size());
        int widest = 0;
        for (History.Entry e : shown) widest = Math.max(widest, font.func_78256_a(e.q));
        int min = f.w() + 2;
        // The width is the widest entry plus 30, capped at 220 and never narrower than the field
        // plus 2. For example, an entry 100 wide gives 130, and a field 150 wide raises that to
        // 152.
        boxW = Math.max(min, Math.min(MAX_WIDTH, widest + 22 + 2 * PAD + 4));
        boxH = rows * ROW + 2 * PAD;
        // The box starts one pixel left of the field and is shifted to stay 2 px from the right
        // edge. If it is wider than the screen, the 2 px left margin wins.
        boxX = f.x() - 1;
        if (boxX + boxW > screen.field_146294_l - 2) boxX = screen.field_146294_l - 2 - boxW;
        boxX = Math.max(2, boxX);
        // Below the field when it fits, otherwise above it.
        boolean below = f.y() + f.h() + 1 + boxH <= screen.field_146295_m - 2;
        boxY = below ? f.y() + f.h() + 1 : f.y() - 1 - boxH;
        // Keeps the last page full, e.g. 12 entries in 8 rows allow top of at most 4.
        top = Math.max(0, Math.min(top, shown.size() - rows));
    }

    private static boolean inBox(int x, int y) {
        return visible && x >= boxX && x < boxX + boxW && y >= boxY && y < boxY + boxH;
    }

    private static int rowAt(int y) {
        // Integer division rounds towards zero, so a y just above the padding would give row 0
        // without the first check.
        int r = (y - boxY - PAD) / ROW;
        return y >= boxY + PAD && r >= 0 && r < rows ? top + r : -1;
    }

    private static boolean onStar(int x) {
        // The star column is ICON + 3 = 10 px wide from the inner left edge.
        return x >= boxX + PAD && x < boxX + PAD + ICON + 3;
    }

    private static boolean onCross(int x) {
        // The cross sits at the right end of a row, left of the scrollbar when there is one.
        boolean scroll = shown.size() > rows;
        return x >= boxX + boxW - PAD - ICON - 3 - (scroll ? 2 : 0)
            && x < boxX + boxW - PAD - (scroll ? GRAB : 0)
            && !onBar(x, -1);
    }

    /** Track top, track height, thumb y and thumb height, or null when the list needs no
     *  scrolling. */
    private static int[] bar() {
        if (shown.size() > rows && rows > 0) {
            int trackTop = boxY + PAD;
            int trackH = rows * ROW;
            // Thumb size is proportional and at least MIN_THUMB, e.g. 8 rows of 24 entries: track
            // 88, thumb 88 * 8 / 24 = 29. With top 8 of at most 16, the thumb sits (88 - 29) * 8 /
            // 16 = 29 px down.
            int thumbH = Math.min(trackH, Math.max(MIN_THUMB, trackH * rows / shown.size()));
            int thumbY = trackTop + (trackH - thumbH) * top / Math.max(1, shown.size() - rows);
            return new int[] { trackTop, trackH, thumbY, thumbH };
        }
        return null;
    }

    /** Over the scrollbar's lane at the box's right edge; a negative y checks the column only. */
    private static boolean onBar(int x, int y) {
        int[] b = bar();
        // The lane is the rightmost GRAB px inside the padding and reaches the box edge.
        return b != null && x >= boxX + boxW - PAD - GRAB
            && x < boxX + boxW
            && (y < 0 || (y >= b[0] && y < b[0] + b[1]));
    }

    /** The thumb is being dragged, or the track paged, while the button is held. */
    private static boolean barDrag, barPaging;
    /** The cursor is over the scrollbar, or the scrollbar is in use. */
    private static boolean barHot;
    private static int barGrab;
    private static int barDir;
    private static long barNext;
    private static final int MIN_THUMB = 8;
    private static final int GRAB = 4;

    private static void barPage() {
        // Pages by rows - 1 so one row stays in view, e.g. 8 rows step by 7. The result is clamped
        // to the same range as layout() uses.
        top = Math.max(0, Math.min(shown.size() - rows, top + barDir * Math.max(1, rows - 1)));
    }

    // ---- drawing -----------------------------------------------------------------------

    private static void draw(int mouseX, int mouseY) {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // Drawn above the rest of the screen with depth test and lighting off; both are put back
        // afterwards.
        GL11.glPushMatrix();
        GL11.glTranslatef(0F, 0F, 450F);
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean lighting = GL11.glIsEnabled(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);

        Gui.func_73734_a(boxX, boxY, boxX + boxW, boxY + boxH, BACK);
        // one-pixel frame
        Gui.func_73734_a(boxX, boxY, boxX + boxW, boxY + 1, BORDER);
        Gui.func_73734_a(boxX, boxY + boxH - 1, boxX + boxW, boxY + boxH, BORDER);
        Gui.func_73734_a(boxX, boxY, boxX + 1, boxY + boxH, BORDER);
        Gui.func_73734_a(boxX + boxW - 1, boxY, boxX + boxW, boxY + boxH, BORDER);

        boolean scroll = shown.size() > rows;
        // No row is hovered while the pointer is on the scrollbar or the bar is in use.
        int hover = (inBox(mouseX, mouseY) && !onBar(mouseX, mouseY) && !barDrag && !barPaging)
            ? rowAt(mouseY)
            : -1;
        // Lowercased with Locale.ROOT, like the entry text in drawLit, so matching does not depend
        // on the system locale.
        String typed = shownText == null ? "" : shownText.trim()
            .toLowerCase(Locale.ROOT);

        // rows is never more than shown.size(), and layout() keeps top at most size - rows, so top
        // + i is always a valid index.
        for (int i = 0; i < rows; i++) {
            int index = top + i;
            History.Entry e = shown.get(index);
            int ry = boxY + PAD + i * ROW;
            int right = boxX + boxW - PAD - (scroll ? 2 : 0);
            if (index == selected) {
                Gui.func_73734_a(boxX + 1, ry, right, ry + ROW, SELECTED);
            } else if (index == hover) {
                Gui.func_73734_a(boxX + 1, ry, right, ry + ROW, HOVER);
            }
            // The star shows on favourites and on the row under the cursor only.
            boolean rowHover = index == hover;
            if (e.fav || rowHover) {
                boolean hot = rowHover && onStar(mouseX);
                star(boxX + PAD + 1, ry + 2, (e.fav || hot) ? STAR : STAR_OFF);
            }
            int tx = boxX + PAD + ICON + 4;
            // A hovered row leaves room for the cross at its right end.
            int room = right - tx - (rowHover ? ICON + 4 : PAD);
            String q = e.q;
            if (font.func_78256_a(q) > room) {
                // The text is trimmed to room minus the width of "..." so that the text and the
                // ellipsis together fit.
                q = font.func_78269_a(q, room - font.func_78256_a("...")) + "...";
            }
            drawLit(font, q, typed, tx, ry + PAD);
            if (rowHover) {
                cross(right - ICON - 1, ry + PAD, onCross(mouseX) ? CROSS_HOT : CROSS);
            }
        }
        if (scroll) {
            // Dragging and paging end when the button is let go.
            if (!Mouse.isButtonDown(0)) {
                barDrag = false;
                barPaging = false;
            } else if (barPaging && System.currentTimeMillis() >= barNext) {
                // While held, keep paging until the thumb reaches the cursor.
                int[] b = bar();
                // A step is made only while the cursor is still past the thumb in the paging
                // direction. After the first step it repeats every 60 ms.
                boolean reached = b != null && (barDir < 0 ? mouseY < b[2] : mouseY >= b[2] + b[3]);
                if (reached) barPage();
                barNext = System.currentTimeMillis() + 60L;
            }
            // Not null here: scroll is true, and rows is at least 1 because the list is not empty.
            int[] b = bar();
            boolean hot = barDrag || barPaging || (inBox(mouseX, mouseY) && onBar(mouseX, mouseY));
            barHot = hot;
            // In use or under the cursor, the bar widens from 1 to 2 px.
            int bx = boxX + boxW - PAD - (hot ? 2 : 1);
            Gui.func_73734_a(bx, b[0], boxX + boxW - PAD, b[0] + b[1], hot ? 0x48FFFFFF : 0x30FFFFFF);
            Gui.func_73734_a(bx, b[2], boxX + boxW - PAD, b[2] + b[3], barDrag ? 0xFFFFFFFF : (hot ? 0xE8FFFFFF : 0xC0FFFFFF));
        }
        if (depth) GL11.glEnable(GL11.GL_DEPTH_TEST);
        if (lighting) GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }

    private static void drawLit(FontRenderer font, String q, String typed, int x, int y) {
        // Only the first match is lit. The index is found in a lowercased copy, where one character
        // (a dotted capital I) can become two, so both ends are walked back to the original's own.
        int at = typed.isEmpty() ? -1 : q.toLowerCase(Locale.ROOT)
            .indexOf(typed);
        if (at < 0) {
            font.func_78261_a(q, x, y, TEXT);
            return;
        }
        int start = 0;
        while (q.substring(0, start).toLowerCase(Locale.ROOT).length() < at) start++;
        int end = start;
        while (q.substring(0, end).toLowerCase(Locale.ROOT).length() < at + typed.length()) end++;
        String before = q.substring(0, start), lit = q.substring(start, end), after = q.substring(end);
        font.func_78261_a(before, x, y, TEXT);
        x += font.func_78256_a(before);
        font.func_78261_a(lit, x, y, MATCH);
        x += font.func_78256_a(lit);
        font.func_78261_a(after, x, y, TEXT);
    }

    private static void star(int x, int y, int color) {
        // 7x7, matched to ICON.
        int[][] spans = new int[][] { { 0, 3, 4 }, { 1, 2, 5 }, { 2, 0, 7 }, { 3, 1, 6 }, { 4, 2, 5 }, { 5, 1, 3 },
            { 5, 4, 6 }, { 6, 1, 2 }, { 6, 5, 6 } };
        for (int[] s : spans) Gui.func_73734_a(x + s[1], y + s[0], x + s[2], y + s[0] + 1, color);
    }

    private static void cross(int x, int y, int color) {
        for (int i = 0; i < 5; i++) {
            // Two diagonals of 5 pixels each, at offsets 1 to 6.
            Gui.func_73734_a(x + 1 + i, y + 1 + i, x + 2 + i, y + 2 + i, color);
            Gui.func_73734_a(x + 5 - i, y + 1 + i, x + 6 - i, y + 2 + i, color);
        }
    }

    // ---- input ---------------------------------------------------------------------------

    /**
     * Handles the current mouse event if it belongs to the drop-down. Returns whether it was
     * taken.
     */
    public static boolean mouse(GuiScreen screen) {
        if (!Config.enabled) return false;
        try {
            Minecraft mc = Minecraft.func_71410_x();
            // Converts LWJGL display pixels, with y up from the bottom, to scaled GUI pixels, with
            // y down from the top. For example, x 960 on a display 1920 wide with a screen 480
            // wide gives 240.
            int x = Mouse.getEventX() * screen.field_146294_l / mc.field_71443_c;
            int y = screen.field_146295_m - Mouse.getEventY() * screen.field_146295_m / mc.field_71440_d - 1;
            int button = Mouse.getEventButton();
            boolean down = Mouse.getEventButtonState();
            int wheel = Mouse.getEventDWheel();
            // The release of a press the drop-down took is swallowed too.
            if (button >= 0 && !down && pressTaken) {
                pressTaken = false;
                barDrag = false;
                barPaging = false;
                return true;
            }
            // Events with no button and no wheel are moves. While the bar is in use they are taken
            // wherever the cursor is.
            if (button < 0 && wheel == 0 && (barDrag || barPaging)) {
                // Mouse moves while the thumb is held scroll the list.
                if (barDrag) {
                    int[] b = bar();
                    if (b != null && b[1] > b[3]) {
                        // The thumb offset within the free track is mapped onto the scroll range.
                        // For example, track 88, thumb 29 and range 16: an offset of 30 gives
                        // round(30 * 16 / 59) = 8.
                        long t = Math.round(
                            (double) (y - barGrab - b[0]) * (shown.size() - rows) / (b[1] - b[3]));
                        top = (int) Math.max(0, Math.min(shown.size() - rows, t));
                        return true;
                    }
                }
                return true;
            }
            if (!inBox(x, y)) {
                // The press is not taken, so the field still gets it. Marking it lets the next
                // frame's watch engage the field.
                if (button == 0 && down) {
                    for (SearchField f : SearchField.on(screen)) {
                        if (x >= f.x() && x < f.x() + f.w() && y >= f.y() && y < f.y() + f.h()) {
                            track(f).pressed = true;
                        }
                    }
                }
                return false;
            }
            if (wheel != 0) {
                // Each wheel event moves one row, whatever its amount.
                top = Math.max(0, Math.min(shown.size() - rows, top + (wheel > 0 ? -1 : 1)));
                return true;
            }
            if (button < 0 || !down) return false;
            // Set before the branches, so the release is swallowed even for a right click or a
            // press on empty space.
            pressTaken = true;
            // On the thumb a press starts a drag; elsewhere on the track it pages towards the
            // cursor at once.
            if (button == 0 && onBar(x, y)) {
                int[] b = bar();
                // bar() is not null here because onBar() returned true.
                if (y >= b[2] && y < b[2] + b[3]) {
                    barDrag = true;
                    barGrab = y - b[2];
                } else {
                    barDir = y < b[2] ? -1 : 1;
                    barPage();
                    barPaging = true;
                    // held down, it repeats after a short delay
                    barNext = System.currentTimeMillis() + 350L;
                }
                return true;
            }
            click(x, y, button);
            return true;
        } catch (RuntimeException e) {
            // Never take somebody's click for the sake of a drop-down that could not be read.
        }
        return false;
    }

    private static void click(int x, int y, int button) {
        int index = rowAt(y);
        if (index < 0 || index >= shown.size()) return;
        History.Entry e = shown.get(index);
        // The star toggles the favourite, the cross removes the entry, the rest of the row takes it.
        if (button != 0) return; // left button only
        if (onStar(x)) history().toggleFavourite(e.q);
        else if (onCross(x)) history().remove(e.q);
        else take(e);
    }

    private static void take(History.Entry e) {
        SearchField f = shownField;
        if (f == null) return;
        f.apply(e.q);
        f.focus(); // searching continues in the field
        history().record(e.q);
        // The new text is not typing: it is not recorded again when focus leaves, and the list
        // stays shut until the field is used again.
        Track t = track(f);
        t.atFocus = e.q;
        t.engaged = false;
        // Marked focused now, so the next frame's watch does not treat the focus() call as a new
        // focus gain and reset atFocus.
        t.focused = true;
        visible = false;
        selected = -1;
    }

    /** Arrows, Enter, Escape, Delete; swallowed when the drop-down owns the field. */
    public static boolean keyboard(GuiScreen screen) {
        // Only presses are handled. Key releases always go to the screen.
        if (!Config.enabled || !Keyboard.getEventKeyState()) return false;
        try {
            List<SearchField> fields = SearchField.on(screen);
            if (fields.isEmpty() || !fields.get(0)
                .focused()) return false;
            SearchField f = fields.get(0);
            Track t = track(f);
            // The list counts as open only if what was drawn belongs to this field.
            boolean open = visible && shownField != null && shownField.id.equals(f.id);
            switch (Keyboard.getEventKey()) {
                case Keyboard.KEY_ESCAPE:
                    // With the list shut this key belongs to the screen, which closes on it.
                    if (!open) return false;
                    t.engaged = false;
                    visible = false;
                    selected = -1;
                    return true;
                case Keyboard.KEY_UP:
                    if (!open) return false;
                    move(-1);
                    return true;
                case Keyboard.KEY_DOWN:
                    if (open) {
                        move(1);
                        return true;
                    }
                    // Down with the list shut opens it when there is something to show.
                    if (history().suggestions(f.text())
                        .isEmpty()) return false;
                    t.engaged = true;
                    // Without this, the next watch could see a focus gain and set engaged from the
                    // pressed flag, which would be false.
                    t.focused = true;
                    selectFirst = true;
                    return true;
                case Keyboard.KEY_DELETE:
                    if (open && selected >= 0 && selected < shown.size()) {
                        // The selection index is kept. frame() clamps it when it refetches a
                        // shorter list.
                        history().remove(shown.get(selected).q);
                        return true;
                    }
                    return false;
                case Keyboard.KEY_RETURN:
                case Keyboard.KEY_NUMPADENTER:
                    if (open && selected >= 0 && selected < shown.size()) {
                        take(shown.get(selected));
                        return true;
                    }
                    // Enter with nothing selected keeps what is typed and leaves the key to the
                    // screen.
                    history().record(f.text());
                    t.atFocus = f.text();
                    t.engaged = false;
                    return false;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Called after the screen handled the key: typing into a focused field opens the drop-down.
     */
    public static void afterKeyboard(GuiScreen screen) {
        if (!Config.enabled || !Keyboard.getEventKeyState()) return;
        // Only keys that type a character, and backspace, count as typing.
        int code = Keyboard.getEventKey();
        // Keys that type nothing report a character below space. Backspace reports one too, so it
        // is let through by code.
        if (Keyboard.getEventCharacter() < ' ' && code != Keyboard.KEY_BACK) return;
        try {
            // The key may have closed or replaced the screen.
            if (Minecraft.func_71410_x().field_71462_r != screen) return;
            for (SearchField f : SearchField.on(screen)) {
                if (f.focused()) track(f).engaged = true;
            }
        } catch (RuntimeException e) {
            // Fields could not be read; nothing to do.
        }
    }

    private static void move(int step) {
        int n = shown.size();
        if (n == 0) return;
        // With nothing selected, Down picks the first row and Up the last. floorMod wraps past
        // either end, e.g. 5 rows with row 0 selected and Up gives 4.
        selected = selected < 0 ? (step > 0 ? 0 : n - 1) : Math.floorMod(selected + step, n);
        // Scrolls just enough to keep the selected row in view.
        if (selected < top) top = selected;
        else if (selected >= top + rows) top = selected - rows + 1;
    }
}
