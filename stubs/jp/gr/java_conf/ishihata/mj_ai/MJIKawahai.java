//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

public class MJIKawahai implements MJIKawahaiReader{
	private final MJIHaiReader hai;
	private final int attribute;

	public MJIKawahai(MJIHaiReader hai, int attribute){
		this.hai = hai;
		this.attribute = attribute;
	}

	public MJIHaiReader getHai(){
		return hai;
	}

	public boolean hasAttribute(int a){
		return (attribute & a) != 0;
	}
}
