//Maujong のゲーム卓の代用品 (stand-in for the game table, not the game):
//席 0 の手牌と四人の河を持ち、AI を呼ぶ。役は数えない。
package jp.gr.java_conf.ishihata.mj_ai;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.gr.java_conf.ishihata.maujong_ais.MJAI_Nakinoriu;

public class MJTaku implements MIPIface{
	private final MJITehai tehai = new MJITehai();
	private final List<List<MJIKawahaiReader>> kawa = new ArrayList<List<MJIKawahaiReader>>();
	private MJIHaiReader hai; //ツモ牌か、答える捨て牌
	/**
	 * Round and seat stay 0 here because nothing in this stub sets them, unlike the game, where
	 * both follow play.
	 */
	private int kyoku = 0;
	private int cha = 0;

	//席 0 の配牌 13 枚
	public MJTaku(int... hais){
		for(int h : hais)
			tehai.addHaiToTehai(new MJIHai(h, 0));
		for(int i=0; i<4; i++)
			kawa.add(new ArrayList<MJIKawahaiReader>());
	}

	//手牌と h の牌の数
	private static int[] count(MJIHaiReader[] hais, MJIHaiReader h){
		int[] c = new int[34];
		for(MJIHaiReader x : hais)
			c[x.getHaiNo()]++;
		if(h != null)
			c[h.getHaiNo()]++;
		return c;
	}

	//面子だけに分けられるか
	private static boolean mentsu(int[] c, int p){
		for( ; p<34 && c[p]==0; p++);
		if(p==34)
			return true;
		boolean ok = false;
		if(c[p] >= 3){
			c[p] -= 3;
			ok = mentsu(c, p);
			c[p] += 3;
		}
		if(!ok && p<27 && p%9<7 && c[p+1]>0 && c[p+2]>0){
			c[p]--; c[p+1]--; c[p+2]--;
			ok = mentsu(c, p);
			c[p]++; c[p+1]++; c[p+2]++;
		}
		return ok;
	}

	//雀頭一つと面子で和了の形か
	private static boolean agari(int[] c){
		for(int i=0; i<34; i++){
			if(c[i] < 2)
				continue;
			c[i] -= 2;
			boolean ok = mentsu(c, 0);
			c[i] += 2;
			if(ok)
				return true;
		}
		return false;
	}

	public boolean getMachi(MJITehaiReader te, boolean[] machi){
		int[] c = count(te.getTehai(), null);
		boolean any = false;
		for(int i=0; i<34; i++){
			c[i]++;
			machi[i] = agari(c);
			c[i]--;
			any |= machi[i];
		}
		return any;
	}

	public boolean getMachi(boolean[] machi){
		return getMachi(tehai, machi);
	}

	/**
	 * Any complete pair-and-melds shape scores a fixed 1000 here, with no yaku or fu counted, so
	 * hands the game would score as 0 or differently still count as wins in this stub.
	 */
	public int getAgariScore(){
		return agari(count(tehai.getTehai(), hai)) ? 1000 : 0;
	}

	//鳴いた面子の牌
	private List<MJIHaiReader> naki(){
		List<MJIHaiReader> l = new ArrayList<MJIHaiReader>();
		for(MJIHaiReader[][] m : new MJIHaiReader[][][]{
				tehai.getMinshuns(), tehai.getMinkos(), tehai.getMinkans()})
			for(MJIHaiReader[] n : m)
				l.addAll(Arrays.asList(n));
		return l;
	}

	public int getVisibleHais(int h){
		int n = 0;
		for(List<MJIKawahaiReader> k : kawa)
			for(MJIKawahaiReader x : k)
				if(x.getHai().getHaiNo() == h)
					n++;
		for(MJIHaiReader x : naki())
			if(x.getHaiNo() == h)
				n++;
		return n;
	}

	public boolean isHaiThrowable(int h){
		return count(tehai.getTehai(), hai)[h] > 0;
	}

	//第一ツモ: 河も鳴きもない
	private boolean first(){
		return kawa.get(0).isEmpty() && naki().isEmpty();
	}

	public boolean isKKHaiable(){
		int[] c = count(tehai.getTehai(), hai);
		int n = 0;
		for(int i=0; i<34; i++)
			if(c[i] > 0 && (i >= 27 || i%9 == 0 || i%9 == 8))
				n++;
		return first() && n >= 9;
	}

	//十三不塔: 対子一つ、他は面子にも塔子にもならない
	public boolean isSSPutoable(){
		int[] c = count(tehai.getTehai(), hai);
		int pairs = 0;
		for(int i=0; i<34; i++){
			if(c[i] >= 3 || i<27 && c[i]>0
					&& (i%9<8 && c[i+1]>0 || i%9<7 && c[i+2]>0))
				return false;
			if(c[i] == 2)
				pairs++;
		}
		return first() && pairs == 1;
	}

	public MJITehaiReader getTehai(){
		return tehai;
	}

	public int getCha(){
		return cha;
	}

	public int getKyoku(){
		return kyoku;
	}

	public MJIKawahaiReader[] getKawa(int player){
		return kawa.get(player).toArray(new MJIKawahaiReader[0]);
	}

	//手牌から h の牌を一枚抜く
	private MJIHaiReader take(int h){
		MJIHaiReader[] te = tehai.getTehai();
		int i = 0;
		for( ; te[i].getHaiNo() != h; i++);
		tehai.removeHaiFromTehai(i);
		return te[i];
	}

	//席 0 が h をツモ (-1: 鳴いた後でツモなし) し、AI の答えを返す。
	//打牌とリーチは河に置いて AI に伝える
	public int tsumo(MJ_AI ai, int h){
		hai = h < 0 ? null : new MJIHai(h, 0);
		int ret = ai.onSutehai(tehai, hai);
		if((ret & 0x300) == 0)
			return ret;
		MJIHaiReader[] te = tehai.getTehai();
		MJIHaiReader s = hai;
		if((ret & 0xff) < te.length){
			s = te[ret & 0xff];
			tehai.removeHaiFromTehai(ret & 0xff);
			if(hai != null)
				tehai.addHaiToTehai(hai);
		}
		kawa.get(0).add(new MJIKawahai(s, ret >> 9 & 1));
		if((ret & 0x200) != 0)
			ai.onAction(512, 0, 0, s);
		ai.onAction(256, 0, 0, s);
		return ret;
	}

	//player (1-3) が h を捨て、AI の答えを返す。鳴きは面子にして AI に伝える
	public int sutehai(MJ_AI ai, int player, int h){
		hai = new MJIHai(h, 0);
		List<MJIKawahaiReader> k = kawa.get(player);
		k.add(new MJIKawahai(hai, 0));
		int ret = ai.onAction(256, player, player, hai);
		int[] d = ret == 8192 ? new int[]{h, h}
			: ret == 1024 ? new int[]{h, h, h}
			: ret == 16384 ? new int[]{h+1, h+2}
			: ret == 32768 ? new int[]{h-2, h-1}
			: ret == 65536 ? new int[]{h-1, h+1} : null;
		if(d == null)
			return ret;
		k.remove(k.size()-1);
		MJIHaiReader[] m = new MJIHaiReader[d.length+1];
		m[0] = hai;
		for(int i=0; i<d.length; i++)
			m[i+1] = take(d[i]);
		tehai.addMentsu(m);
		ai.onAction(ret == 1024 ? 131072 : ret, 0, player, hai);
		return ret;
	}

	//AI の答えを言葉で
	private String say(int r){
		switch(r){
		case 0: return "pass";
		case 524288: return "ron";
		case 8192: return "pon";
		case 16384: case 32768: case 65536: return "chi";
		case 4096: return "九種九牌";
		case 2048: return "tsumo";
		}
		if((r & 0x400) != 0)
			return "kan";
		List<MJIKawahaiReader> k = kawa.get(0);
		return ((r & 0x200) != 0 ? "reach, discard " : "discard ")
			+ k.get(k.size()-1).getHai().getHaiNo();
	}

	//例: <手牌 13 枚> <ツモ牌> [<上家の捨て牌>]
	public static void main(String[] args) throws Exception{
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		int[] h = new int[13];
		for(int i=0; i<13; i++)
			h[i] = Integer.parseInt(args[i]);
		MJTaku taku = new MJTaku(h);
		MJ_AI ai = new MJAI_Nakinoriu();
		ai.initialize(taku);
		out.println(ai.getName());
		ai.onStartKyoku(0, 0);
		int r = taku.tsumo(ai, Integer.parseInt(args[13]));
		out.println("draw " + args[13] + ": " + taku.say(r));
		if(args.length < 15 || (r & 0x300) == 0)
			return;
		r = taku.sutehai(ai, 3, Integer.parseInt(args[14]));
		out.println("left discards " + args[14] + ": " + taku.say(r));
		if(r != 0 && r != 524288)
			out.println("after the call: " + taku.say(taku.tsumo(ai, -1)));
	}
}
