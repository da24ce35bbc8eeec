//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

//ゲームが読み込む AI の基底クラス
public abstract class MJ_AI{
	public abstract boolean initialize(MIPIface i);
	public abstract String getName();
	public abstract int onSutehai(MJITehaiReader te, MJIHaiReader tsumohai);
	public abstract int onAction(int action, int player_no, int target_no, MJIHaiReader hai);
	public abstract void onStartKyoku(int kyoku, int cha);
	public abstract boolean onExchange(int state);
	public abstract boolean isExchangeable();
}
