//Maujong の AI インタフェースの代用品 (stand-in, not the game's own)
package jp.gr.java_conf.ishihata.mj_ai;

public class MJIHai implements MJIHaiReader{
	private final int hai;
	private final int attribute;

	public MJIHai(int hai, int attribute){
		this.hai = hai;
		this.attribute = attribute;
	}

	public MJIHai(MJIHaiReader h){
		this(h.getHaiNo(), h.hasAttribute(1) ? 1 : 0);
	}

	public int getHaiNo(){
		return hai;
	}

	public boolean hasAttribute(int a){
		return (attribute & a) != 0;
	}
}
