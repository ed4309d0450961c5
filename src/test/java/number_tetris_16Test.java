/*
 * Tests the number_tetris_16 sketch by calling its setup(), draw() and keyPressed() directly, then
 * reading its public fields and pixels. Each test gets a fresh sketch from sketch(), drawing into
 * its own 600x700 Java2D graphics, so no window is needed except in the test that starts main().
 * The helpers set the key fields before keyPressed(), force a move tick, and write landed cells
 * straight into field and number. view() turns those two grids into one string, so a whole board
 * region is checked in one assertion.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import javax.swing.JFrame;
import org.junit.Test;
import processing.core.PApplet;
import processing.core.PGraphicsJava2D;

/** Drives the sketch through its own methods; needs a display (xvfb-run). */
public class number_tetris_16Test {
	static final int H = number_tetris_16.H, W = number_tetris_16.W;
	/**
	 * JUnit makes a new test instance for each test method, so every test starts from its own
	 * freshly set-up sketch.
	 */
	number_tetris_16 s = sketch();

	/** The sketch with a 600x700 graphics of its own, through setup(), as handleDraw starts it. */
	static number_tetris_16 sketch() {
		number_tetris_16 s = new number_tetris_16();
		PGraphicsJava2D g = new PGraphicsJava2D();
		g.setParent(s);
		g.setSize(600, 700);
		// Assigning g sends the sketch's drawing calls to this graphics, and beginDraw() readies
		// it before setup() draws anything.
		s.g = g;
		g.beginDraw();
		s.setup();
		return s;
	}

	/** One draw() that is a move tick. */
	void tick() {
		// Setting time one short of speed lets the next draw() reach the move step, while a plain
		// draw() stays a non-moving frame.
		s.time = s.speed - 1;
		s.draw();
	}

	void press(char key) {
		s.key = key;
		s.keyPressed();
	}

	void arrow(int code) {
		// With key set to CODED, keyPressed() reads the arrow from keyCode instead of key.
		s.key = PApplet.CODED;
		s.keyCode = code;
		s.keyPressed();
	}

	/** Enter, then a tick that spawns a piece of the given type. */
	void spawn(int type) {
		press('\n');
		// This is set after Enter but before the tick, so the piece spawned by that tick has the
		// requested type.
		s.block_type_next = type;
		tick();
	}

	/** Lands the digits of a five-character row; '.' leaves a cell as it is. */
	void land(int y, String digits) {
		for (int x = 1; x <= W; x++)
			if (digits.charAt(x - 1) != '.') {
				// A landed digit is written as field 3, and the character minus '0' gives the
				// value, so '2' gives 2.
				s.field[y][x] = 3;
				s.number[y][x] = digits.charAt(x - 1) - '0';
			}
	}

	/** Rows from..to, '/' between them: '.' empty, 1-3 a landed digit, a-c a falling 1-3. */
	String view(int from, int to) {
		StringBuilder b = new StringBuilder();
		for (int y = from; y <= to; y++) {
			if (y > from) b.append('/');
			for (int x = 1; x <= W; x++)
				b.append(s.field[y][x] == 1 ? '.' : (char) ((s.field[y][x] == 2 ? 'a' - 1 : '0') + s.number[y][x]));
		}
		return b.toString();
	}

	static int[][] copy(int[][] a) {
		int[][] c = new int[a.length][];
		// Each row is cloned so later draws cannot change the snapshot.
		for (int y = 0; y < a.length; y++) c[y] = a[y].clone();
		return c;
	}

	boolean looping() throws Exception {
		// looping is read through reflection to check whether noLoop() has stopped the draw loop.
		java.lang.reflect.Field f = PApplet.class.getDeclaredField("looping");
		f.setAccessible(true);
		return f.getBoolean(s);
	}

	@Test
	public void main_opens_the_start_screen() throws Exception {
		number_tetris_16.main(new String[0]);
		number_tetris_16 m = null;
		// Polls up to 200 times, 50 ms apart, until the sketch component is found and has drawn 20
		// frames.
		for (int t = 0; t < 200 && (m == null || m.frameCount < 20); t++) {
			Thread.sleep(50);
			for (Frame f : Frame.getFrames())
				for (Component c : ((JFrame) f).getContentPane().getComponents())
					if (c instanceof number_tetris_16) m = (number_tetris_16) c;
		}
		assertNotNull(m);
		m.noLoop();
		Thread.sleep(200);
		assertTrue("draw() keeps running", m.frameCount >= 20);
		assertEquals(0, m.start);
		for (int[] row : m.field) for (int cell : row) assertNotEquals(2, cell);
		int orange = 0;
		// The 0xfcfcfc mask clears the low two bits of each channel, so 0xffa500 and near shades
		// both match 0xfca400.
		for (int y = 370; y < 410; y++) for (int x = 100; x < 500; x++) if ((m.get(x, y) & 0xfcfcfc) == 0xfca400) orange++; // 0xffa500 text
		assertTrue("Please Press Enter! is drawn", orange > 100);
		m.frame.dispose();
	}

	@Test
	public void enter_starts_play_and_each_tick_moves_the_piece_down() {
		press('\n');
		tick();
		int cells = 0;
		for (int y = 1; y <= H; y++)
			for (int x = 1; x <= W; x++)
				if (s.field[y][x] == 2) {
					cells++;
					assertTrue(y <= 3);
					assertTrue(s.number[y][x] >= 1 && s.number[y][x] <= 3);
				}
		int shape = 0;
		// Adds up the 1s in the 3x3 shape of the current type, which must equal the number of
		// falling cells.
		for (int[] row : s.block[s.block_type]) for (int c : row) shape += c;
		assertEquals(shape, cells);
		int[][] field = copy(s.field), number = copy(s.number);
		s.draw();
		assertArrayEquals("no move between ticks", field, s.field);
		tick();
		for (int y = 1; y <= 3; y++)
			for (int x = 1; x <= W; x++)
				if (field[y][x] == 2) {
					assertEquals(2, s.field[y + 1][x]);
					assertEquals(number[y][x], s.number[y + 1][x]);
				}
	}

	@Test
	public void next_box_shows_the_coming_piece() {
		spawn(2);
		PGraphicsJava2D g = (PGraphicsJava2D) s.g;
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 3; x++)
				assertEquals(Integer.toHexString(s.block[s.block_type_next][y][x] == 1 ? 0xff00ff00 : 0xffffffff),
						Integer.toHexString(g.get(415 + x * 30, 65 + y * 30)));
	}

	@Test
	public void arrows_move_the_piece_until_a_wall_or_landed_cell() {
		spawn(2);
		// The digits are overwritten so the string checks are fixed, whatever random digits the
		// spawn produced.
		s.number[2][3] = 1;
		s.number[2][4] = 3;
		assertEquals("..ac.", view(2, 2));
		arrow(PApplet.LEFT);
		arrow(PApplet.LEFT);
		assertEquals("ac...", view(2, 2));
		arrow(PApplet.LEFT);
		// A third LEFT is blocked by the wall, so nothing moves.
		assertEquals("ac...", view(2, 2));
		arrow(PApplet.DOWN);
		assertEquals("...../ac...", view(2, 3));
		land(4, ".2...");
		// The landed 2 under column 2 blocks DOWN; the landed 1 placed next blocks RIGHT.
		arrow(PApplet.DOWN);
		land(3, "..1..");
		arrow(PApplet.RIGHT);
		assertEquals("...../ac1../.2...", view(2, 4));
	}

	@Test
	public void up_turns_the_piece_with_its_digits_unless_blocked() {
		spawn(2);
		s.number[2][3] = 1;
		s.number[2][4] = 3;
		arrow(PApplet.UP);
		assertEquals("..c../..a..", view(1, 2));
		arrow(PApplet.LEFT);
		arrow(PApplet.LEFT);
		arrow(PApplet.UP);
		assertEquals("c..../a....", view(1, 2));
		arrow(PApplet.RIGHT);
		land(2, "2....");
		// Turning here would put a cell on the landed 2 in column 1, so the piece stays upright.
		arrow(PApplet.UP);
		assertEquals(".c.../2a...", view(1, 2));
	}

	@Test
	public void a_piece_that_cannot_fall_lands_and_its_cells_drop_apart() {
		land(13, "..2..");
		spawn(2);
		s.number[2][3] = 1;
		s.number[2][4] = 3;
		// Ticks until no falling letter is left, at most 20 times; the 1 rests on the landed 2,
		// and the 3 falls on its own to row 13.
		for (int t = 0; t < 20 && view(1, H).matches(".*[a-c].*"); t++) tick();
		assertEquals("..1../..23.", view(12, 13));
	}

	@Test
	public void a_full_row_summing_to_ten_clears_and_the_rows_above_drop() {
		// Row 13 is full and sums to 3+3+2+1+1 = 10, so it clears; row 12 sums to 11 and stays.
		land(11, "3322.");
		land(12, "33311");
		land(13, "33211");
		press('\n');
		tick();
		assertEquals("...../3322./33311", view(11, 13));
		assertEquals(10, s.score);
	}

	@Test
	public void two_rows_cleared_at_once_drop_the_rest_by_two_for_one_score() {
		// Rows 12 and 13 both sum to 10, yet the score goes up by only 10.
		land(11, "1....");
		land(12, "22222");
		land(13, "33211");
		press('\n');
		tick();
		assertEquals("...../...../1....", view(11, 13));
		assertEquals(10, s.score);
	}

	@Test
	public void five_stacked_cells_summing_to_ten_clear_and_the_column_drops() {
		// The five 2s in column 1 sum to 10, so they clear and the 3 falls to row 13.
		land(8, "3....");
		for (int y = 9; y <= 13; y++) land(y, "2....");
		land(13, ".1...");
		press('\n');
		tick();
		assertEquals("...../...../...../...../...../31...", view(8, 13));
		assertEquals(10, s.score);
	}

	/** Clears a bottom row in one tick. */
	void clear_row() {
		land(13, "33211");
		tick();
	}

	@Test
	public void every_70_points_raise_the_level_and_give_bonuses() {
		press('\n');
		// 60 + 10 = 70 gives level 2, speed 240 and one clearline bonus; 140 gives level 3, speed
		// 220 and one numberclear bonus.
		s.score = 60;
		clear_row();
		assertArrayEquals(new int[] {70, 2, 240, 1, 0}, new int[] {s.score, s.level, s.speed, s.bonus_count, s.bonus_k});
		s.score = 130;
		clear_row();
		assertArrayEquals(new int[] {140, 3, 220, 2, 1}, new int[] {s.score, s.level, s.speed, s.bonus_count, s.bonus_k});
		s.level = 4;
		s.score = 270;
		clear_row();
		assertArrayEquals(new int[] {280, 4, 200, 3, 2}, new int[] {s.score, s.level, s.speed, s.bonus_count, s.bonus_k});
	}

	@Test
	public void space_spends_a_clearline_bonus_on_the_bottom_row() {
		land(11, "2....");
		land(12, "3.1..");
		land(13, "12312");
		s.bonus_count = 1;
		press(' ');
		assertEquals("...../2..../3.1..", view(11, 13));
		assertEquals(0, s.bonus_count);
		// With no clearline bonus left, a second space changes nothing.
		press(' ');
		assertEquals("...../2..../3.1..", view(11, 13));
	}

	@Test
	public void a_digit_key_spends_a_numberclear_bonus_on_that_digit() {
		land(10, "3....");
		land(11, "2....");
		land(12, "1.2..");
		land(13, "23...");
		s.bonus_k = 1;
		// Every landed 2 is removed: in column 1, the 3 and 1 drop to rows 12 and 13.
		press('2');
		assertEquals("...../...../3..../13...", view(10, 13));
		assertEquals(0, s.bonus_k);
		press('1');
		assertEquals("...../...../3..../13...", view(10, 13));
	}

	@Test
	public void a_landed_cell_in_row_4_ends_the_game() throws Exception {
		spawn(3);
		land(4, "1....");
		// A landed cell in row 4 ends the game and stops the loop; after that, arrow keys and
		// ticks leave the board as it is.
		s.draw();
		assertTrue(s.gameover);
		assertFalse(looping());
		String before = view(1, H);
		arrow(PApplet.LEFT);
		tick();
		assertEquals(before, view(1, H));
	}

	@Test
	public void r_after_gameover_restarts_play() throws Exception {
		press('\n');
		land(4, "1....");
		s.score = 150;
		s.level = 3;
		s.bonus_count = 2;
		s.bonus_k = 1;
		s.draw();
		// 'r' resets the score, level and bonuses, empties the board and restarts the loop, so the
		// next tick spawns a piece.
		press('r');
		assertFalse(s.gameover);
		assertTrue(looping());
		assertArrayEquals(new int[] {0, 1, 0, 0}, new int[] {s.score, s.level, s.bonus_count, s.bonus_k});
		assertTrue(view(1, H).matches("[./]*"));
		tick();
		assertTrue(view(1, 3).matches(".*[a-c].*"));
	}
}
