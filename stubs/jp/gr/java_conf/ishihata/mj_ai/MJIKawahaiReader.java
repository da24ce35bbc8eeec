//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

//河の牌
public interface MJIKawahaiReader{
	MJIHaiReader getHai();
	boolean hasAttribute(int attribute); //1: リーチ宣言牌
}
