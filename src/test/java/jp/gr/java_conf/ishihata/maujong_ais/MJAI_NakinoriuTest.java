/*
 * Runs MJAI_Nakinoriu against the MJTaku table, where seat 0 holds the given tile numbers (0-8
 * man, 9-17 pin, 18-26 sou, 27-33 honours), and checks each integer answer against the codes that
 * MJTaku.say names. start gives a fresh table and AI and opens a hand, and turn adds one draw.
 * Tests that keep using one table rely on it carrying the hand, calls and rivers from call to
 * call. With 0x100 or 0x200 set, the low byte is the index of the discarded tile, 0x200 adding
 * riichi.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import static org.junit.Assert.*;

import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJTaku;
import org.junit.Test;

//本物の AI を代用の卓 MJTaku で動かす
public class MJAI_NakinoriuTest{
	//3m まで 1-6m 789p 11s 23s と東: 東を切ると 1s 4s 待ち
	static final int[] REACH = {0, 1, 2, 3, 4, 5, 15, 16, 17, 18, 18, 19, 27};
	//東と白の対子があり、2-4m 2-4p で鳴ける
	static final int[] NAKI = {1, 2, 3, 10, 11, 12, 19, 20, 22, 25, 31, 31, 27};

	MJAI_Nakinoriu ai;

	MJTaku start(int... hai){
		MJTaku taku = new MJTaku(hai);
		ai = new MJAI_Nakinoriu();
		ai.initialize(taku);
		ai.onStartKyoku(0, 0);
		return taku;
	}

	int turn(int tsumo, int... hai){
		return start(hai).tsumo(ai, tsumo);
	}

	@Test
	public void ownTurn(){
		MJTaku taku = start(NAKI);
		// Index 12 is the East at the end of NAKI, as the river check below confirms.
		assertEquals(0x100 | 12, taku.tsumo(ai, 5));
		assertEquals(27, taku.getKawa(0)[0].getHai().getHaiNo());

		taku = start(REACH);
		assertEquals(0x200 | 12, taku.tsumo(ai, 20));
		assertTrue(taku.getKawa(0)[0].hasAttribute(1));
		// Index 13 equals the hand's length, so MJTaku discards the drawn 9m itself: under riichi
		// a drawn tile that does not win goes out.
		assertEquals(0x100 | 13, taku.tsumo(ai, 8));

		assertEquals(2048, turn(18, 0, 1, 2, 3, 4, 5, 15, 16, 17, 18, 18, 19, 20));
		assertEquals(0x400 | 15, turn(15, 0, 1, 2, 3, 4, 5, 15, 15, 15, 18, 18, 19, 20));
		// 1m 9m 1p 9p 1s 9s, four winds and green dragon give ten terminal and honour kinds on the
		// first draw.
		assertEquals(4096, turn(3, 0, 4, 8, 9, 13, 17, 18, 22, 26, 27, 28, 31, 33));
		//十三不塔
		assertEquals(2048, turn(31, 0, 3, 6, 10, 13, 16, 20, 23, 27, 28, 29, 30, 31));
	}

	@Test
	public void othersDiscards(){
		MJTaku taku = start(0, 1, 2, 3, 4, 5, 15, 16, 17, 18, 18, 19, 20);
		// The 4s from the right completes the 1s/4s wait.
		assertEquals(524288, taku.sutehai(ai, 1, 21));
		//加槓を搶槓
		assertEquals(524288, ai.onAction(131072, 2, 2, new MJIHai(18, 0)));

		taku = start(NAKI);
		assertEquals(8192, taku.sutehai(ai, 1, 31));
		assertEquals(1, taku.getTehai().getMinkos().length);
		// After the pon of white the hand has 11 tiles with no draw, and index 10 is the East.
		assertEquals(0x100 | 10, taku.tsumo(ai, -1));
		assertEquals(27, taku.getKawa(0)[0].getHai().getHaiNo());

		taku = start(1, 2, 3, 10, 11, 12, 19, 20, 22, 25, 33, 33, 33);
		assertEquals(1024, taku.sutehai(ai, 2, 33));
		assertEquals(1, taku.getTehai().getMinkans().length);

		//2-3m のリャンメンは 1m をチー、2-4m の順子は崩さない
		taku = start(1, 2, 5, 6, 7, 10, 11, 12, 22, 25, 31, 31, 27);
		// Seat 2 is not the left player, so no chi is offered; seat 3's 1m is taken with 2m 3m
		// (h+1, h+2).
		assertEquals(0, taku.sutehai(ai, 2, 0));
		assertEquals(16384, taku.sutehai(ai, 3, 0));
		taku = start(NAKI);
		assertEquals(0, taku.sutehai(ai, 3, 0));
	}

	@Test
	public void exchange(){
		MJTaku taku = start(REACH);
		taku.tsumo(ai, 20);
		ai = new MJAI_Nakinoriu();
		ai.initialize(taku);
		// A new AI on a table already in riichi still discards the drawn tile, so onExchange takes
		// the riichi state back from the table.
		assertTrue(ai.isExchangeable());
		assertTrue(ai.onExchange(0));
		assertEquals(0x100 | 13, taku.tsumo(ai, 8));

		taku = new MJTaku(NAKI);
		ai = new MJAI_Nakinoriu();
		ai.initialize(taku);
		ai.onExchange(0);
		assertEquals(0, taku.sutehai(ai, 3, 0));
	}

	@Test
	public void startKyokuClearsReach(){
		MJTaku taku = start(REACH);
		taku.tsumo(ai, 20);
		ai.onStartKyoku(0, 0);
		// After the round restarts, the AI declares riichi again on the 33 instead of discarding
		// it plainly.
		assertEquals(0x200 | 13, taku.tsumo(ai, 33));
	}
}
