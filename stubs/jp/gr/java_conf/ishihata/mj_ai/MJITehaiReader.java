//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

//手牌: 鳴いていない牌と鳴いた面子
public interface MJITehaiReader{
	MJIHaiReader[] getTehai(); //呼ぶたびに新しい配列
	MJIHaiReader[][] getMinshuns();
	MJIHaiReader[][] getMinkos();
	MJIHaiReader[][] getMinkans();
}
