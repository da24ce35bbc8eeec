//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJIHaiReader{
	int getHaiNo(); //0-33
	boolean hasAttribute(int attribute); //1: 赤牌
}
