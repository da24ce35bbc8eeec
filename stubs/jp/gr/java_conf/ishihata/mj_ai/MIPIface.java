//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

//一つの席から見た卓: ゲームが実装する
public interface MIPIface{
	int getAgariScore();
	boolean isSSPutoable();
	boolean isKKHaiable();
	boolean getMachi(MJITehaiReader tehai, boolean[] machi);
	boolean getMachi(boolean[] machi);
	int getVisibleHais(int hai);
	boolean isHaiThrowable(int hai);
	MJITehaiReader getTehai();
	int getCha();
	int getKyoku();
	MJIKawahaiReader[] getKawa(int player);
}
