//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

import java.util.ArrayList;
import java.util.Arrays;

public class MJITehai implements MJITehaiReader{
	private final ArrayList<MJIHaiReader> tehai = new ArrayList<MJIHaiReader>();
	private final ArrayList<MJIHaiReader[]> minshuns = new ArrayList<MJIHaiReader[]>();
	private final ArrayList<MJIHaiReader[]> minkos = new ArrayList<MJIHaiReader[]>();
	private final ArrayList<MJIHaiReader[]> minkans = new ArrayList<MJIHaiReader[]>();

	public MJITehai(){
	}

	public MJITehai(MJITehaiReader te){
		tehai.addAll(Arrays.asList(te.getTehai()));
		minshuns.addAll(Arrays.asList(te.getMinshuns()));
		minkos.addAll(Arrays.asList(te.getMinkos()));
		minkans.addAll(Arrays.asList(te.getMinkans()));
	}

	public MJIHaiReader[] getTehai(){
		return tehai.toArray(new MJIHaiReader[0]);
	}

	public MJIHaiReader[][] getMinshuns(){
		return minshuns.toArray(new MJIHaiReader[0][]);
	}

	public MJIHaiReader[][] getMinkos(){
		return minkos.toArray(new MJIHaiReader[0][]);
	}

	public MJIHaiReader[][] getMinkans(){
		return minkans.toArray(new MJIHaiReader[0][]);
	}

	public void removeHaiFromTehai(int index){
		tehai.remove(index);
	}

	public void addHaiToTehai(MJIHaiReader hai){
		tehai.add(hai);
	}

	//鳴いた面子を加える: 4枚はカン、同じ3枚はポン、他はチー
	public void addMentsu(MJIHaiReader[] m){
		(m.length == 4 ? minkans
			: m[0].getHaiNo() == m[1].getHaiNo() ? minkos : minshuns).add(m);
	}
}
